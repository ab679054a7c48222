/*
 * Finds each view of one student list row by resource id and stores it in the matching field of
 * AllStudentAdapterNew.ViewHolder, then sets those fields back to null in unbind. The constructor
 * does every lookup at once through Utils.findRequiredViewAsType, which throws when an id is
 * missing from the row or names a view of another type. unbind works once: it clears target first,
 * so a second call throws IllegalStateException.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

public class AllStudentAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private AllStudentAdapterNew.ViewHolder target;

  public AllStudentAdapterNew$ViewHolder_ViewBinding(AllStudentAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only goes into the error message raised when this id is missing.
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.mTxtAdmissionNumber = Utils.findRequiredViewAsType(source, R.id.txt_admission_no, "field 'mTxtAdmissionNumber'", TextView.class);
    target.mTxtRollNo = Utils.findRequiredViewAsType(source, R.id.txt_roll_no, "field 'mTxtRollNo'", TextView.class);
    target.txt_station_name = Utils.findRequiredViewAsType(source, R.id.txt_station_name, "field 'txt_station_name'", TextView.class);
    // The btn_attandance id is typed as an ImageView, so the row layout must hold an ImageView
    // there.
    target.imgAttandance = Utils.findRequiredViewAsType(source, R.id.btn_attandance, "field 'imgAttandance'", ImageView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'imgNotice'", ImageView.class);
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    // The row layout must hold a CircleImageView at imgKid, or this cast check fails.
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.chkSelect = Utils.findRequiredViewAsType(source, R.id.chkSelect, "field 'chkSelect'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AllStudentAdapterNew.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call stops at the guard above.
    this.target = null;

    // Dropping these references lets the row's views be released even while the holder object
    // lives on.
    target.mTxtTeacherName = null;
    target.mTxtSerialNumber = null;
    target.mTxtContactNumber = null;
    target.txtGender = null;
    target.mTxtAdmissionNumber = null;
    target.mTxtRollNo = null;
    target.txt_station_name = null;
    target.imgAttandance = null;
    target.imgNotice = null;
    target.imgDot = null;
    target.mImgPhone = null;
    target.imgKid = null;
    target.chkSelect = null;
  }
}
