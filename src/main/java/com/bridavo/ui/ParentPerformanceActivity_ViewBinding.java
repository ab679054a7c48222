/*
 * Connects the performance activity to its tab layout, fragment container and view pager. The
 * constructor looks up each one by id in the root view with a type check, and unbind clears the
 * same three fields, throwing on a second call.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;

public class ParentPerformanceActivity_ViewBinding implements Unbinder {
    private ParentPerformanceActivity target;

    public ParentPerformanceActivity_ViewBinding(ParentPerformanceActivity target, View view) {
        this.target = target;

        // A missing id or a wrong view type throws here, so the layout must keep all three ids.
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout,
                "field 'tabLayout'", TabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(view, R.id.pagerNew,
                "field 'mPager'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.pager,
                "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ParentPerformanceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.mPager = null;
        target.viewPager = null;
    }
}
