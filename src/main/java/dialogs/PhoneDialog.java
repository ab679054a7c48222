package dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;

/**
 * Asks for a new phone number; the field opens empty and takes digits only.
 */
public class PhoneDialog extends TextDecoder {

    public PhoneDialog() {
    }

    @SuppressLint("ValidFragment")
    public PhoneDialog(Context context, ResultListener listener) {
        super("", context, listener);
        title = "Phone";
        inputType = InputType.TYPE_CLASS_PHONE;
    }
}
