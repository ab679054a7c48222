/*
 * Connects the five TextViews of a StudentEventsAdapter.ViewHolder to the views in an inflated row
 * by resource id, and clears those references again in unbind. The holder's fields are usable as
 * soon as the constructor returns. unbind may run only once after that.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StudentEventsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder only until unbind; null means the bindings are already cleared.
     */
    private StudentEventsAdapter.ViewHolder target;

    public StudentEventsAdapter$ViewHolder_ViewBinding(StudentEventsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'mTxtDetail'", TextView.class);
        target.mTxtPosition = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'mTxtPosition'", TextView.class);
        target.mTxtFromDate = Utils.findRequiredViewAsType(source, R.id.txt_fromdate, "field 'mTxtFromDate'", TextView.class);
        target.mTxtToDate = Utils.findRequiredViewAsType(source, R.id.txt_todate, "field 'mTxtToDate'", TextView.class);
    }

    @Override
    public void unbind() {
        StudentEventsAdapter.ViewHolder target = this.target;
        // A repeated unbind finds null here and fails loudly rather than passing over an
        // already-cleared holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTxtTitle = null;
        target.mTxtDetail = null;
        target.mTxtPosition = null;
        target.mTxtFromDate = null;
        target.mTxtToDate = null;

    }
}
