/*
 * A DialogFragment whose title, starting value and input type are set by its constructor and by
 * subclass constructors before it is shown; onCreateView inflates dialog_edit_field and copies
 * those values into the views. Either button reports to the listener, when one is set, and then
 * dismisses the dialog.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bridavo.R;

/**
 * Edit dialog for one profile field. It opens with the field's current value; Save reports the
 * typed text and Cancel reports "", which the callers ignore.
 */
public class TextDecoder extends DialogFragment implements View.OnClickListener {
    /**
     * Subclasses overwrite title and inputType in their constructors, so these are only the
     * defaults.
     */
    String title = "Edit";
    String value;
    int inputType = InputType.TYPE_CLASS_TEXT;
    private ResultListener listener;
    private EditText valueField;

    /**
     * Constructor the fragment framework uses; an instance made this way has no listener and a
     * null value.
     */
    public TextDecoder() {
    }

    @SuppressLint("ValidFragment")
    public TextDecoder(String value, Context context, ResultListener listener) {
        this.value = value;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_field, container, false);
        // Makes the dialog window fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.txt_title)).setText(title);
        valueField = (EditText) view.findViewById(R.id.edtValue);
        valueField.setInputType(inputType);
        valueField.setText(value);
        view.findViewById(R.id.btnSave).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view return without dismissing.
        switch (v.getId()) {
            case R.id.btnSave:
                if (listener != null) {
                    listener.onResult(valueField.getText().toString());
                }
                break;
            case R.id.btnCancel:
                if (listener != null) {
                    listener.onResult("");
                }
                break;
            default:
                return;
        }
        // Reached only after Save or Cancel, so both buttons close the dialog.
        getDialog().dismiss();
    }

    public interface ResultListener {
        void onResult(String value);
    }
}
