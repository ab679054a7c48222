/*
 * Assigns TodaySummaryActivity's mainLayout from the inflated view and clears it on unbind.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class TodaySummaryActivity_ViewBinding implements Unbinder {
  private TodaySummaryActivity target;

  public TodaySummaryActivity_ViewBinding(TodaySummaryActivity target, View source) {
    this.target = target;

    // Throws when main_layout is missing or is not a LinearLayout.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TodaySummaryActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
  }
}
