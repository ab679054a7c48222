/*
 * Fills the health checkup fragment's four @BindView fields from an inflated view and clears them
 * again on unbind. The target reference is the only state kept between those two calls.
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

/**
 * Binds the four views into the fragment. unbind() releases them again.
 */
public class HelathCheckupFragment_ViewBinding implements Unbinder {
    private HelathCheckupFragment target;

    public HelathCheckupFragment_ViewBinding(HelathCheckupFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if the layout lacks
        // the id or the view has another type, so a layout mismatch shows up at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    }

    @Override
    public void unbind() {
        HelathCheckupFragment target = this.target;
        // A second unbind() call throws, because target is cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the destroyed view tree.
        target.mRecyclerView = null;
        target.mTxtEmpty = null;
        target.mLayoutNoRecord = null;
        target.mImgHW = null;
    }
}
