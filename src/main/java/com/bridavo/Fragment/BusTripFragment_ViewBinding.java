/*
 * Fills the five view fields of a BusTripFragment from the inflated layout and fails if any id is
 * missing or has another type. unbind sets those fields back to null.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.gms.maps.MapView;
import com.bridavo.R;

import butterknife.internal.Utils;

public class BusTripFragment_ViewBinding implements Unbinder {
  private BusTripFragment target;

  public BusTripFragment_ViewBinding(BusTripFragment target, View source) {
    this.target = target;

    target.mTxtBusNumber = Utils.findRequiredViewAsType(source, R.id.txt_bus_number, "field 'mTxtBusNumber'", TextView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTrips, "field 'mRecyclerView'", RecyclerView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    BusTripFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBusNumber = null;
    target.mTxtEmpty = null;
    target.mRecyclerView = null;
    target.mapView = null;
    target.mWebView = null;
  }
}
