/*
 * Shows a full-screen dialog where the user types an OTP and checks it against the expected value
 * passed in at construction. The three-argument constructor supplies that value and the listener,
 * and onCreateView inflates the layout and binds its views through ButterKnife.
 * onSaveInstanceState stores the expected OTP under "expectedOtp" so that a copy rebuilt by the
 * system can read it back. Submit compares the typed text ignoring case: a match hands the typed
 * text to the listener and dismisses, and a mismatch only shows a toast and leaves the dialog
 * open. Cancel hands the listener an empty string and dismisses.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.ui.widget.OtpEditText;

public class VerifyOutpassOtpDialog extends DialogFragment
{
    /**
     * Value the typed text must equal, ignoring case; it is kept across recreation under the
     * saved-state key "expectedOtp".
     */
    private String expectedOtp;

    @BindView(R.id.et_otp)
    OtpEditText et_otp;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btnSubmit)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;

    private OnOtpVerifiedListener listener;
    private Context context;
    /**
     * Receives the typed OTP after a match on submit, or an empty string on cancel, so callers
     * tell the two apart by the empty value.
     */
    public interface OnOtpVerifiedListener {
        void onOtpVerified(String otp);
    }
    /**
     * No-argument form the framework uses when it rebuilds the fragment; context, listener and
     * expectedOtp then stay null until onAttach and onCreateView fill them.
     */
    public VerifyOutpassOtpDialog() {
    }

    @SuppressLint("ValidFragment")
    public VerifyOutpassOtpDialog(Context context, String otp, OnOtpVerifiedListener listener) {
        this.context = context;
        this.listener = listener;
        this.expectedOtp = otp;
    }

    /** A copy rebuilt by the system takes its activity as the listener when that activity is one. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (listener == null && context instanceof OnOtpVerifiedListener) {
            listener = (OnOtpVerifiedListener) context;
        }
    }
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.dialog_verify_outpass_otp, container, false);
        ButterKnife.bind(this, contentView);
        // A copy rebuilt by the system takes its activity as context and the OTP back from its
        // saved state.
        if (context == null) {
            context = getActivity();
        }
        if (savedInstanceState != null && expectedOtp == null) {
            expectedOtp = savedInstanceState.getString("expectedOtp");
        }
        // Stretches the dialog window to fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("expectedOtp", expectedOtp);
    }

    @OnClick({R.id.btnSubmit, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                // Cancel still calls the listener, with an empty string, rather than skipping the
                // callback.
                listener.onOtpVerified("");
                getDialog().dismiss();
                break;
            case R.id.btnSubmit:
                // Case-insensitive match, so an expected "ab12" accepts a typed "AB12". A typed
                // "ab1" fails: the toast shows and break returns without dismissing, so the user
                // can retry.
                if (!expectedOtp.equalsIgnoreCase(et_otp.getText().toString())) {
                    Toast.makeText(context, "Please enter valid OTP.", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Passes the text as typed rather than expectedOtp, so its letter case is the
                // user's.
                listener.onOtpVerified(et_otp.getText().toString());
                getDialog().dismiss();
                break;

        }
    }
}
