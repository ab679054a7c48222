package com.bridavo.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

import j1.b_2;
import j1.c_2;

/**
 * Binds AppointmentListActivity's views by id and routes fab clicks to its OnClick; a() releases
 * them.
 */
public class AppointmentListActivity_ViewBinding implements Unbinder {
    private AppointmentListActivity target;
    private View fabView;

    public AppointmentListActivity_ViewBinding(final AppointmentListActivity activity, View view) {
        this.target = activity;
        activity.mLayoutNoRecord = c_2.c(
                view, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        activity.mRecyclerAppointment = c_2.c(
                view, R.id.recyclerAppointmentList, "field 'mRecyclerAppointment'",
                RecyclerView.class);
        View findRequiredView = c_2.b(view, R.id.fab, "field 'fab' and method 'OnClick'");
        activity.fab = c_2.a(findRequiredView,
                R.id.fab, "field 'fab'", FloatingActionButton.class);
        // Kept because a() nulls activity.fab but still has to remove this click listener.
        this.fabView = findRequiredView;
        findRequiredView.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                activity.OnClick(view);
            }
        });
    }

    /**
     * A second call throws IllegalStateException, since the first sets target to null.
     */
    @Override
    public void a() {
        AppointmentListActivity appointmentListActivity = this.target;
        if (appointmentListActivity != null) {
            this.target = null;
            appointmentListActivity.mLayoutNoRecord = null;
            appointmentListActivity.mRecyclerAppointment = null;
            appointmentListActivity.fab = null;
            this.fabView.setOnClickListener(null);
            this.fabView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
