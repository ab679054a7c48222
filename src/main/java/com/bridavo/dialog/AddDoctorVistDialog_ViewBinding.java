/*
 * Connects the dialog's annotated fields and its click handler to the views of an inflated layout,
 * and can later undo that. The constructor finds each required view by id and casts it to the
 * field's type. It also routes clicks on the date text, Save and Cancel to the dialog's onClick
 * through a debouncing listener. unbind clears the fields and those listeners, and it works only
 * once.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddDoctorVistDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings were already cleared.
     */
    private AddDoctorVistDialog target;
    /**
     * Kept so unbind can remove the click listeners from these three views.
     */
    private View dateOfVisitView;
    private View saveView;
    private View cancelView;

    public AddDoctorVistDialog_ViewBinding(final AddDoctorVistDialog target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised if the view is missing from the
        // layout or has the wrong type.
        view = Utils.findRequiredView(source, R.id.txtDateOfVisit, "field 'txtDateOfVisit' and method 'onClick'");
        target.txtDateOfVisit = Utils.castView(view, R.id.txtDateOfVisit, "field 'txtDateOfVisit'", TextView.class);
        dateOfVisitView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, such as a
        // double tap, so onClick does not run twice for them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edtReason = Utils.findRequiredViewAsType(source, R.id.edtReason, "field 'edtReason'", EditText.class);
        target.edtPrescription = Utils.findRequiredViewAsType(source, R.id.edtPrescription, "field 'edtPrescription'", EditText.class);
        target.edtObservername = Utils.findRequiredViewAsType(source, R.id.edtObservername, "field 'edtObservername'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClass, "field 'mSpnClassName'", Spinner.class);
        target.mSpnStudentName = Utils.findRequiredViewAsType(source, R.id.spnStudent, "field 'mSpnStudentName'", Spinner.class);
    }

    @Override
    public void unbind() {
        AddDoctorVistDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDateOfVisit = null;
        target.edtReason = null;
        target.edtPrescription = null;
        target.edtObservername = null;
        target.mBtnSave = null;
        target.mBtnCancel = null;
        target.mSpnClassName = null;
        target.mSpnStudentName = null;

        // Removes the click listeners so the views no longer call into the dialog.
        dateOfVisitView.setOnClickListener(null);
        dateOfVisitView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
