/*
 * Binds PerformanceTabActivity's no-record layout, image and text, its table and its four buttons
 * to the activity's fields by resource id. Clicks on the back image are routed to the activity's
 * onClick through a debouncing listener. unbind sets the eight fields to null and detaches that
 * listener.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PerformanceTabActivity_ViewBinding implements Unbinder {
    private PerformanceTabActivity activity;

    private View imgBackView;

    /**
     * Each required lookup throws if the id is absent or the view has another type, naming the
     * failing field in the message, so the layout must contain all nine ids.
     */
    public PerformanceTabActivity_ViewBinding(PerformanceTabActivity activity, View view) {
        this.activity = activity;
        activity.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        activity.mBtnShowTests = Utils.findRequiredViewAsType(view, R.id.btnShowTests, "field 'mBtnShowTests'", Button.class);
        activity.mImgHW = Utils.findRequiredViewAsType(view, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
        activity.mTxtEmpty = Utils.findRequiredViewAsType(view, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        activity.btnReportCard = Utils.findRequiredViewAsType(view, R.id.btnReportCard, "field 'btnReportCard'", Button.class);
        activity.table = Utils.findRequiredViewAsType(view, R.id.tableLayout1, "field 'table'", TableLayout.class);
        activity.mBtnTestNotAdded = Utils.findRequiredViewAsType(view, R.id.btnTestNotAdded, "field 'mBtnTestNotAdded'", Button.class);
        activity.btnSortTest = Utils.findRequiredViewAsType(view, R.id.btnSortTest, "field 'btnSortTest'", Button.class);

        // The back image has no field in the activity, so this binding holds it itself in order to
        // remove its listener in unbind.
        imgBackView = Utils.findRequiredView(view, R.id.imgBack, "method 'onClick'");

        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so onClick does not run twice for a double tap.
        imgBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        PerformanceTabActivity activity = this.activity;
        // A repeated unbind throws because the activity reference was cleared on the first call.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.mLayoutNoRecord = null;
            activity.mBtnShowTests = null;
            activity.mImgHW = null;
            activity.mTxtEmpty = null;
            activity.btnReportCard = null;
            activity.table = null;
            activity.mBtnTestNotAdded = null;
            activity.btnSortTest = null;

            // Clearing the listener removes the view's reference back to the activity through this
            // binding.
            imgBackView.setOnClickListener(null);
            imgBackView = null;
        }
    }
}
