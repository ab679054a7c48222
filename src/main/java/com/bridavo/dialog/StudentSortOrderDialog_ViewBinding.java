/*
 * Connects StudentSortOrderDialog to its layout by looking up the two buttons and the spinner and
 * storing them in the dialog's fields. Clicks on both buttons go to the dialog's onClick through
 * debouncing listeners. The button views are also kept in this object, so unbind can detach their
 * listeners after it clears the dialog's fields.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StudentSortOrderDialog_ViewBinding implements Unbinder {
    private StudentSortOrderDialog target;

    private View btnCancelView;

    private View btnSubmitView;

    public StudentSortOrderDialog_ViewBinding(StudentSortOrderDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        btnCancelView = view;
        // The debouncing listener drops a repeat click that arrives before it re-arms, so a double
        // tap on submit reports once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The spinner is found after the buttons; each of the three lookups throws if its view is
        // missing or has the wrong type.
        target.spnSortOrder = Utils.findRequiredViewAsType(source, R.id.spnSortOrder, "field 'spnSortOrder'", Spinner.class);
    }

    @Override
    public void unbind() {
        StudentSortOrderDialog target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnCancel = null;
        target.mBtnSubmit = null;
        target.spnSortOrder = null;

        // Detaching the listeners stops the buttons from calling back into a dialog whose fields
        // are now null.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
