/*
 * Binds the nine contact-row views of a StudentContactAdapter.ViewHolder by resource id when
 * constructed, and sets them back to null in unbind. Each lookup fails with an exception naming
 * the field if the layout lacks the id or holds a view of another type, so a bound holder has no
 * null views.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class StudentContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value means the bindings are still live.
   */
  private StudentContactAdapter.ViewHolder target;

  public StudentContactAdapter$ViewHolder_ViewBinding(StudentContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mParentName = Utils.findRequiredViewAsType(source, R.id.txt_Parent, "field 'mParentName'", TextView.class);
    target.mTxtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    target.mPrentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_Phone, "field 'mPrentPhoneNumber'", TextView.class);
    target.mTxtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txt_admission_no, "field 'mTxtAdmsnNo'", TextView.class);
    target.mTxtFather = Utils.findRequiredViewAsType(source, R.id.txt_father, "field 'mTxtFather'", TextView.class);
    target.mTxtMother = Utils.findRequiredViewAsType(source, R.id.txt_mother, "field 'mTxtMother'", TextView.class);
    target.mTxtEmailAddress = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'mTxtEmailAddress'", TextView.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudentContactAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the holder no longer keeps the row views reachable after
    // unbind.
    target.mParentName = null;
    target.mTxtSerialNumber = null;
    target.mPrentPhoneNumber = null;
    target.mTxtAdmsnNo = null;
    target.mTxtFather = null;
    target.mTxtMother = null;
    target.mTxtEmailAddress = null;
    target.imgKid = null;
    target.mImgPhone = null;
  }
}
