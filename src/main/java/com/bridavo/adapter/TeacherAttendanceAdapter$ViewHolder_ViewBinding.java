/*
 * Attaches each view field of a TeacherAttendanceAdapter.ViewHolder to the child view with the
 * matching resource id inside one row view, and later releases those references. The constructor
 * finds every field once through Utils.findRequiredViewAsType, which fails when an id is missing
 * or the view has another type. unbind nulls the same fields and can succeed only once for each
 * binding object.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class TeacherAttendanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks that the bindings were
   * already released.
   */
  private TeacherAttendanceAdapter.ViewHolder holder;

  public TeacherAttendanceAdapter$ViewHolder_ViewBinding(TeacherAttendanceAdapter.ViewHolder holder,
      View view) {
    this.holder = holder;
    // Each lookup searches only the row view passed in. The quoted string only names the field in
    // the error raised when the id is absent or the view is not of the given class. So a layout
    // change that drops or retypes one of these views fails here when the row is bound, not later
    // with a null field.
    holder.mTxtTeacherName = Utils.findRequiredViewAsType(view, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);
    holder.txtViewLeave = Utils.findRequiredViewAsType(view, R.id.txtViewLeave, "field 'txtViewLeave'", TextView.class);
    holder.mTxtInTime = Utils.findRequiredViewAsType(view, R.id.txtInTime, "field 'mTxtInTime'", TextView.class);
    holder.mTxtOutTime = Utils.findRequiredViewAsType(view, R.id.txtOutTime, "field 'mTxtOutTime'", TextView.class);
    holder.mTxtTeacherPhone = Utils.findRequiredViewAsType(view, R.id.txt_teacher_phone, "field 'mTxtTeacherPhone'", TextView.class);
    holder.mTxtTeacherEmail = Utils.findRequiredViewAsType(view, R.id.txt_teacher_email, "field 'mTxtTeacherEmail'", TextView.class);
    holder.mSwitchCompatIn = Utils.findRequiredViewAsType(view, R.id.switch_compat_in, "field 'mSwitchCompatIn'", SwitchCompat.class);
    holder.mSwitchCompatOut = Utils.findRequiredViewAsType(view, R.id.switch_compat_out, "field 'mSwitchCompatOut'", SwitchCompat.class);
    holder.mImgTeacher = Utils.findRequiredViewAsType(view, R.id.imgTeacher, "field 'mImgTeacher'", ImageView.class);
    holder.txtLateBy = Utils.findRequiredViewAsType(view, R.id.txtLateBy, "field 'txtLateBy'", TextView.class);
    holder.layoutOut = Utils.findRequiredViewAsType(view, R.id.layoutOut, "field 'layoutOut'", LinearLayout.class);
    holder.layoutLeave = Utils.findRequiredViewAsType(view, R.id.layout_leave, "field 'layoutLeave'", LinearLayout.class);
    holder.layoutLateEarlyHalf = Utils.findRequiredViewAsType(view, R.id.layoutLateEarlyHalf, "field 'layoutLateEarlyHalf'", LinearLayout.class);
    holder.layoutIn = Utils.findRequiredViewAsType(view, R.id.layoutIn, "field 'layoutIn'", LinearLayout.class);
    holder.chkLeaveApplied = Utils.findRequiredViewAsType(view, R.id.chkLeaveApplied, "field 'chkLeaveApplied'", CheckBox.class);
    holder.chkAbsent = Utils.findRequiredViewAsType(view, R.id.chkAbsent, "field 'chkAbsent'", CheckBox.class);
    holder.chkHalfDayLeave = Utils.findRequiredViewAsType(view, R.id.chkHalfDayLeave, "field 'chkHalfDayLeave'", CheckBox.class);
    holder.chkLateComing = Utils.findRequiredViewAsType(view, R.id.chkLateComing, "field 'chkLateComing'", CheckBox.class);
    holder.chkEarlyGoing = Utils.findRequiredViewAsType(view, R.id.chkEarlyGoing, "field 'chkEarlyGoing'", CheckBox.class);
    holder.txtLeaveType = Utils.findRequiredViewAsType(view, R.id.txtLeaveType, "field 'txtLeaveType'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the field can be cleared before the holder's own fields are nulled.
    TeacherAttendanceAdapter.ViewHolder holder = this.holder;
    // A second call throws instead of silently doing nothing, so a double release shows up at
    // once.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Every field set in the constructor is nulled here, so the holder stops referencing the row's
    // views. A field added to the constructor needs a matching line in this block.
    holder.mTxtTeacherName = null;
    holder.txtViewLeave = null;
    holder.mTxtInTime = null;
    holder.mTxtOutTime = null;
    holder.mTxtTeacherPhone = null;
    holder.mTxtTeacherEmail = null;
    holder.mSwitchCompatIn = null;
    holder.mSwitchCompatOut = null;
    holder.mImgTeacher = null;
    holder.txtLateBy = null;
    holder.layoutOut = null;
    holder.layoutLeave = null;
    holder.layoutLateEarlyHalf = null;
    holder.layoutIn = null;
    holder.chkLeaveApplied = null;
    holder.chkAbsent = null;
    holder.chkHalfDayLeave = null;
    holder.chkLateComing = null;
    holder.chkEarlyGoing = null;
    holder.txtLeaveType = null;
  }
}
