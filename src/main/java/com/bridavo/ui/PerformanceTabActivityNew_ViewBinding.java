/*
 * Binds PerformanceTabActivityNew's pager, chart and tab layout by resource id and sends clicks on
 * the back image to the activity's onClick through a debouncing listener. unbind clears the three
 * fields and removes that listener.
 */
package com.bridavo.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PerformanceTabActivityNew_ViewBinding implements Unbinder {
    private PerformanceTabActivityNew activity;

    private View imgBackView;

    public PerformanceTabActivityNew_ViewBinding(PerformanceTabActivityNew activity, View view) {
        this.activity = activity;
        activity.viewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'viewPager'", ViewPager.class);
        activity.mChart = Utils.findRequiredViewAsType(view, R.id.chart, "field 'mChart'", LineChart.class);
        activity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);

        // Kept in a field so unbind can detach the listener it installs below.
        imgBackView = Utils.findRequiredView(view, R.id.imgBack, "method 'onClick'");

        // The debouncing listener ignores further clicks that arrive before the current one has
        // been handled.
        imgBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        PerformanceTabActivityNew activity = this.activity;
        // A repeated unbind throws, because the activity reference is already null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.viewPager = null;
            activity.mChart = null;
            activity.tabLayout = null;

            // Removing the listener drops this binding's reference to the activity from the view.
            imgBackView.setOnClickListener(null);
            imgBackView = null;
        }
    }
}
