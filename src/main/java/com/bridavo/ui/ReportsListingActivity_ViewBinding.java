/*
 * Binds the three text views of a ReportsListingActivity to views found by id in a source view,
 * and clears them on unbind. Each lookup throws if the id is missing or the view is not a
 * TextView. A second unbind throws, because the first one has already set target to null.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class ReportsListingActivity_ViewBinding implements Unbinder {
  private ReportsListingActivity target;

  public ReportsListingActivity_ViewBinding(ReportsListingActivity target, View source) {
    this.target = target;

    target.txtClassWiseFeeStatus = Utils.findRequiredViewAsType(source, R.id.txtClassWiseFeeStatus, "field 'txtClassWiseFeeStatus'", TextView.class);
    target.txtScheduleWiseFeePaymentDate = Utils.findRequiredViewAsType(source, R.id.txtScheduleWiseFeePaymentDate, "field 'txtScheduleWiseFeePaymentDate'", TextView.class);
    target.txtDefaulterListClassWise = Utils.findRequiredViewAsType(source, R.id.txtDefaulterListClassWise, "field 'txtDefaulterListClassWise'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportsListingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the null check above catches any repeated call.
    this.target = null;

    target.txtClassWiseFeeStatus = null;
    target.txtScheduleWiseFeePaymentDate = null;
    target.txtDefaulterListClassWise = null;
  }
}
