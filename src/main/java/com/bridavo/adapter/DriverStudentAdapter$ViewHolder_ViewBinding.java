/*
 * Connects the eight views of a DriverStudentAdapter.ViewHolder row to their ids: five text views,
 * the student photo, the out-pass layout and the status switch. unbind nulls them all. It must
 * follow the constructor and may run only once; a second call throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class DriverStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DriverStudentAdapter.ViewHolder target;

  public DriverStudentAdapter$ViewHolder_ViewBinding(DriverStudentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    // The photo must be a CircleImageView, the out-pass area a RelativeLayout and the switch a
    // SwitchCompat.
    target.txtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txt_admission_code, "field 'txtAdmissionCode'", TextView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'txtStudentName'", TextView.class);
    target.txtMobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txtMobile'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.txtStationName = Utils.findRequiredViewAsType(source, R.id.txt_station_name, "field 'txtStationName'", TextView.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.layoutOutPass = Utils.findRequiredViewAsType(source, R.id.layoutOutPass, "field 'layoutOutPass'", RelativeLayout.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'mSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    DriverStudentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so afterwards this binding holds no reference to
    // the holder.
    this.target = null;

    target.txtAdmissionCode = null;
    target.txtStudentName = null;
    target.txtMobile = null;
    target.txtGender = null;
    target.txtStationName = null;
    target.imgKid = null;
    target.layoutOutPass = null;
    target.mSwitch = null;
  }
}
