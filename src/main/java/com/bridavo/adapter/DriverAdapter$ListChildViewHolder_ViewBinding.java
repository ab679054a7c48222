/*
 * Binds the route title and status text views of a DriverAdapter.ListChildViewHolder to their ids,
 * then nulls both fields on unbind, which throws if the binding was already cleared.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class DriverAdapter$ListChildViewHolder_ViewBinding implements Unbinder {
  private DriverAdapter.ListChildViewHolder target;

  public DriverAdapter$ListChildViewHolder_ViewBinding(DriverAdapter.ListChildViewHolder target,
      View source) {
    this.target = target;

    // The title field is found under the id txt_titile; a missing id or a view that is not a
    // TextView throws and names the field.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'mTxtName'", TextView.class);
    target.mVehiclStatus = Utils.findRequiredViewAsType(source, R.id.txt_Bus_state, "field 'mVehiclStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverAdapter.ListChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mVehiclStatus = null;
  }
}
