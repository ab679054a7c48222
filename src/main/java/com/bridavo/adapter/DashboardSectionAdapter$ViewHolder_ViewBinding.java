/*
 * Binds the name, count, icon and main layout views of a dashboard section tile onto the holder's
 * fields. The constructor finds each view by id under the root and casts it. ButterKnife fails if
 * a view is missing. unbind nulls all four fields once; calling it again throws because the target
 * has already been cleared.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class DashboardSectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a null here is how a repeated unbind is rejected.
   */
  private DashboardSectionAdapter.ViewHolder target;

  public DashboardSectionAdapter$ViewHolder_ViewBinding(DashboardSectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
    target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'mLayoutMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DashboardSectionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.count = null;
    target.imgCategory = null;
    target.mLayoutMain = null;
  }
}
