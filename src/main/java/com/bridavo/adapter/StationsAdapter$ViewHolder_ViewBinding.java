/*
 * Binds a StationsAdapter.ViewHolder to its single station check box, found by id in the row.
 * unbind releases it and throws if it was already released.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StationsAdapter.ViewHolder target;

  public StationsAdapter$ViewHolder_ViewBinding(StationsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mChkStation = Utils.findRequiredViewAsType(source, R.id.chkStation, "field 'mChkStation'", CheckBox.class);
  }

  @Override
  public void unbind() {
    StationsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field lets the null check above catch repeated calls.
    this.target = null;

    target.mChkStation = null;
  }
}
