package dialogs;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Edits one of the two health texts of a profile, opening with its current value: the flag is
 * true for allergies and false for health problems.
 */
public class ScreenUtils extends TextDecoder {

    public ScreenUtils() {
    }

    @SuppressLint("ValidFragment")
    public ScreenUtils(Context context, String value, boolean isAllergies, ResultListener listener) {
        super(value, context, listener);
        title = isAllergies ? "Allergies" : "Health Problem";
    }
}
