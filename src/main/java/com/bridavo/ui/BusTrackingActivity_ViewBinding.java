/*
 * ButterKnife binding that fills BusTrackingActivity's bus-number label and toolbar from the given
 * view. findRequiredViewAsType fails if either id is missing or has another view type.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class BusTrackingActivity_ViewBinding implements Unbinder {
  private BusTrackingActivity target;

  public BusTrackingActivity_ViewBinding(BusTrackingActivity target, View source) {
    this.target = target;

    target.mTxtBusNumber = Utils.findRequiredViewAsType(source, R.id.txt_bus_number, "field 'mTxtBusNumber'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BusTrackingActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBusNumber = null;
    target.mActionBarToolbar = null;
  }
}
