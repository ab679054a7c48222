/*
 * Fills MyNoticeListFragment's four @BindView fields from an inflated layout and clears them again
 * in unbind. No listeners are attached, so unbinding only nulls fields. Each lookup is required
 * and throws if its id is missing. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class MyNoticeListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, and it is the only state that tells a first unbind from a repeated
     * one.
     */
    private MyNoticeListFragment target;

    public MyNoticeListFragment_ViewBinding(MyNoticeListFragment myNoticeListFragment, View view) {
        this.target = myNoticeListFragment;
        myNoticeListFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        myNoticeListFragment.mTxtEmpty = Utils.findRequiredViewAsType(view, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        myNoticeListFragment.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        myNoticeListFragment.mImgHW = Utils.findRequiredViewAsType(view, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MyNoticeListFragment myNoticeListFragment = this.target;
        if (myNoticeListFragment != null) {
            this.target = null;
            myNoticeListFragment.mRecyclerView = null;
            myNoticeListFragment.mTxtEmpty = null;
            myNoticeListFragment.mLayoutNoRecord = null;
            myNoticeListFragment.mImgHW = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
