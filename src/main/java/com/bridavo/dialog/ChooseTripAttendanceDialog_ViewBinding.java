/*
 * Connects ChooseTripAttendanceDialog's three option rows to its fields and sends their taps to
 * its onClick. The constructor looks up each required view by id, casts it to TextView, remembers
 * it and installs a debouncing click listener that forwards to the dialog. unbind clears the
 * dialog's fields first, then removes each listener through the remembered views, and throws if
 * called a second time.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChooseTripAttendanceDialog_ViewBinding implements Unbinder {
    /**
     * Holds the bound dialog until unbind; afterwards null, which makes further unbind calls fail.
     */
    private ChooseTripAttendanceDialog target;

    private View txtChooseBusAttendanceView;
    private View txtShowTrackingView;
    private View txtCancelView;

    public ChooseTripAttendanceDialog_ViewBinding(final ChooseTripAttendanceDialog target,
                                                  View source) {
        this.target = target;

        View view;
        // The lookup fails with the quoted field and method description if the layout has no view
        // with this id.
        view = Utils.findRequiredView(source, R.id.txt_student_bus_attendance, "field 'mTxtChooseBusAttendance' and method 'onClick'");
        target.mTxtChooseBusAttendance = Utils.castView(view, R.id.txt_student_bus_attendance, "field 'mTxtChooseBusAttendance'", TextView.class);
        txtChooseBusAttendanceView = view;
        // All three rows share the dialog's single onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The tracking row follows the same find, cast, remember and listen steps as the
        // attendance row.
        view = Utils.findRequiredView(source, R.id.txt_show_tracking, "field 'mTxtShowTracking' and method 'onClick'");
        target.mTxtShowTracking = Utils.castView(view, R.id.txt_show_tracking, "field 'mTxtShowTracking'", TextView.class);
        txtShowTrackingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Although named cancel, this row is an ordinary option; onClick reports 3 for it.
        view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'mTxtCancel' and method 'onClick'");
        target.mTxtCancel = Utils.castView(view, R.id.txt_cancel, "field 'mTxtCancel'", TextView.class);
        txtCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseTripAttendanceDialog target = this.target;
        // A second unbind throws here rather than silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The dialog's fields are nulled before the listeners go, so the remembered views are the
        // only path left to them.
        target.mTxtChooseBusAttendance = null;
        target.mTxtShowTracking = null;
        target.mTxtCancel = null;

        // Removing the listeners stops the views from calling into the dialog after unbinding.
        txtChooseBusAttendanceView.setOnClickListener(null);
        txtChooseBusAttendanceView = null;
        txtShowTrackingView.setOnClickListener(null);
        txtShowTrackingView = null;
        txtCancelView.setOnClickListener(null);
        txtCancelView = null;

    }
}
