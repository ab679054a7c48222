/*
 * Binds a dashboard sub-grid cell's name, count, icon and an untyped view onto the holder's
 * fields. Each is looked up by id under the given root. The last one stays a plain View, so it is
 * not cast. unbind nulls all four fields and may run only once; a second call throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class DashboardSubAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a null value marks the bindings as already released.
   */
  private DashboardSubAdapter.ViewHolder target;

  public DashboardSubAdapter$ViewHolder_ViewBinding(DashboardSubAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
    // Unlike the other three fields, this one is not cast, because the holder declares it as a
    // plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    DashboardSubAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.count = null;
    target.imgCategory = null;
    target.view = null;
  }
}
