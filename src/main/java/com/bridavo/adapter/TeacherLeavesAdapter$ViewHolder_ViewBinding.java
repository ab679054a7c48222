/*
 * Binds the views of one row of the teacher leave list to the fields of
 * TeacherLeavesAdapter.ViewHolder, and clears them again later. The constructor finds each view by
 * its resource id inside the row view and stores it in the matching holder field. unbind releases
 * all of those references and can run only once per binding instance.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class TeacherLeavesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private TeacherLeavesAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is absent from the source view or if the view is not of the
   * requested class. The quoted field name in each call is the text used in that failure message.
   */
  public TeacherLeavesAdapter$ViewHolder_ViewBinding(TeacherLeavesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txtTeacherName, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'mTxtReason'", TextView.class);
    target.mTxtSubmittedOn = Utils.findRequiredViewAsType(source, R.id.txtSubmittedOn, "field 'mTxtSubmittedOn'", TextView.class);
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
    target.mTxtDateTo = Utils.findRequiredViewAsType(source, R.id.txtDateTo, "field 'mTxtDateTo'", TextView.class);
    target.mTxtTotalDays = Utils.findRequiredViewAsType(source, R.id.txtTotalDays, "field 'mTxtTotalDays'", TextView.class);
    target.mTxtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
    // The holder's fields mix m-prefixed and unprefixed names. Each assignment must match its
    // field name exactly, so renaming a holder field means changing its line here and its line in
    // unbind.
    target.txtDays = Utils.findRequiredViewAsType(source, R.id.txtDays, "field 'txtDays'", TextView.class);
    target.mLayoutApproveReject = Utils.findRequiredViewAsType(source, R.id.layoutApproveReject, "field 'mLayoutApproveReject'", LinearLayout.class);
    target.mTxtApprove = Utils.findRequiredViewAsType(source, R.id.txtApprove, "field 'mTxtApprove'", TextView.class);
    target.mTxtReject = Utils.findRequiredViewAsType(source, R.id.txtReject, "field 'mTxtReject'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.txtLeaveType = Utils.findRequiredViewAsType(source, R.id.txtLeaveType, "field 'txtLeaveType'", TextView.class);
    target.txtReasonNew = Utils.findRequiredViewAsType(source, R.id.txtReasonNew, "field 'txtReasonNew'", TextView.class);
    target.layoutLeaveType = Utils.findRequiredViewAsType(source, R.id.layoutLeaveType, "field 'layoutLeaveType'", LinearLayout.class);
    target.layoutRemarks = Utils.findRequiredViewAsType(source, R.id.layoutRemarks, "field 'layoutRemarks'", LinearLayout.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layoutName, "field 'layoutName'", LinearLayout.class);
    target.layoutContact = Utils.findRequiredViewAsType(source, R.id.layoutContact, "field 'layoutContact'", LinearLayout.class);
    target.mTxtPartialLeave = Utils.findRequiredViewAsType(source, R.id.txtPartialLeave, "field 'mTxtPartialLeave'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any field is nulled. A
    // repeated call therefore hits the null check and throws instead of running twice.
    TeacherLeavesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the row's views, so the holder
    // cannot display a row after this.
    target.mTxtTeacherName = null;
    target.mTxtReason = null;
    target.mTxtSubmittedOn = null;
    target.mTxtDateFrom = null;
    target.mTxtDateTo = null;
    target.mTxtTotalDays = null;
    target.mTxtContactNo = null;
    target.txtDays = null;
    target.mLayoutApproveReject = null;
    target.mTxtApprove = null;
    target.mTxtReject = null;
    target.txtStatus = null;
    target.txtLeaveType = null;
    target.txtReasonNew = null;
    target.layoutLeaveType = null;
    target.layoutRemarks = null;
    target.layoutName = null;
    target.layoutContact = null;
    target.mTxtPartialLeave = null;
  }
}
