/*
 * Connects seven views of a DrLogVisitAdapter row holder (description, date, student name, class,
 * contact number, observer name and the eye icon) to the views with matching ids in the row, and
 * nulls them all on unbind.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class DrLogVisitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrLogVisitAdapter.ViewHolder target;

  public DrLogVisitAdapter$ViewHolder_ViewBinding(DrLogVisitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order; the first absent id, or a view of the wrong type, throws and
    // stops the holder from being built.
    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'txtContactNo'", TextView.class);
    target.txtObserverName = Utils.findRequiredViewAsType(source, R.id.txtObserverName, "field 'txtObserverName'", TextView.class);
    target.mImgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'mImgEye'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrLogVisitAdapter.ViewHolder target = this.target;
    // Reading the target into a local before nulling the field lets the fields still be cleared
    // while a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDescription = null;
    target.mTxtDate = null;
    target.txtStudentName = null;
    target.txtClass = null;
    target.txtContactNo = null;
    target.txtObserverName = null;
    target.mImgEye = null;
  }
}
