/*
 * Binds the student recycler of DriverAttendanceActivity by id and leaves the field null when the
 * id is missing; unbind clears the field and throws IllegalStateException if called again.
 */
package com.bridavo.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class DriverAttendanceActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second call is detected.
     */
    private DriverAttendanceActivity target;

    public DriverAttendanceActivity_ViewBinding(DriverAttendanceActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerStudents, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DriverAttendanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
