/*
 * Connects each view field of an AdminAttendanceAdapter.ViewHolder to its view in an inflated row,
 * and clears them again. The constructor resolves all six ids immediately, so a missing or
 * mistyped view fails when the row is created. unbind nulls the same six fields and works once per
 * binding.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class AdminAttendanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdminAttendanceAdapter.ViewHolder target;

  public AdminAttendanceAdapter$ViewHolder_ViewBinding(AdminAttendanceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    target.mTxtAbsent = Utils.findRequiredViewAsType(source, R.id.txtAbsent, "field 'mTxtAbsent'", TextView.class);
    target.mTxtPresent = Utils.findRequiredViewAsType(source, R.id.txtPresent, "field 'mTxtPresent'", TextView.class);
    target.mTxtLeave = Utils.findRequiredViewAsType(source, R.id.txtLeave, "field 'mTxtLeave'", TextView.class);
    target.mTxtHalfLeave = Utils.findRequiredViewAsType(source, R.id.txtHalfLeave, "field 'mTxtHalfLeave'", TextView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.img_info, "field 'imgInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdminAttendanceAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtClass = null;
    target.mTxtAbsent = null;
    target.mTxtPresent = null;
    target.mTxtLeave = null;
    target.mTxtHalfLeave = null;
    target.imgInfo = null;
  }
}
