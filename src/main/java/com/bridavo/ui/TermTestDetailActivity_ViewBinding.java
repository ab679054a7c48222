/*
 * Connects TermTestDetailActivity to its inflated views. The constructor looks up each required
 * view in source, stores it in the activity's matching field, and routes clicks on the mark-done
 * view to target.OnClick through a debouncing listener. unbind nulls those fields and detaches the
 * listener, and it may run only once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TermTestDetailActivity_ViewBinding implements Unbinder {
    private TermTestDetailActivity target;

    /**
     * Kept so unbind can detach the click listener even after the activity's field has been
     * nulled.
     */
    private View markDoneView;

    public TermTestDetailActivity_ViewBinding(final TermTestDetailActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error raised when the view is missing from
        // source.
        target.mSpinTerm = Utils.findRequiredViewAsType(source, R.id.spinTerms, "field 'mSpinTerm'", Spinner.class);
        target.mSpinClass = Utils.findRequiredViewAsType(source, R.id.spinClass, "field 'mSpinClass'", Spinner.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTermTest, "field 'mRecyclerView'", RecyclerView.class);
        // Fetched untyped first, so the same view object serves both the typed field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.txtMarkClassTermAsDone, "field 'txtMarkClassTermAsDone' and method 'OnClick'");
        target.txtMarkClassTermAsDone = Utils.castView(view, R.id.txtMarkClassTermAsDone, "field 'txtMarkClassTermAsDone'", TextView.class);
        markDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        TermTestDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpinTerm = null;
        target.mSpinClass = null;
        target.mLayoutNoRecord = null;
        target.mRecyclerView = null;
        target.txtMarkClassTermAsDone = null;

        markDoneView.setOnClickListener(null);
        markDoneView = null;
    }
}
