/*
 * Binds each view field of the gate pass row holder to the view with the matching id in the row,
 * and clears those fields again on unbind. The constructor looks up all sixteen ids in source. The
 * row layout must hold each one with the listed widget class; otherwise
 * Utils.findRequiredViewAsType throws and the holder is never completed. unbind nulls target
 * before the fields, so it works once and a repeat call throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class OutpassAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private OutpassAdapter.ViewHolder target;

  public OutpassAdapter$ViewHolder_ViewBinding(OutpassAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    // The four layout fields are bound as LinearLayout, so the matching containers must be
    // LinearLayouts or subclasses of it.
    target.layoutContact = Utils.findRequiredViewAsType(source, R.id.layoutContact, "field 'layoutContact'", LinearLayout.class);
    target.layoutContactPersonName = Utils.findRequiredViewAsType(source, R.id.layoutContactPersonName, "field 'layoutContactPersonName'", LinearLayout.class);
    target.layoutContactPerson = Utils.findRequiredViewAsType(source, R.id.layoutContactPerson, "field 'layoutContactPerson'", LinearLayout.class);
    target.layoutRelation = Utils.findRequiredViewAsType(source, R.id.layoutRelation, "field 'layoutRelation'", LinearLayout.class);
    target.txtContactPersonName = Utils.findRequiredViewAsType(source, R.id.txtContactPersonName, "field 'txtContactPersonName'", TextView.class);
    target.txtSeeImage = Utils.findRequiredViewAsType(source, R.id.txtSeeImage, "field 'txtSeeImage'", TextView.class);
    target.txtRelation = Utils.findRequiredViewAsType(source, R.id.txtRelation, "field 'txtRelation'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtIssuedBy = Utils.findRequiredViewAsType(source, R.id.txtIssuedBy, "field 'txtIssuedBy'", TextView.class);
    target.txtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'txtContactNo'", TextView.class);
    target.txFatherName = Utils.findRequiredViewAsType(source, R.id.txFatherName, "field 'txFatherName'", TextView.class);
    target.txtPersonNo = Utils.findRequiredViewAsType(source, R.id.txtPersonNo, "field 'txtPersonNo'", TextView.class);
    // The field is named mImgEye but the id is imgEye; the lookup uses the id.
    target.mImgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'mImgEye'", ImageView.class);
  }

  @Override
  public void unbind() {
    OutpassAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, when target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDescription = null;
    target.mTxtDate = null;
    target.txtStudentName = null;
    target.layoutContact = null;
    target.layoutContactPersonName = null;
    target.layoutContactPerson = null;
    target.layoutRelation = null;
    target.txtContactPersonName = null;
    target.txtSeeImage = null;
    target.txtRelation = null;
    target.txtClass = null;
    target.txtIssuedBy = null;
    target.txtContactNo = null;
    target.txFatherName = null;
    target.txtPersonNo = null;
    target.mImgEye = null;
  }
}
