/*
 * Wires the fourteen view fields of an alumni row's ViewHolder to their views, and later clears
 * them again. The constructor finds each id under the source view, checks its type, and stores it
 * in the matching holder field. unbind reverses this by nulling the same fields. The bound holder
 * is kept in target, which also records whether unbind has already run, so unbind can only follow
 * the constructor and can run only once.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class AlumniListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields the constructor filled in; it becomes null once unbind has run.
   */
  private AlumniListAdapter.ViewHolder target;

  public AlumniListAdapter$ViewHolder_ViewBinding(AlumniListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, when the id is absent
    // from the row layout or is not a TextView. A layout change must therefore keep every id and
    // type listed here.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtProfession = Utils.findRequiredViewAsType(source, R.id.txtProfession, "field 'txtProfession'", TextView.class);
    target.txtBatch = Utils.findRequiredViewAsType(source, R.id.txtBatch, "field 'txtBatch'", TextView.class);
    target.txtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'txtContactNo'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    target.txtDob = Utils.findRequiredViewAsType(source, R.id.txtDob, "field 'txtDob'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.txtCity, "field 'txtCity'", TextView.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txtCountry, "field 'txtCountry'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txtRemark, "field 'txtRemark'", TextView.class);
    target.mLayoutApproveReject = Utils.findRequiredViewAsType(source, R.id.layoutApproveReject, "field 'mLayoutApproveReject'", LinearLayout.class);
    target.mTxtApprove = Utils.findRequiredViewAsType(source, R.id.txtApprove, "field 'mTxtApprove'", TextView.class);
    target.mTxtReject = Utils.findRequiredViewAsType(source, R.id.txtReject, "field 'mTxtReject'", TextView.class);
  }

  @Override
  public void unbind() {
    AlumniListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind hits the check above.
    this.target = null;

    target.txtName = null;
    target.txtProfession = null;
    target.txtBatch = null;
    target.txtContactNo = null;
    target.txtEmail = null;
    target.txtDob = null;
    target.txtLocation = null;
    target.txtCity = null;
    target.txtCountry = null;
    target.txtStatus = null;
    target.txtRemark = null;
    target.mLayoutApproveReject = null;
    target.mTxtApprove = null;
    target.mTxtReject = null;
  }
}
