/*
 * Assigns LogActivity's tab layout, recycler and empty-text fields from the inflated view when
 * ButterKnife.bind runs, and sets them back to null on unbind. findRequiredViewAsType throws if
 * any id is missing or has another type.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;

public class LogActivity_ViewBinding implements Unbinder {
  private LogActivity target;

  public LogActivity_ViewBinding(LogActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerLogs, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    LogActivity target = this.target;
    // Unbind works only once, because the target reference is dropped and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mRecyclerView = null;
    target.mTxtEmpty = null;
  }
}
