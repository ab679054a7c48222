package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.bridavo.R;

import viewbinding.DebouncingClickListener;
import viewbinding.ViewBinder;

/**
 * Binds the health card form's views into the activity's fields and attaches the click handlers;
 * unbind reverses that once. Every lookup uses source, so the layout passed in must contain each
 * id listed here.
 */
public class IssueHealthCardActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; unbind sets it to null, which marks this
   * binding as spent.
   */
  private IssueHealthCardActivity target;

  /**
   * Kept apart from target.mBtnSave because unbind nulls the activity's fields first and still
   * needs this view to detach its listener.
   */
  private View viewBtnSave;

  private View viewBtnCancel;

  /**
   * target is final because the click listeners below capture it, so each view keeps the activity
   * reachable until unbind removes its listener.
   */
  public IssueHealthCardActivity_ViewBinding(final IssueHealthCardActivity target, View source) {
    this.target = target;

    View view;
    target.mSpnClassName = ViewBinder.findRequiredViewAsType(source, R.ViewIds.spnClass, "field 'mSpnClassName'", Spinner.class);
    target.mSpnStudentName = ViewBinder.findRequiredViewAsType(source, R.ViewIds.spnStudent, "field 'mSpnStudentName'", Spinner.class);
    // Looked up as a plain View first so one reference can both be cast into the field and take
    // the click listener.
    view = ViewBinder.findRequiredView(source, R.ViewIds.btnSave, "field 'mBtnSave' and method 'OnClik'");
    target.mBtnSave = ViewBinder.castView(view, R.ViewIds.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        // Save and Cancel both call OnClik with the clicked view, so OnClik can only tell them
        // apart through v.
        target.OnClik(v);
      }
    });
    view = ViewBinder.findRequiredView(source, R.ViewIds.btnCancel, "field 'mBtnCancel' and method 'OnClik'");
    target.mBtnCancel = ViewBinder.castView(view, R.ViewIds.btnCancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClik(v);
      }
    });
    target.mEdtHeight = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtHeight, "field 'mEdtHeight'", EditText.class);
    target.mEdtWeight = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtWeight, "field 'mEdtWeight'", EditText.class);
    target.mEdtHair = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtHair, "field 'mEdtHair'", EditText.class);
    target.mChkNail = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkNail, "field 'mChkNail'", CheckBox.class);
    target.mChkAnemia = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkAnemia, "field 'mChkAnemia'", CheckBox.class);
    target.mChkBrokenTeeth = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkBrokenTeeth, "field 'mChkBrokenTeeth'", CheckBox.class);
    target.mEdtGeneralOtherFinding = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtGeneralOtherFinding, "field 'mEdtGeneralOtherFinding'", EditText.class);
    target.mChkCavity = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkCavity, "field 'mChkCavity'", CheckBox.class);
    target.mChkRootStump = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkRootStump, "field 'mChkRootStump'", CheckBox.class);
    target.mChkPlaque = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkPlaque, "field 'mChkPlaque'", CheckBox.class);
    target.mChkMissingTeeth = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkMissingTeeth, "field 'mChkMissingTeeth'", CheckBox.class);
    target.mChkGingivities = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkGingivities, "field 'mChkGingivities'", CheckBox.class);
    target.mChkMalocclusion = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkMalocclusion, "field 'mChkMalocclusion'", CheckBox.class);
    target.mEdtDentalOtherFindings = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtDentalOtherFindings, "field 'mEdtDentalOtherFindings'", EditText.class);
    target.mEdtVision = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtVision, "field 'mEdtVision'", EditText.class);
    target.mEdtRightEye = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtRightEye, "field 'mEdtRightEye'", EditText.class);
    target.mEdtLeftEye = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtLeftEye, "field 'mEdtLeftEye'", EditText.class);
    target.mEdtSquint = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtSquint, "field 'mEdtSquint'", EditText.class);
    // These fields lack the m prefix used above; each quoted description names its field as
    // declared, so keep it in step when renaming.
    target.chkCornea = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkCornea, "field 'chkCornea'", CheckBox.class);
    target.chkConjunctiva = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkConjunctiva, "field 'chkConjunctiva'", CheckBox.class);
    target.edtExternalEar = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtExternalEar, "field 'edtExternalEar'", EditText.class);
    target.edtInternalEar = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtInternalEar, "field 'edtInternalEar'", EditText.class);
    target.edtEpidermis = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtEpidermis, "field 'edtEpidermis'", EditText.class);
    target.edtSkinOtherFinding = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtSkinOtherFinding, "field 'edtSkinOtherFinding'", EditText.class);
    target.chkBlockages = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkBlockages, "field 'chkBlockages'", CheckBox.class);
    target.chkWheezing = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkWheezing, "field 'chkWheezing'", CheckBox.class);
    target.chkAnenoids = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkAnenoids, "field 'chkAnenoids'", CheckBox.class);
    target.chkLymphNodes = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkLymphNodes, "field 'chkLymphNodes'", CheckBox.class);
    target.chkTonsils = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkTonsils, "field 'chkTonsils'", CheckBox.class);
    target.edtRespiratoryOther = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtRespiratoryOther, "field 'edtRespiratoryOther'", EditText.class);
  }

  @Override
  public void unbind() {
    // Read into a local before this.target is cleared so the lines below can still reach the
    // activity.
    IssueHealthCardActivity target = this.target;
    // A second unbind fails here rather than passing silently, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpnClassName = null;
    target.mSpnStudentName = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
    target.mEdtHeight = null;
    target.mEdtWeight = null;
    target.mEdtHair = null;
    target.mChkNail = null;
    target.mChkAnemia = null;
    target.mChkBrokenTeeth = null;
    target.mEdtGeneralOtherFinding = null;
    target.mChkCavity = null;
    target.mChkRootStump = null;
    target.mChkPlaque = null;
    target.mChkMissingTeeth = null;
    target.mChkGingivities = null;
    target.mChkMalocclusion = null;
    target.mEdtDentalOtherFindings = null;
    target.mEdtVision = null;
    target.mEdtRightEye = null;
    target.mEdtLeftEye = null;
    target.mEdtSquint = null;
    target.chkCornea = null;
    target.chkConjunctiva = null;
    target.edtExternalEar = null;
    target.edtInternalEar = null;
    target.edtEpidermis = null;
    target.edtSkinOtherFinding = null;
    target.chkBlockages = null;
    target.chkWheezing = null;
    target.chkAnenoids = null;
    target.chkLymphNodes = null;
    target.chkTonsils = null;
    target.edtRespiratoryOther = null;

    // Removing the listeners drops the views' hold on the captured activity; this runs only after
    // the null check above has passed.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
