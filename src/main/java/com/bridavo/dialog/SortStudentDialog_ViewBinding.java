/*
 * Assigns SortStudentDialog's two text views and its cancel button from the inflated layout by id
 * and type, and clears them again in unbind. No click listeners are attached here, because the
 * dialog sets itself as listener in onCreateView.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class SortStudentDialog_ViewBinding implements Unbinder {
    private SortStudentDialog target;

    public SortStudentDialog_ViewBinding(SortStudentDialog target, View source) {
        this.target = target;

        // Throws if the layout lacks this id; the description string only labels that error.
        target.mTxtByRollNo = Utils.findRequiredViewAsType(source, R.id.txt_by_rollnumber, "field 'mTxtByRollNo'", TextView.class);
        target.mTxtByName = Utils.findRequiredViewAsType(source, R.id.txt_by_name, "field 'mTxtByName'", TextView.class);
        target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mTxtCancel'", Button.class);
    }

    @Override
    public void unbind() {
        SortStudentDialog target = this.target;
        // target is cleared first, so a second unbind throws instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtByRollNo = null;
        target.mTxtByName = null;
        target.mTxtCancel = null;
    }
}
