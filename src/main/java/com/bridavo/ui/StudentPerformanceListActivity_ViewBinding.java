/*
 * Wires the list activity's empty-state layout, recycler view and criteria spinner to views found
 * in a given view tree, and clears them on unbind. Binding happens once in the constructor, and
 * unbind may run only once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class StudentPerformanceListActivity_ViewBinding implements Unbinder {
    private StudentPerformanceListActivity target;

    public StudentPerformanceListActivity_ViewBinding(StudentPerformanceListActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has the wrong type; the
        // field name appears in that error.
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPerformaceCriteria, "field 'mRecyclerView'", RecyclerView.class);
        target.mSpnPerformanceCriteria = Utils.findRequiredViewAsType(source, R.id.spinPerformanceCriteria, "field 'mSpnPerformanceCriteria'", Spinner.class);
    }

    @Override
    public void unbind() {
        StudentPerformanceListActivity target = this.target;
        // Repeating unbind throws because the target was already cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target first is what lets the check above detect a second call.
        this.target = null;

        target.mLayoutNoRecord = null;
        target.mRecyclerView = null;
        target.mSpnPerformanceCriteria = null;
    }
}
