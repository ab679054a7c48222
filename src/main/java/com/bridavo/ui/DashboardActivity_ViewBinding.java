/*
 * Binds four dashboard views onto the activity and routes taps on the bottom link bar to its
 * onClick through a debouncing listener; unbind, allowed once, nulls those fields and removes the
 * listener.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  /**
   * Kept so unbind can remove the listener from the exact view it was set on.
   */
  private View bottomLinkBarView;

  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bottomLinkBar, "field 'bottomLinkbar' and method 'onClick'");
    target.bottomLinkbar = Utils.castView(view, R.id.bottomLinkBar, "field 'bottomLinkbar'", RelativeLayout.class);
    bottomLinkBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerDashboard, "field 'mRecyclerView'", RecyclerView.class);
    // A missing or wrongly typed view under any of these ids makes construction throw
    // IllegalStateException.
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'mEdtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomLinkbar = null;
    target.mActionBarToolbar = null;
    target.mRecyclerView = null;
    target.mEdtSearch = null;

    bottomLinkBarView.setOnClickListener(null);
    bottomLinkBarView = null;
  }
}
