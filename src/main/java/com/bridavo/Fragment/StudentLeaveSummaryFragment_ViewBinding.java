/*
 * Binds the leave summary fragment's views: the constructor looks up each required view in source,
 * assigns it to the target's fields, and forwards clicks on the date label and the fab to
 * target.onClick through a DebouncingOnClickListener, which drops a click arriving right after
 * another. unbind nulls those fields, removes both listeners and clears mTarget, so a second call
 * throws.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StudentLeaveSummaryFragment_ViewBinding implements Unbinder {
    private StudentLeaveSummaryFragment mTarget;

    private View mDateView;

    private View mFabView;

    public StudentLeaveSummaryFragment_ViewBinding(final StudentLeaveSummaryFragment target, View source) {
        mTarget = target;

        target.mRecyclerLeaveSummary = Utils.findRequiredViewAsType(source, R.id.recyclerLeaveSummary, "field 'mRecyclerLeaveSummary'", RecyclerView.class);
        target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
        // The date view both fills mTxtDate and takes a click listener, so it is looked up once
        // and then cast; a missing or wrongly typed view throws with the quoted description.
        View view = Utils.findRequiredView(source, R.id.date, "field 'mTxtDate' and method 'onClick'");
        target.mTxtDate = Utils.castView(view, R.id.date, "field 'mTxtDate'", TextView.class);
        mDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
        mFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        StudentLeaveSummaryFragment target = mTarget;
        // mTarget is null only after an earlier unbind, which makes unbind a one-time call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        target.mRecyclerLeaveSummary = null;
        target.mRecyclerViewTime = null;
        target.mTxtDate = null;
        target.mTxtEmpty = null;

        mDateView.setOnClickListener(null);
        mDateView = null;

        mFabView.setOnClickListener(null);
        mFabView = null;
    }
}
