/*
 * Shows a full-screen dialog that cannot be cancelled, with a remark field and two buttons, and
 * reports the user's choice to a RemarkListener. Submit passes the typed remark with status 1.
 * Cancel passes an empty remark with status 0. Either button then dismisses the dialog.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.bridavo.R;

public class ApproveRejectDialog extends DialogFragment implements View.OnClickListener {

    private EditText remarkField;
    private Button submitButton;
    private Button cancelButton;
    /**
     * Only the one-argument constructor sets this. The no-argument one leaves it null, which is
     * why onClick checks it before each call.
     */
    private RemarkListener listener;

    public ApproveRejectDialog() {
    }

    @SuppressLint("ValidFragment")
    public ApproveRejectDialog(RemarkListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_approve_reject, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        remarkField = view.findViewById(R.id.edtRemark);
        cancelButton = view.findViewById(R.id.btn_cancel);
        submitButton = view.findViewById(R.id.btn_submit);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Back presses and taps outside no longer close the dialog, so the user can leave it only
        // through the two buttons.
        setCancelable(false);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onResult("", 0);
                }
                break;
            case R.id.btn_submit:
                if (listener != null) {
                    listener.onResult(remarkField.getText().toString(), 1);
                }
                break;
            default:
                // Clicks from any other view return here, so the dialog stays open.
                return;
        }
        getDialog().dismiss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface RemarkListener {
        /**
         * status is 1 for submit and 0 for cancel. A submit with an empty field still gives status
         * 1, with "" as the remark.
         */
        void onResult(String remark, int status);
    }
}
