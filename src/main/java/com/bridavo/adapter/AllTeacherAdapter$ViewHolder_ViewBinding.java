/*
 * Finds each view of one teacher list row by resource id, stores it in
 * AllTeacherAdapter.ViewHolder, and nulls those fields again in unbind. Every lookup throws if its
 * id is missing or has another type. A second unbind call throws IllegalStateException.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

public class AllTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as released.
   */
  private AllTeacherAdapter.ViewHolder target;

  public AllTeacherAdapter$ViewHolder_ViewBinding(AllTeacherAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row layout must use a CircleImageView at imgKid for this type check to pass.
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
    target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'mImgProfile'", ImageView.class);
    target.mImgTimetable = Utils.findRequiredViewAsType(source, R.id.imgTimetable, "field 'mImgTimetable'", ImageView.class);
    target.imgReport = Utils.findRequiredViewAsType(source, R.id.imgReport, "field 'imgReport'", ImageView.class);
  }

  @Override
  public void unbind() {
    AllTeacherAdapter.ViewHolder target = this.target;
    // Guard that makes a repeated unbind fail loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the holder's references to the row views.
    target.imgKid = null;
    target.txtTitle = null;
    target.txtEmail = null;
    target.txtPhoneNumber = null;
    target.mImgProfile = null;
    target.mImgTimetable = null;
    target.imgReport = null;
  }
}
