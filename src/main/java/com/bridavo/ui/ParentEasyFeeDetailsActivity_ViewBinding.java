/*
 * Connects the fee activity to its views. The constructor looks up each view field by id in the
 * given root view and casts it to the field's type, and unbind later sets the same fields back to
 * null. Each binding can be unbound only once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;

public class ParentEasyFeeDetailsActivity_ViewBinding implements Unbinder {
    private ParentEasyFeeDetailsActivity target;

    /**
     * findRequiredViewAsType throws an exception naming the field when an id is missing from the
     * layout or has another type, so the layout and the fields must stay in step.
     */
    public ParentEasyFeeDetailsActivity_ViewBinding(ParentEasyFeeDetailsActivity target, View view) {
        this.target = target;

        target.mTxtEmpty = Utils.findRequiredViewAsType(view, R.id.empty_text,
                "field 'mTxtEmpty'", TextView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relative_no_record,
                "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mImgHW = Utils.findRequiredViewAsType(view, R.id.image_no_record,
                "field 'mImgHW'", ImageView.class);

        target.mTxtName = Utils.findRequiredViewAsType(view, R.id.txtName,
                "field 'mTxtName'", TextView.class);
        target.mTxtClass = Utils.findRequiredViewAsType(view, R.id.txtClass,
                "field 'mTxtClass'", TextView.class);

        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout,
                "field 'mTabLayout'", TabLayout.class);
        target.mRecyclerFeePayment = Utils.findRequiredViewAsType(view, R.id.recyclerFeePayment,
                "field 'mRecyclerFeePayment'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ParentEasyFeeDetailsActivity target = this.target;
        // A cleared target means unbind already ran; a second call throws instead of silently
        // succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first, so the binding no longer holds the activity.
        this.target = null;

        target.mTxtEmpty = null;
        target.mLayoutNoRecord = null;
        target.mImgHW = null;

        target.mTxtName = null;
        target.mTxtClass = null;

        target.mTabLayout = null;
        target.mRecyclerFeePayment = null;
    }
}
