/*
 * Finds the day and date text views of one horizontal list item and stores them in the holder's
 * fields. unbind nulls both fields and drops the holder reference.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class AdapterHorizontalList$ViewHolder_ViewBinding implements Unbinder {
    private AdapterHorizontalList.ViewHolder target;

    public AdapterHorizontalList$ViewHolder_ViewBinding(AdapterHorizontalList.ViewHolder target, View source) {
        this.target = target;

        // Both views are required, so the item layout must contain these ids as TextViews.
        target.mTxtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'mTxtDay'", TextView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    }

    @Override
    public void unbind() {
        AdapterHorizontalList.ViewHolder target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtDay = null;
        target.mTxtDate = null;
    }
}
