/*
 * Connects CardFilterDialog's three filter text views to their fields and sends each tap to the
 * dialog's onClick. The constructor finds each required view by id, casts it to TextView, keeps a
 * private reference and installs a debouncing click listener. unbind, allowed only once, nulls the
 * dialog's fields, detaches every listener and drops the kept references.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardFilterDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means unbind has already run.
     */
    private CardFilterDialog target;

    private View txtAllView;
    private View txtPendingView;
    private View txtProcessedView;

    public CardFilterDialog_ViewBinding(final CardFilterDialog target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method and only appears in the error raised
        // when the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onClick'");
        target.txtAll = Utils.castView(view, R.id.txt_all, "field 'txtAll'", TextView.class);
        txtAllView = view;
        // Every row forwards to the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_pending, "field 'txtPending' and method 'onClick'");
        target.txtPending = Utils.castView(view, R.id.txt_pending, "field 'txtPending'", TextView.class);
        txtPendingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_processed, "field 'txtProcessed' and method 'onClick'");
        target.txtProcessed = Utils.castView(view, R.id.txt_processed, "field 'txtProcessed'", TextView.class);
        txtProcessedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CardFilterDialog target = this.target;
        // Calling unbind twice throws, making a repeated cleanup visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAll = null;
        target.txtPending = null;
        target.txtProcessed = null;

        // The listeners are removed through the kept references because the dialog's fields are
        // already null at this point.
        txtAllView.setOnClickListener(null);
        txtAllView = null;
        txtPendingView.setOnClickListener(null);
        txtPendingView = null;
        txtProcessedView.setOnClickListener(null);
        txtProcessedView = null;

    }
}
