/*
 * Connects the approve/reject dialog's view fields to its inflated layout and sends clicks on the
 * time text and the action button to the dialog's OnClick. The constructor looks up each required
 * view, throwing with the quoted description if the id is missing or the type is wrong. It keeps
 * the two clickable views so unbind can detach their listeners. unbind nulls the dialog's fields
 * once, and a second call throws IllegalStateException.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppointmentApproveRejectDialog_ViewBinding implements Unbinder {
    private AppointmentApproveRejectDialog target;

    private View txtAppointmentTimeView;
    private View txtApproveRejectView;

    public AppointmentApproveRejectDialog_ViewBinding(final AppointmentApproveRejectDialog target, View source) {
        this.target = target;

        View view;
        target.mEdtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'mEdtRemarks'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txtAppointmentTime, "field 'mTxtAppointmentTime' and method 'OnClick'");
        target.mTxtAppointmentTime = Utils.castView(view, R.id.txtAppointmentTime, "field 'mTxtAppointmentTime'", TextView.class);
        txtAppointmentTimeView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtApproveReject, "field 'txtApproveReject' and method 'OnClick'");
        target.txtApproveReject = Utils.castView(view, R.id.txtApproveReject, "field 'txtApproveReject'", TextView.class);
        txtApproveRejectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The time row is bound without a listener, because the dialog only shows or hides it.
        target.layoutAppointmentTime = Utils.findRequiredViewAsType(source, R.id.layoutAppointmentTime, "field 'layoutAppointmentTime'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AppointmentApproveRejectDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at once instead of touching fields
        // that are already null.
        this.target = null;

        target.mEdtRemarks = null;
        target.mTxtAppointmentTime = null;
        target.txtApproveReject = null;
        target.layoutAppointmentTime = null;

        // Removing the listeners stops these views from holding the dialog through the listener
        // objects.
        txtAppointmentTimeView.setOnClickListener(null);
        txtAppointmentTimeView = null;
        txtApproveRejectView.setOnClickListener(null);
        txtApproveRejectView = null;
    }
}
