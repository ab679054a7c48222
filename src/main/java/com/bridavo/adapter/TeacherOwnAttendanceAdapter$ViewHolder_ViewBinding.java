/*
 * Binds the thirteen views of one staff attendance row to the fields of
 * TeacherOwnAttendanceAdapter.ViewHolder, and clears them again on unbind. Views are found by
 * resource id inside the row view passed to the constructor. unbind nulls each field and may be
 * called only once.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class TeacherOwnAttendanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind clears this, so null marks a binding that has already been released.
   */
  private TeacherOwnAttendanceAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from the row or the view is of another class, and uses
   * the quoted field name in the message. Both switches must be SwitchCompat widgets.
   */
  public TeacherOwnAttendanceAdapter$ViewHolder_ViewBinding(
      TeacherOwnAttendanceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);
    target.txtViewLeave = Utils.findRequiredViewAsType(source, R.id.txtViewLeave, "field 'txtViewLeave'", TextView.class);
    target.mTxtInTime = Utils.findRequiredViewAsType(source, R.id.txtInTime, "field 'mTxtInTime'", TextView.class);
    target.mTxtOutTime = Utils.findRequiredViewAsType(source, R.id.txtOutTime, "field 'mTxtOutTime'", TextView.class);
    target.mTxtTeacherPhone = Utils.findRequiredViewAsType(source, R.id.txt_teacher_phone, "field 'mTxtTeacherPhone'", TextView.class);
    target.mTxtTeacherEmail = Utils.findRequiredViewAsType(source, R.id.txt_teacher_email, "field 'mTxtTeacherEmail'", TextView.class);
    target.mSwitchCompatIn = Utils.findRequiredViewAsType(source, R.id.switch_compat_in, "field 'mSwitchCompatIn'", SwitchCompat.class);
    target.mSwitchCompatOut = Utils.findRequiredViewAsType(source, R.id.switch_compat_out, "field 'mSwitchCompatOut'", SwitchCompat.class);
    target.mImgTeacher = Utils.findRequiredViewAsType(source, R.id.imgTeacher, "field 'mImgTeacher'", ImageView.class);
    target.layoutOut = Utils.findRequiredViewAsType(source, R.id.layoutOut, "field 'layoutOut'", LinearLayout.class);
    target.layoutLateEarlyHalf = Utils.findRequiredViewAsType(source, R.id.layoutLateEarlyHalf, "field 'layoutLateEarlyHalf'", LinearLayout.class);
    target.layoutLeave = Utils.findRequiredViewAsType(source, R.id.layout_leave, "field 'layoutLeave'", LinearLayout.class);
    target.layoutIn = Utils.findRequiredViewAsType(source, R.id.layoutIn, "field 'layoutIn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a repeated unbind throws IllegalStateException
    // instead of nulling a released holder again.
    TeacherOwnAttendanceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTeacherName = null;
    target.txtViewLeave = null;
    target.mTxtInTime = null;
    target.mTxtOutTime = null;
    target.mTxtTeacherPhone = null;
    target.mTxtTeacherEmail = null;
    target.mSwitchCompatIn = null;
    target.mSwitchCompatOut = null;
    target.mImgTeacher = null;
    target.layoutOut = null;
    target.layoutLateEarlyHalf = null;
    target.layoutLeave = null;
    target.layoutIn = null;
  }
}
