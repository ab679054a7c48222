/*
 * Wires the header row of the bus list: a name text, a status text, a status image and an expand
 * arrow. Each is found by id under the row's root and must match its declared type, or binding
 * fails. unbind nulls all four fields and may be called only once; a repeat call throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class BusAdapterNew$HeaderViewHolder_ViewBinding implements Unbinder {
  private BusAdapterNew.HeaderViewHolder target;

  public BusAdapterNew$HeaderViewHolder_ViewBinding(BusAdapterNew.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The name field is bound to id txt_titile, and the status image to img_status.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'mTxtName'", TextView.class);
    target.mVehiclStatus = Utils.findRequiredViewAsType(source, R.id.txt_Bus_state, "field 'mVehiclStatus'", TextView.class);
    target.mImgBuses = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImgBuses'", ImageView.class);
    target.mImgExpand = Utils.findRequiredViewAsType(source, R.id.img_expand, "field 'mImgExpand'", ImageView.class);
  }

  @Override
  public void unbind() {
    BusAdapterNew.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mVehiclStatus = null;
    target.mImgBuses = null;
    target.mImgExpand = null;
  }
}
