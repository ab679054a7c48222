/*
 * Finds each view of the health card form inside a given root view and stores it in the matching
 * field of the activity, then sends clicks on the save and cancel buttons to the activity's OnClik
 * method. The constructor must run before the activity reads any of these fields. unbind undoes
 * the work: it nulls every field, removes the two click listeners and can run only once. The two
 * private View fields keep the clickable views so unbind can still reach them after the activity's
 * own button fields are cleared.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IssueHealthCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it stays set until unbind, and null here marks the
   * bindings as cleared.
   */
  private IssueHealthCardActivity target;

  /**
   * Kept apart from target.mBtnSave because unbind nulls that field before it removes the listener
   * from this view.
   */
  private View viewBtnSave;

  private View viewBtnCancel;

  /**
   * source is the root searched for every id; each required lookup throws if the id is absent or
   * the view has another type, so a layout missing any of these views fails here and leaves the
   * activity only partly bound.
   */
  public IssueHealthCardActivity_ViewBinding(final IssueHealthCardActivity target, View source) {
    this.target = target;

    View view;
    target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClass, "field 'mSpnClassName'", Spinner.class);
    target.mSpnStudentName = Utils.findRequiredViewAsType(source, R.id.spnStudent, "field 'mSpnStudentName'", Spinner.class);
    // The save button is fetched as a plain View first, so one reference serves the typed field,
    // the stored copy for unbind and the listener.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'OnClik'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    // The debouncing listener calls doClick in place of onClick and drops quick repeat taps; both
    // buttons call the same OnClik, so the activity must tell them apart by the id of v.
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
    // From here on the views are only stored in fields and get no listeners, so their order has no
    // effect.
    target.mEdtHeight = Utils.findRequiredViewAsType(source, R.id.edtHeight, "field 'mEdtHeight'", EditText.class);
    target.mEdtWeight = Utils.findRequiredViewAsType(source, R.id.edtWeight, "field 'mEdtWeight'", EditText.class);
    target.mEdtHair = Utils.findRequiredViewAsType(source, R.id.edtHair, "field 'mEdtHair'", EditText.class);
    target.mChkNail = Utils.findRequiredViewAsType(source, R.id.chkNail, "field 'mChkNail'", CheckBox.class);
    target.mChkAnemia = Utils.findRequiredViewAsType(source, R.id.chkAnemia, "field 'mChkAnemia'", CheckBox.class);
    target.mChkBrokenTeeth = Utils.findRequiredViewAsType(source, R.id.chkBrokenTeeth, "field 'mChkBrokenTeeth'", CheckBox.class);
    target.mEdtGeneralOtherFinding = Utils.findRequiredViewAsType(source, R.id.edtGeneralOtherFinding, "field 'mEdtGeneralOtherFinding'", EditText.class);
    target.mChkCavity = Utils.findRequiredViewAsType(source, R.id.chkCavity, "field 'mChkCavity'", CheckBox.class);
    target.mChkRootStump = Utils.findRequiredViewAsType(source, R.id.chkRootStump, "field 'mChkRootStump'", CheckBox.class);
    target.mChkPlaque = Utils.findRequiredViewAsType(source, R.id.chkPlaque, "field 'mChkPlaque'", CheckBox.class);
    target.mChkMissingTeeth = Utils.findRequiredViewAsType(source, R.id.chkMissingTeeth, "field 'mChkMissingTeeth'", CheckBox.class);
    target.mChkGingivities = Utils.findRequiredViewAsType(source, R.id.chkGingivities, "field 'mChkGingivities'", CheckBox.class);
    target.mChkMalocclusion = Utils.findRequiredViewAsType(source, R.id.chkMalocclusion, "field 'mChkMalocclusion'", CheckBox.class);
    target.mEdtDentalOtherFindings = Utils.findRequiredViewAsType(source, R.id.edtDentalOtherFindings, "field 'mEdtDentalOtherFindings'", EditText.class);
    target.mEdtVision = Utils.findRequiredViewAsType(source, R.id.edtVision, "field 'mEdtVision'", EditText.class);
    target.mEdtRightEye = Utils.findRequiredViewAsType(source, R.id.edtRightEye, "field 'mEdtRightEye'", EditText.class);
    target.mEdtLeftEye = Utils.findRequiredViewAsType(source, R.id.edtLeftEye, "field 'mEdtLeftEye'", EditText.class);
    target.mEdtSquint = Utils.findRequiredViewAsType(source, R.id.edtSquint, "field 'mEdtSquint'", EditText.class);
    // These fields lack the m prefix; each description string repeats the field name as it stands
    // and only shows up in the exception text when a lookup fails.
    target.chkCornea = Utils.findRequiredViewAsType(source, R.id.chkCornea, "field 'chkCornea'", CheckBox.class);
    target.chkConjunctiva = Utils.findRequiredViewAsType(source, R.id.chkConjunctiva, "field 'chkConjunctiva'", CheckBox.class);
    target.edtExternalEar = Utils.findRequiredViewAsType(source, R.id.edtExternalEar, "field 'edtExternalEar'", EditText.class);
    target.edtInternalEar = Utils.findRequiredViewAsType(source, R.id.edtInternalEar, "field 'edtInternalEar'", EditText.class);
    target.edtEpidermis = Utils.findRequiredViewAsType(source, R.id.edtEpidermis, "field 'edtEpidermis'", EditText.class);
    target.edtSkinOtherFinding = Utils.findRequiredViewAsType(source, R.id.edtSkinOtherFinding, "field 'edtSkinOtherFinding'", EditText.class);
    target.chkBlockages = Utils.findRequiredViewAsType(source, R.id.chkBlockages, "field 'chkBlockages'", CheckBox.class);
    target.chkWheezing = Utils.findRequiredViewAsType(source, R.id.chkWheezing, "field 'chkWheezing'", CheckBox.class);
    target.chkAnenoids = Utils.findRequiredViewAsType(source, R.id.chkAnenoids, "field 'chkAnenoids'", CheckBox.class);
    target.chkLymphNodes = Utils.findRequiredViewAsType(source, R.id.chkLymphNodes, "field 'chkLymphNodes'", CheckBox.class);
    target.chkTonsils = Utils.findRequiredViewAsType(source, R.id.chkTonsils, "field 'chkTonsils'", CheckBox.class);
    target.edtRespiratoryOther = Utils.findRequiredViewAsType(source, R.id.edtRespiratoryOther, "field 'edtRespiratoryOther'", EditText.class);
  }

  @Override
  public void unbind() {
    IssueHealthCardActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that, even midway, the binding already counts as released.
    this.target = null;

    // Every bound field is nulled, so reading any of them after unbind gives null rather than a
    // stale view.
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

    // Listeners are removed through the stored views, because target.mBtnSave and
    // target.mBtnCancel are already null at this point.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
