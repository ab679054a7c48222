/*
 * Finds the outpass form's views under a root view, thirteen fields in all, and wires the submit
 * and cancel buttons to the activity's OnClick through debouncing listeners. Each button is looked
 * up once for both its field and its listener, and that view is also kept here so unbind can
 * detach the listener. unbind nulls every field, then the listeners, and throws if the binding was
 * already cleared.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of IssueOutpassActivity's @BindView fields and its @OnClick (submit, cancel);
 * written after the fields, as ButterKnife would generate it.
 */
public class IssueOutpassActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  private IssueOutpassActivity target;

  /**
   * Held for unbind, which removes its click listener.
   */
  private View submitView;

  private View cancelView;

  public IssueOutpassActivity_ViewBinding(final IssueOutpassActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.edtRelation = Utils.findRequiredViewAsType(source, R.id.edtRelation, "field 'edtRelation'", EditText.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", EditText.class);
    target.layoutShowHide = Utils.findRequiredViewAsType(source, R.id.layoutShowHide, "field 'layoutShowHide'", LinearLayout.class);
    target.layoutChooseImage = Utils.findRequiredViewAsType(source, R.id.layoutChooseImage, "field 'layoutChooseImage'", LinearLayout.class);
    target.selectedImage = Utils.findRequiredViewAsType(source, R.id.selectedImage, "field 'selectedImage'", ImageView.class);
    target.chkGenerateOtp = Utils.findRequiredViewAsType(source, R.id.chkGenerateOtp, "field 'chkGenerateOtp'", CheckBox.class);
    target.edtPersonName = Utils.findRequiredViewAsType(source, R.id.edtPersonName, "field 'edtPersonName'", EditText.class);
    target.mLayoutStudentDate = Utils.findRequiredViewAsType(source, R.id.layoutStudentDate, "field 'mLayoutStudentDate'", LinearLayout.class);
    target.mTxtChooseTime = Utils.findRequiredViewAsType(source, R.id.txtChooseTime, "field 'mTxtChooseTime'", TextView.class);
    // Both buttons call the same OnClick, so the handler has to tell them apart by the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'OnClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'OnClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // These two lookups come after the buttons; each lookup stands alone, so the order has no
    // effect.
    target.mChkSendSms = Utils.findRequiredViewAsType(source, R.id.chkSendSms, "field 'mChkSendSms'", CheckBox.class);
    target.mEdtReason = Utils.findRequiredViewAsType(source, R.id.edtReason, "field 'mEdtReason'", EditText.class);
  }

  @Override
  public void unbind() {
    IssueOutpassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of running again.
    this.target = null;

    target.edtRelation = null;
    target.edtPhoneNumber = null;
    target.layoutShowHide = null;
    target.layoutChooseImage = null;
    target.selectedImage = null;
    target.chkGenerateOtp = null;
    target.edtPersonName = null;
    target.mLayoutStudentDate = null;
    target.mTxtChooseTime = null;
    target.mBtnSubmit = null;
    target.mBtnCancel = null;
    target.mChkSendSms = null;
    target.mEdtReason = null;

    // submitView and cancelView are set here because the constructor either set both or threw.
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
