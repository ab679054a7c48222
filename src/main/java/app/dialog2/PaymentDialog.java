/*
 * Full-screen dialog fragment that shows a fixed amount in a disabled field and asks the user to
 * confirm it. Proceed parses the field back into a Double and passes it to AmountListener, while
 * cancel passes 0. Both buttons then dismiss the dialog.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;

import app.util.SchoolAppHelper;

public class PaymentDialog extends DialogFragment {
    /**
     * Stays 0d when the no-argument constructor is used, so the field shows "0.0".
     */
    Double amount = 0d;
    private Context context;
    private AmountListener amountListener;


    public PaymentDialog() {
    }

    @SuppressLint("ValidFragment")
    public PaymentDialog(Context context, Double amount, AmountListener listener) {
        this.context = context;
        this.amount = amount;
        this.amountListener = listener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_payment_dialog, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView title = view.findViewById(R.id.txt_title);
        EditText amountEdt = view.findViewById(R.id.edt_amount);
        // Double.toString formats the value, so 1250.5 becomes "1250.5" and 300 becomes "300.0".
        // The field is disabled next, so this text is what Proceed parses back.
        amountEdt.setText(amount.toString());
        amountEdt.setEnabled(false);
        amountEdt.setTextColor(SchoolAppHelper.getCompatColor(context, android.R.color.black));
        Button proceedButton = view.findViewById(R.id.btn_proceed);
        Button cancelBtn = view.findViewById(R.id.btn_cancel);

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a snackbar and keeps the dialog open instead of reporting a
                // value.
                if (!TextUtils.isEmpty(amountEdt.getText())) {
                    // Double.valueOf reads back exactly what toString wrote, so the listener gets
                    // the original amount.
                    amountListener.onAmountConfirmed(Double.valueOf(amountEdt.getText().toString()));
                    getDialog().dismiss();
                } else {
                    Snackbar.make(amountEdt, "Please enter amount to pay.",
                            Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports 0, so a listener cannot tell a cancel apart from a confirmed
                // amount of zero.
                amountListener.onAmountConfirmed(0d);
                getDialog().dismiss();
            }
        });
        title.setText("Payment");

        return view;
    }

    public interface AmountListener {
        void onAmountConfirmed(Double amount);
    }
}
