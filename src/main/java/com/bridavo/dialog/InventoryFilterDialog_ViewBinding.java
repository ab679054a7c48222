/*
 * Binds the three option text views of the filter dialog to its fields. Clicks on each of them are
 * routed to onClick through a debouncing listener. The binder keeps its own references to the
 * three views so that unbind can detach the listeners after clearing the dialog's fields. A second
 * unbind throws.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InventoryFilterDialog_ViewBinding implements Unbinder {
    private InventoryFilterDialog target;

    /**
     * Held separately from the dialog's fields so that listeners can still be removed after those
     * fields are nulled.
     */
    private View txtAllView;
    private View txtConsumableView;
    private View txtIssuableView;

    public InventoryFilterDialog_ViewBinding(InventoryFilterDialog target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message when the view is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.txtAll, "field 'txtAll' and method 'onClick'");
        target.txtAll = Utils.castView(view, R.id.txtAll, "field 'txtAll'", TextView.class);
        this.txtAllView = view;
        // ButterKnife's debouncing listener ignores taps that arrive in quick succession, so one
        // burst of taps leads to only one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtConsumable, "field 'txtConsumable' and method 'onClick'");
        target.txtConsumable = Utils.castView(view, R.id.txtConsumable, "field 'txtConsumable'", TextView.class);
        this.txtConsumableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtIssuable, "field 'txtIssuable' and method 'onClick'");
        target.txtIssuable = Utils.castView(view, R.id.txtIssuable, "field 'txtIssuable'", TextView.class);
        this.txtIssuableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the target first, then nulls the view fields and removes each click listener so
        // the views no longer call into the dialog.
        InventoryFilterDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.txtAll = null;
            target.txtConsumable = null;
            target.txtIssuable = null;
            this.txtAllView.setOnClickListener(null);
            this.txtAllView = null;
            this.txtConsumableView.setOnClickListener(null);
            this.txtConsumableView = null;
            this.txtIssuableView.setOnClickListener(null);
            this.txtIssuableView = null;
        }
    }
}
