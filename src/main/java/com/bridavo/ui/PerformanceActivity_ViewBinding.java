/*
 * Binds the views of PerformanceActivity's layout to the activity's fields by resource id, and
 * unbind later sets those same five fields back to null.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class PerformanceActivity_ViewBinding implements Unbinder {
    private PerformanceActivity activity;

    /**
     * Each lookup fails with an exception naming the field if the id is missing or the view has
     * another type, so this constructor must run after the activity's layout is inflated.
     */
    public PerformanceActivity_ViewBinding(PerformanceActivity activity, View view) {
        this.activity = activity;
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        activity.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        activity.mLayout = Utils.findRequiredViewAsType(view, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
        activity.mTxtEmpty = Utils.findRequiredViewAsType(view, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        activity.mImgHW = Utils.findRequiredViewAsType(view, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    }

    @Override
    public void unbind() {
        PerformanceActivity activity = this.activity;
        // A second unbind finds the activity reference already cleared and throws instead of
        // silently doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.mRecyclerView = null;
            activity.mLayoutNoRecord = null;
            activity.mLayout = null;
            activity.mTxtEmpty = null;
            activity.mImgHW = null;
        }
    }
}
