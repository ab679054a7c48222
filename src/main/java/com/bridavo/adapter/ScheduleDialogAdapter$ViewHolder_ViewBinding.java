/*
 * Finds the title text and the background layout of a fee-schedule row by id and stores them in
 * ScheduleDialogAdapter.ViewHolder, clearing them on unbind. It runs during the holder's
 * ButterKnife.bind call, and a second unbind throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class ScheduleDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ScheduleDialogAdapter.ViewHolder target;

    public ScheduleDialogAdapter$ViewHolder_ViewBinding(ScheduleDialogAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        // A required lookup: building the holder fails if layout_main is missing or is not a
        // RelativeLayout.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ScheduleDialogAdapter.ViewHolder target = this.target;
        if (target != null) {
            // Clearing the target first sends any repeat call to the throwing branch.
            this.target = null;

            target.mTxtTitle = null;
            target.mLayout = null;
        } else throw new IllegalStateException("Bindings already cleared.");
    }
}
