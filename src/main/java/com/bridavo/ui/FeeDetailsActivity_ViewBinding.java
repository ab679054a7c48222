/*
 * Connects FeeDetailsActivity's bound fields to views found by id in the source view and sends
 * clicks on btnShowOnlineTransaction and done to target.onClick. The constructor does every lookup
 * and sets the listeners; unbind undoes both and may run just once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeeDetailsActivity_ViewBinding implements Unbinder {
    private FeeDetailsActivity target;

    private View btnShowOnlineTransactionView;

    private View doneView;

    /**
     * findRequiredViewAsType throws when an id is absent from source or the view has another type,
     * so layout and field types must match.
     */
    public FeeDetailsActivity_ViewBinding(final FeeDetailsActivity target, View source) {
        this.target = target;
        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.txtAdmissionNo = Utils.findRequiredViewAsType(source, R.id.edtNo, "field 'txtAdmissionNo'", TextView.class);
        target.spin = Utils.findRequiredViewAsType(source, R.id.spin1, "field 'spin'", Spinner.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnShowOnlineTransaction, "field 'btnShowOnlineTransaction' and method 'onClick'");
        target.btnShowOnlineTransaction = Utils.castView(view, R.id.btnShowOnlineTransaction, "field 'btnShowOnlineTransaction'", Button.class);
        btnShowOnlineTransactionView = view;
        // DebouncingOnClickListener ignores a further click that comes before the current one has
        // been handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
        // done has no field in the activity; only its view is kept here, to remove its listener in
        // unbind.
        view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call finds target already cleared and throws IllegalStateException. Nulling the
     * fields and removing both listeners leaves the views with no reference back to the activity.
     */
    @Override
    public void unbind() {
        FeeDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mLayoutNoRecord = null;
        target.txtAdmissionNo = null;
        target.spin = null;
        target.mTabLayout = null;
        target.mLayout = null;
        target.mTxtEmpty = null;
        target.btnShowOnlineTransaction = null;
        target.mImgHW = null;

        btnShowOnlineTransactionView.setOnClickListener(null);
        btnShowOnlineTransactionView = null;
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
