/*
 * Connects BlockStudentsDialog's fields to views in its inflated layout and sends Save and Cancel
 * taps to its onClick. The constructor looks up each view by id, casts it into the target's field
 * and, for the two buttons, installs a debouncing listener. unbind reverses this once, clearing
 * fields and listeners.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BlockStudentsDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null marks the bindings as cleared.
     */
    private BlockStudentsDialog target;

    private View btnSaveView;
    private View btnCancelView;

    public BlockStudentsDialog_ViewBinding(final BlockStudentsDialog target, View source) {
        this.target = target;

        View view;
        // The spinner and title are only stored; they get no listener because the dialog only
        // reads them.
        target.mSpnBlockType = Utils.findRequiredViewAsType(source, R.id.spnBlockType, "field 'mSpnBlockType'", Spinner.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        // The same view object fills the button field and is kept in btnSaveView so unbind can
        // detach its listener later.
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
        btnSaveView = view;
        // Taps pass through the debouncing listener, which filters rapid repeat taps before
        // forwarding to the dialog's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BlockStudentsDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpnBlockType = null;
        target.mTxtTitle = null;
        target.mBtnSave = null;
        target.mBtnCancel = null;

        // Detaching listeners stops the views from keeping a reference to the dialog after
        // unbinding.
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;

    }
}
