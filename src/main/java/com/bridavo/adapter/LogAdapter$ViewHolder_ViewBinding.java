/*
 * Looks up the date, time and distance TextViews of a LogAdapter.ViewHolder by resource id,
 * throwing if any of them is missing or of another type, and nulls them again in unbind.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class LogAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LogAdapter.ViewHolder target;

    public LogAdapter$ViewHolder_ViewBinding(LogAdapter.ViewHolder target, View source) {
        this.target = target;

        target.date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'date'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'time'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'distance'", TextView.class);
    }

    @Override
    public void unbind() {
        LogAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.date = null;
        target.time = null;
        target.distance = null;

    }
}
