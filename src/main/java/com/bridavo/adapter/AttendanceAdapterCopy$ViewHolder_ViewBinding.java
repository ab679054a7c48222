/*
 * Ties the row views of a student attendance item to the fields of
 * AttendanceAdapterCopy.ViewHolder and releases them again. The constructor finds each of the
 * thirteen views by id inside the inflated row. unbind nulls the same thirteen fields and drops
 * the target, so it works only once.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class AttendanceAdapterCopy$ViewHolder_ViewBinding implements Unbinder {
     private AttendanceAdapterCopy.ViewHolder target;

     /**
      * Each lookup throws an exception naming the quoted field if the layout lacks the id or holds
      * a view of another class. This includes the SwitchCompat and the CircleImageView, so
      * replacing either widget in the layout needs a matching field type.
      */
     public AttendanceAdapterCopy$ViewHolder_ViewBinding(AttendanceAdapterCopy.ViewHolder target, View source) {
          this.target = target;
          target.studentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'studentName'", TextView.class);
          target.admissionCode = Utils.findRequiredViewAsType(source, R.id.txt_admission_code, "field 'admissionCode'", TextView.class);
          target.attendanceStatus = Utils.findRequiredViewAsType(source, R.id.txt_attendance_status, "field 'attendanceStatus'", TextView.class);
          // The absent switch is found under switch_compat, and the two leave boxes under
          // btnRadioFullDay and btnRadioHalfDay, though both boxes are CheckBox views. These ids
          // must stay in step with the adapter_attendance_copy layout.
          target.chkAttendance = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'chkAttendance'", SwitchCompat.class);
          target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
          target.mImgStar = Utils.findRequiredViewAsType(source, R.id.imagestar, "field 'mImgStar'", ImageView.class);
          target.mLayoutLeave = Utils.findRequiredViewAsType(source, R.id.layout_leave, "field 'mLayoutLeave'", LinearLayout.class);
          target.txtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'txtSerialNumber'", TextView.class);
          target.txtViewLeave = Utils.findRequiredViewAsType(source, R.id.txtViewLeave, "field 'txtViewLeave'", TextView.class);
          target.mBtnLeaveApplied = Utils.findRequiredViewAsType(source, R.id.btnRadioFullDay, "field 'mBtnLeaveApplied'", CheckBox.class);
          target.mBtnHalfDay = Utils.findRequiredViewAsType(source, R.id.btnRadioHalfDay, "field 'mBtnHalfDay'", CheckBox.class);
          target.txtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contact_no, "field 'txtContactNumber'", TextView.class);
          target.txtRollNo = Utils.findRequiredViewAsType(source, R.id.txt_roll_no, "field 'txtRollNo'", TextView.class);
     }

     @Override
     public void unbind() {
          AttendanceAdapterCopy.ViewHolder target = this.target;
          // Calling unbind twice throws, because the first call cleared the target.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.target = null;

          target.studentName = null;
          target.admissionCode = null;
          target.attendanceStatus = null;
          target.chkAttendance = null;
          target.imgKid = null;
          target.mImgStar = null;
          target.mLayoutLeave = null;
          target.txtSerialNumber = null;
          target.txtViewLeave = null;
          target.mBtnLeaveApplied = null;
          target.mBtnHalfDay = null;
          target.txtContactNumber = null;
          target.txtRollNo = null;
     }
}
