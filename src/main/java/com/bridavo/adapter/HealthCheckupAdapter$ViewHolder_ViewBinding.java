/*
 * Attaches the four text views of a HealthCheckupAdapter row holder by resource id and releases
 * them on unbind. Each lookup is optional, so an id missing from the layout leaves that field null
 * instead of throwing. unbind nulls the target before the fields, so calling it twice throws
 * IllegalStateException.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class HealthCheckupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HealthCheckupAdapter.ViewHolder target;

  public HealthCheckupAdapter$ViewHolder_ViewBinding(HealthCheckupAdapter.ViewHolder target,
                                                     View source) {
    this.target = target;

    target.mTxtDateOfVisit = Utils.findOptionalViewAsType(source, R.id.txtDateOfVisit, "field 'mTxtDateOfVisit'", TextView.class);
    target.mTxtDrName = Utils.findOptionalViewAsType(source, R.id.txtDrName, "field 'mTxtDrName'", TextView.class);
    target.mTxtReason = Utils.findOptionalViewAsType(source, R.id.txtReason, "field 'mTxtReason'", TextView.class);
    target.mTxtTreatment = Utils.findOptionalViewAsType(source, R.id.txtTreatment, "field 'mTxtTreatment'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthCheckupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDateOfVisit = null;
    target.mTxtDrName = null;
    target.mTxtReason = null;
    target.mTxtTreatment = null;
  }
}
