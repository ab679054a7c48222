/*
 * Binds DriverStudentListTabActivity's tabLayout field to the required TabLayout in the source
 * view and clears it on unbind. A second unbind call throws IllegalStateException.
 */
package com.bridavo.ui;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;

import butterknife.internal.Utils;

public class DriverStudentListTabActivity_ViewBinding implements Unbinder {
  private DriverStudentListTabActivity target;

  public DriverStudentListTabActivity_ViewBinding(DriverStudentListTabActivity target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    DriverStudentListTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
