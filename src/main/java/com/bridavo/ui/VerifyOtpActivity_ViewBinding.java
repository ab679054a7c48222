/*
 * Connects VerifyOtpActivity to its layout: it fills the OTP field and sends clicks on the verify
 * button and on the login text to OnClik through debouncing listeners, and it keeps both views so
 * unbind can remove the listeners.
 */
package com.bridavo.ui;

import android.view.View;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.OtpEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerifyOtpActivity_ViewBinding implements Unbinder {
  private VerifyOtpActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View verifyOtpButton;

  private View loginText;

  public VerifyOtpActivity_ViewBinding(final VerifyOtpActivity target, View source) {
    this.target = target;

    View view;
    target.edtOtp1 = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'edtOtp1'", OtpEditText.class);
    // The string names the target method in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.verify_otp_btn, "method 'OnClik'");
    verifyOtpButton = view;
    // The debouncing listener ignores clicks that come before its re-enable runnable has run on
    // the main thread, so a quick double tap calls OnClik once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClik(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtLogin, "method 'OnClik'");
    loginText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClik(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyOtpActivity target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOtp1 = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener objects.
    verifyOtpButton.setOnClickListener(null);
    verifyOtpButton = null;
    loginText.setOnClickListener(null);
    loginText = null;
  }
}
