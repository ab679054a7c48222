package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import app.binding.ViewBinder;

/**
 * Fills each OutpassAdapter.ViewHolder field with the view of the matching id in the row layout.
 */
public class OutpassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OutpassAdapter.ViewHolder target;

  public OutpassAdapter$ViewHolder_ViewBinding(OutpassAdapter.ViewHolder target, View source) {
    this.target = target;

    // The ViewHolder declares its fields in groups, but each one is bound to its own id with its
    // own expected type. The quoted string names the field being bound.
    target.mTxtDescription = ViewBinder.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
    target.mTxtDate = ViewBinder.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.txtStudentName = ViewBinder.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.layoutContact = ViewBinder.findRequiredViewAsType(source, R.id.layoutContact, "field 'layoutContact'", LinearLayout.class);
    target.layoutContactPersonName = ViewBinder.findRequiredViewAsType(source, R.id.layoutContactPersonName, "field 'layoutContactPersonName'", LinearLayout.class);
    target.layoutContactPerson = ViewBinder.findRequiredViewAsType(source, R.id.layoutContactPerson, "field 'layoutContactPerson'", LinearLayout.class);
    // The layout rows are bound as LinearLayout, so the row layout must use that type for these
    // ids.
    target.layoutRelation = ViewBinder.findRequiredViewAsType(source, R.id.layoutRelation, "field 'layoutRelation'", LinearLayout.class);
    target.txtContactPersonName = ViewBinder.findRequiredViewAsType(source, R.id.txtContactPersonName, "field 'txtContactPersonName'", TextView.class);
    target.txtSeeImage = ViewBinder.findRequiredViewAsType(source, R.id.txtSeeImage, "field 'txtSeeImage'", TextView.class);
    target.txtRelation = ViewBinder.findRequiredViewAsType(source, R.id.txtRelation, "field 'txtRelation'", TextView.class);
    target.txtClass = ViewBinder.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtIssuedBy = ViewBinder.findRequiredViewAsType(source, R.id.txtIssuedBy, "field 'txtIssuedBy'", TextView.class);
    target.txtContactNo = ViewBinder.findRequiredViewAsType(source, R.id.txtContactNo, "field 'txtContactNo'", TextView.class);
    target.txFatherName = ViewBinder.findRequiredViewAsType(source, R.id.txFatherName, "field 'txFatherName'", TextView.class);
    target.txtPersonNo = ViewBinder.findRequiredViewAsType(source, R.id.txtPersonNo, "field 'txtPersonNo'", TextView.class);
    // The field is named mImgEye but it is bound to R.id.imgEye.
    target.mImgEye = ViewBinder.findRequiredViewAsType(source, R.id.imgEye, "field 'mImgEye'", ImageView.class);
  }

  @Override
  public void unbind() {
    OutpassAdapter.ViewHolder target = this.target;
    // Unbinding twice throws. The target is cleared before the fields, so a second call fails
    // straight away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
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
