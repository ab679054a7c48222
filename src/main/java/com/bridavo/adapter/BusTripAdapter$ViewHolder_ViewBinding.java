/*
 * Connects BusTripAdapter.ViewHolder to its row layout: the constructor looks up the trip time
 * TextView by id and assigns it to the holder, and unbind releases it again, which may happen only
 * once per binding.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class BusTripAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BusTripAdapter.ViewHolder target;

  @UiThread
  public BusTripAdapter$ViewHolder_ViewBinding(BusTripAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tripTime = Utils.findRequiredViewAsType(source, R.id.txt_trip_time, "field 'tripTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusTripAdapter.ViewHolder target = this.target;
    // Clearing target before the field makes a second unbind call throw instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tripTime = null;
  }
}
