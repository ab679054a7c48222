/*
 * Binds four views to PreviousCommunicationFragmentNew fields by id when constructed, and clears
 * those fields in unbind. The target reference is kept so that unbind can null the same fields,
 * and unbind clears target first, so a second call throws IllegalStateException.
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

public class PreviousCommunicationFragmentNew_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings were already
     * cleared.
     */
    private PreviousCommunicationFragmentNew target;

    public PreviousCommunicationFragmentNew_ViewBinding(PreviousCommunicationFragmentNew target, View source) {
        this.target = target;

        // Each field is looked up in source by view id. The quoted field name goes with it to
        // Utils.findRequiredViewAsType.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    }

    @Override
    public void unbind() {
        PreviousCommunicationFragmentNew target = this.target;
        // This guard makes unbind usable once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTxtEmpty = null;
        target.mLayoutNoRecord = null;
        target.mImgHW = null;
    }
}
