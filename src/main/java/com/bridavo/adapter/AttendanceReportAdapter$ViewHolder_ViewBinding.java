/*
 * Wires the seven views of one attendance-report row into its holder, and clears them again. Five
 * are text views, one is a SwitchCompat and one is a CircleImageView, plus a plain ImageView for
 * the star. Each lookup is by id under the row's root and must match the declared type, or binding
 * fails. unbind nulls every field and may be called once; a second call throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

public class AttendanceReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttendanceReportAdapter.ViewHolder target;

  public AttendanceReportAdapter$ViewHolder_ViewBinding(AttendanceReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.studentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'studentName'", TextView.class);
    target.admissionCode = Utils.findRequiredViewAsType(source, R.id.txt_admission_code, "field 'admissionCode'", TextView.class);
    target.attendanceStatus = Utils.findRequiredViewAsType(source, R.id.txt_attendance_status, "field 'attendanceStatus'", TextView.class);
    target.txtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'txtSerialNumber'", TextView.class);
    // The view with id switch_compat is stored in the field chkAttandanceReportItem. The layout
    // must therefore hold a SwitchCompat there.
    target.chkAttandanceReportItem = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'chkAttandanceReportItem'", SwitchCompat.class);
    // The imgKid id must resolve to the app's CircleImageView widget, not just any ImageView.
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.mImgStar = Utils.findRequiredViewAsType(source, R.id.imagestar, "field 'mImgStar'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttendanceReportAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentName = null;
    target.admissionCode = null;
    target.attendanceStatus = null;
    target.txtSerialNumber = null;
    target.chkAttandanceReportItem = null;
    target.imgKid = null;
    target.mImgStar = null;
  }
}
