/*
 * Wires the OTP dialog's views into its fields and routes clicks on both buttons to its onClick;
 * unbind undoes all of it. The constructor looks up each view by id, failing with the field name
 * in the message when a view is missing or has the wrong type. It keeps the two button views so
 * their listeners can be removed later. unbind may run only once, because a second call finds
 * target cleared and throws IllegalStateException.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.OtpEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerifyOutpassOtpDialog_ViewBinding implements Unbinder {
   private VerifyOutpassOtpDialog target;
   private View viewBtnSubmit;
   private View viewBtnCancel;

   public VerifyOutpassOtpDialog_ViewBinding(VerifyOutpassOtpDialog target, View source) {
      this.target = target;
      target.et_otp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'et_otp'", OtpEditText.class);
      target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
      View view;
      // The error text names both the field and the method, since this one view feeds both.
      view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSave' and method 'onClick'");
      target.mBtnSave = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSave'", Button.class);
      viewBtnSubmit = view;
      // ButterKnife's debouncing listener ignores further clicks until the main thread moves on,
      // so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
      target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
      viewBtnCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
   }

   @Override
   public void unbind() {
      VerifyOutpassOtpDialog target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      // Clearing target first is what makes a repeated unbind fail fast.
      this.target = null;

      target.et_otp = null;
      target.mTxtTitle = null;
      target.mBtnSave = null;
      target.mBtnCancel = null;

      // Removing the listeners drops the anonymous classes' hold on the dialog.
      viewBtnSubmit.setOnClickListener(null);
      viewBtnSubmit = null;
      viewBtnCancel.setOnClickListener(null);
      viewBtnCancel = null;
   }
}
