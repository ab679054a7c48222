/*
 * Binds the filter dialog's four radio buttons from its layout and sends a click on any of them to
 * the dialog's onClick. Each lookup throws with a message naming the field if the id is missing or
 * the view is not a RadioButton. The four views are kept so unbind can remove their listeners
 * after nulling the dialog's fields. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppointmentFilterDialog_ViewBinding implements Unbinder {
    private AppointmentFilterDialog target;

    private View txtAllView;
    private View txtPendingView;
    private View txtApprovedView;
    private View txtRejectedView;

    public AppointmentFilterDialog_ViewBinding(final AppointmentFilterDialog target, View source) {
        this.target = target;

        View view;
        // Each block repeats the same steps: find the required view, cast it into the dialog
        // field, keep it here, and attach a debounced click listener.
        view = Utils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onClick'");
        target.txtAll = Utils.castView(view, R.id.txt_all, "field 'txtAll'", RadioButton.class);
        txtAllView = view;
        // Each button gets its own listener instance, but all of them call the same onClick, which
        // tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_pending, "field 'txtPending' and method 'onClick'");
        target.txtPending = Utils.castView(view, R.id.txt_pending, "field 'txtPending'", RadioButton.class);
        txtPendingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_approved, "field 'txtApproved' and method 'onClick'");
        target.txtApproved = Utils.castView(view, R.id.txt_approved, "field 'txtApproved'", RadioButton.class);
        txtApprovedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_rejected, "field 'txtRejected' and method 'onClick'");
        target.txtRejected = Utils.castView(view, R.id.txt_rejected, "field 'txtRejected'", RadioButton.class);
        txtRejectedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AppointmentFilterDialog target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAll = null;
        target.txtPending = null;
        target.txtApproved = null;
        target.txtRejected = null;

        // The views kept in this class are used here, since the dialog's own fields were nulled
        // just above.
        txtAllView.setOnClickListener(null);
        txtAllView = null;
        txtPendingView.setOnClickListener(null);
        txtPendingView = null;
        txtApprovedView.setOnClickListener(null);
        txtApprovedView = null;
        txtRejectedView.setOnClickListener(null);
        txtRejectedView = null;
    }
}
