/*
 * Binds the four views of a dashboard grid cell onto the holder's fields, then releases them. The
 * constructor looks each view up by id under the given root and casts it to the field's type.
 * ButterKnife fails the lookup if a view is absent. unbind nulls the same four fields, and it
 * works only once: a second call throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class DashboardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private DashboardAdapter.ViewHolder target;

  public DashboardAdapter$ViewHolder_ViewBinding(DashboardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
    target.cardDashboard = Utils.findRequiredViewAsType(source, R.id.cardDasboard, "field 'cardDashboard'", CardView.class);
  }

  @Override
  public void unbind() {
    DashboardAdapter.ViewHolder target = this.target;
    // Reads the field into a local first, so the holder can still be cleared after the field is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.count = null;
    target.imgCategory = null;
    target.cardDashboard = null;
  }
}
