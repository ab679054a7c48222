/*
 * Does the same binding for PreviousCommunicationFragment: the same four ids go into fields with
 * the same names, and unbind clears them once.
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

public class PreviousCommunicationFragment_ViewBinding implements Unbinder {
    private PreviousCommunicationFragment target;

    public PreviousCommunicationFragment_ViewBinding(PreviousCommunicationFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws when no view has that id or the view is of another
        // type, and the quoted name identifies the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    }

    @Override
    public void unbind() {
        PreviousCommunicationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind fails at the null check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mTxtEmpty = null;
        target.mLayoutNoRecord = null;
        target.mImgHW = null;
    }
}
