/*
 * Looks up the fragment's empty-state text and student list in its root view and assigns them to
 * its fields; unbind clears both fields again.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class VehicleStudent_ViewBinding implements Unbinder {
    private VehicleStudent target;

    public VehicleStudent_ViewBinding(VehicleStudent target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type fails here, and the error message names the
        // field.
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTrips, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VehicleStudent target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtEmpty = null;
        target.mRecyclerView = null;
    }
}
