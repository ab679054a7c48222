/*
 * Binds ten views of a directory row, eight TextViews and two images, into a
 * SearchDirectoryAdapter.ViewHolder's fields by resource id. unbind reverses this by nulling each
 * field and the stored target. The constructor must run before the holder's fields are used, and
 * unbind may run only once.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class SearchDirectoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchDirectoryAdapter.ViewHolder target;

  public SearchDirectoryAdapter$ViewHolder_ViewBinding(SearchDirectoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The txt_name id fills the field named mTxtTeacherName, which the adapter uses for any
    // member's name, not only teachers.
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
    target.mTxtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txt_admission_code, "field 'mTxtAdmissionCode'", TextView.class);
    target.mTxtFatherName = Utils.findRequiredViewAsType(source, R.id.txt_father_name, "field 'mTxtFatherName'", TextView.class);
    target.mTxtMotherName = Utils.findRequiredViewAsType(source, R.id.txt_mother_name, "field 'mTxtMotherName'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
    target.mTxtClassIncharge = Utils.findRequiredViewAsType(source, R.id.txt_class_incharge, "field 'mTxtClassIncharge'", TextView.class);
    target.mTxtDob = Utils.findRequiredViewAsType(source, R.id.txt_dob, "field 'mTxtDob'", TextView.class);
    // The phone icon is a plain ImageView, while the photo below is bound as a CircleImageView.
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    // Each lookup casts to the given class, so the imgKid id must refer to a CircleImageView in
    // the layout.
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    SearchDirectoryAdapter.ViewHolder target = this.target;
    // A cleared target shows unbind already ran; throwing here makes a double unbind visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, on the local copy taken before
    // this.target was cleared.
    target.mTxtTeacherName = null;
    target.mTxtContactNumber = null;
    target.mTxtAdmissionCode = null;
    target.mTxtFatherName = null;
    target.mTxtMotherName = null;
    target.mTxtClassName = null;
    target.mTxtClassIncharge = null;
    target.mTxtDob = null;
    target.mImgPhone = null;
    target.imgKid = null;
  }
}
