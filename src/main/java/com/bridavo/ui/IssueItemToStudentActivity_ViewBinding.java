/*
 * Binds the views of the screen that issues an item to a student: it finds the spinners, text
 * fields and attachment image in a root view and stores them in the activity's fields. Clicks on
 * the choose-file text, the save button and the cancel button all go to the activity's OnClik.
 * unbind nulls the fields and removes the three listeners, and a second call throws.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IssueItemToStudentActivity_ViewBinding implements Unbinder {
  private IssueItemToStudentActivity target;

  /**
   * Holds the choose-file text view so unbind can remove its click listener after
   * target.txtChooseFile has been nulled.
   */
  private View viewTxtChooseFile;

  private View viewBtnSave;

  private View viewBtnCancel;

  /**
   * Each lookup throws if its id is missing from source or has the wrong type, so the activity is
   * fully bound only when the constructor returns normally.
   */
  public IssueItemToStudentActivity_ViewBinding(final IssueItemToStudentActivity target,
      View source) {
    this.target = target;

    View view;
    target.mSpnItems = Utils.findRequiredViewAsType(source, R.id.spnItems, "field 'mSpnItems'", Spinner.class);
    target.mSpnPurpose = Utils.findRequiredViewAsType(source, R.id.spnPurpose, "field 'mSpnPurpose'", Spinner.class);
    target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClass, "field 'mSpnClassName'", Spinner.class);
    target.mSpnStudentName = Utils.findRequiredViewAsType(source, R.id.spnStudent, "field 'mSpnStudentName'", Spinner.class);
    target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", EditText.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edtRemark, "field 'edtRemark'", EditText.class);
    // The choose-file text view is clickable in the same way as the buttons, so it is fetched as a
    // plain View, cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.txtChooseFile, "field 'txtChooseFile' and method 'OnClik'");
    target.txtChooseFile = Utils.castView(view, R.id.txtChooseFile, "field 'txtChooseFile'", TextView.class);
    viewTxtChooseFile = view;
    // All three listeners call the same OnClik, which must branch on the id of v; the debouncing
    // wrapper drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClik(v);
      }
    });
    // The attachment image is only stored and gets no listener.
    target.imgAttachment = Utils.findRequiredViewAsType(source, R.id.imgAttachment, "field 'imgAttachment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'OnClik'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'OnClik'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClik(v);
      }
    });
  }

  @Override
  public void unbind() {
    IssueItemToStudentActivity target = this.target;
    // Guards against a second unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpnItems = null;
    target.mSpnPurpose = null;
    target.mSpnClassName = null;
    target.mSpnStudentName = null;
    target.edtQuantity = null;
    target.edtRemark = null;
    target.txtChooseFile = null;
    target.imgAttachment = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;

    // All three listeners are detached through the views stored in the constructor, since the
    // matching target fields were nulled above.
    viewTxtChooseFile.setOnClickListener(null);
    viewTxtChooseFile = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
