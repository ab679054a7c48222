/*
 * Pairs with the @BindView and @OnClick annotations in AppointmentListActivity: the constructor
 * fills the three view fields and installs the fab listener, and unbind() undoes both, so it works
 * once per binding.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds AppointmentListActivity's views by id and routes fab clicks to its OnClick; unbind() releases
 * them.
 */
public class AppointmentListActivity_ViewBinding implements Unbinder {
    private AppointmentListActivity target;
    private View fabView;

    public AppointmentListActivity_ViewBinding(final AppointmentListActivity activity, View view) {
        this.target = activity;
        // findRequiredViewAsType throws if the id is missing under the given root or the view has
        // another type; the quoted text names the field in that message.
        activity.mLayoutNoRecord = Utils.findRequiredViewAsType(
                view, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        activity.mRecyclerAppointment = Utils.findRequiredViewAsType(
                view, R.id.recyclerAppointmentList, "field 'mRecyclerAppointment'",
                RecyclerView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.fab, "field 'fab' and method 'OnClick'");
        activity.fab = Utils.castView(findRequiredView,
                R.id.fab, "field 'fab'", FloatingActionButton.class);
        // Kept because unbind() nulls activity.fab but still has to remove this click listener.
        this.fabView = findRequiredView;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
        // to the activity.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.OnClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        AppointmentListActivity appointmentListActivity = this.target;
        // A null target marks a binding already cleared, so a second call reaches the throw below.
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
