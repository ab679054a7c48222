/*
 * Assigns TestDetailActivity's pager, tab layout and container fields from the inflated view, and
 * nulls them again on unbind.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;

import butterknife.internal.Utils;

public class TestDetailActivity_ViewBinding implements Unbinder {
  private TestDetailActivity target;

  public TestDetailActivity_ViewBinding(TestDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestDetailActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.mPager = null;
  }
}
