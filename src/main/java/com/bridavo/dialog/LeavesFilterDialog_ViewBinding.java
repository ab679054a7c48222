/*
 * Connects LeavesFilterDialog's annotated fields to the views inside its inflated layout and
 * routes clicks to the dialog. The constructor looks up each required view by id, casts it to the
 * field's type, and gives the four radio buttons a debouncing click listener that calls
 * target.onClick. Its own references to those four views let unbind detach the listeners after the
 * dialog's fields have been cleared. Calling unbind a second time throws.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LeavesFilterDialog_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private LeavesFilterDialog target;

    private View viewTxtHold;

    private View viewTxtPending;

    private View viewTxtApproved;

    private View viewTxtRejected;

    public LeavesFilterDialog_ViewBinding(LeavesFilterDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id; the description string
        // is only used in that error message.
        view = Utils.findRequiredView(source, R.id.txt_hold, "field 'txtHold' and method 'onClick'");
        target.txtHold = Utils.castView(view, R.id.txt_hold, "field 'txtHold'", RadioButton.class);
        viewTxtHold = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
        // debounced click is still being handled, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_pending, "field 'txtPending' and method 'onClick'");
        target.txtPending = Utils.castView(view, R.id.txt_pending, "field 'txtPending'", RadioButton.class);
        viewTxtPending = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_approved, "field 'txtApproved' and method 'onClick'");
        target.txtApproved = Utils.castView(view, R.id.txt_approved, "field 'txtApproved'", RadioButton.class);
        viewTxtApproved = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_rejected, "field 'txtRejected' and method 'onClick'");
        target.txtRejected = Utils.castView(view, R.id.txt_rejected, "field 'txtRejected'", RadioButton.class);
        viewTxtRejected = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title only needs a field and no click handler, so no view reference is kept for
        // unbind.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        LeavesFilterDialog target = this.target;
        // Clearing target before doing anything else makes any later call fail here instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtHold = null;
        target.txtPending = null;
        target.txtApproved = null;
        target.txtRejected = null;
        target.txtTitle = null;

        // The listeners are removed through the stored views, because the target's fields were set
        // to null just above.
        viewTxtHold.setOnClickListener(null);
        viewTxtHold = null;
        viewTxtPending.setOnClickListener(null);
        viewTxtPending = null;
        viewTxtApproved.setOnClickListener(null);
        viewTxtApproved = null;
        viewTxtRejected.setOnClickListener(null);
        viewTxtRejected = null;
    }
}
