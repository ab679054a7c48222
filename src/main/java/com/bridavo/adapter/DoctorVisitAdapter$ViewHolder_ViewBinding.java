/*
 * Connects the four text views of a DoctorVisitAdapter row holder (visit date, doctor name,
 * reason, treatment) to views found by id in the row, and releases them on unbind.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class DoctorVisitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoctorVisitAdapter.ViewHolder target;

  public DoctorVisitAdapter$ViewHolder_ViewBinding(DoctorVisitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, throws while the holder is being built.
    target.mTxtDateOfVisit = Utils.findRequiredViewAsType(source, R.id.txtDateOfVisit, "field 'mTxtDateOfVisit'", TextView.class);
    target.mTxtDrName = Utils.findRequiredViewAsType(source, R.id.txtDrName, "field 'mTxtDrName'", TextView.class);
    target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'mTxtReason'", TextView.class);
    target.mTxtTreatment = Utils.findRequiredViewAsType(source, R.id.txtTreatment, "field 'mTxtTreatment'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorVisitAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so a second unbind finds null here and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDateOfVisit = null;
    target.mTxtDrName = null;
    target.mTxtReason = null;
    target.mTxtTreatment = null;
  }
}
