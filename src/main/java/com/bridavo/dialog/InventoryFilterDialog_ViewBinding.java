package com.bridavo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import j1.b_2;
import j1.c_2;

/**
 * Binds the three filter views and sends their clicks to onClick. The view references are kept so
 * that unbind can remove the click listeners.
 */
public class InventoryFilterDialog_ViewBinding implements Unbinder {
    private InventoryFilterDialog target;

    private View txtAllView;
    private View txtConsumableView;
    private View txtIssuableView;

    public InventoryFilterDialog_ViewBinding(InventoryFilterDialog target, View source) {
        this.target = target;

        View view;
        view = c_2.b(source, R.id.txtAll, "field 'txtAll' and method 'onClick'");
        target.txtAll = c_2.a(view, R.id.txtAll, "field 'txtAll'", TextView.class);
        this.txtAllView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        view = c_2.b(source, R.id.txtConsumable, "field 'txtConsumable' and method 'onClick'");
        target.txtConsumable = c_2.a(view, R.id.txtConsumable, "field 'txtConsumable'", TextView.class);
        this.txtConsumableView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        view = c_2.b(source, R.id.txtIssuable, "field 'txtIssuable' and method 'onClick'");
        target.txtIssuable = c_2.a(view, R.id.txtIssuable, "field 'txtIssuable'", TextView.class);
        this.txtIssuableView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InventoryFilterDialog target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.txtAll = null;
            target.txtConsumable = null;
            target.txtIssuable = null;
            // Click listeners are removed before the references are dropped, so the views stop
            // calling into the dialog after unbind.
            this.txtAllView.setOnClickListener(null);
            this.txtAllView = null;
            this.txtConsumableView.setOnClickListener(null);
            this.txtConsumableView = null;
            this.txtIssuableView.setOnClickListener(null);
            this.txtIssuableView = null;
        }
    }
}
