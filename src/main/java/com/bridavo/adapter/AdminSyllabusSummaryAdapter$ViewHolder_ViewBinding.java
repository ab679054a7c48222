/*
 * Binds the four TextView fields of AdminSyllabusSummaryAdapter.ViewHolder to views in the row
 * layout, and clears them again. Each field is found with Utils.findRequiredViewAsType, which
 * throws if an id is missing or the view has the wrong type. unbind() nulls the fields and can
 * succeed only once.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class AdminSyllabusSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {

    private AdminSyllabusSummaryAdapter.ViewHolder target;


    public AdminSyllabusSummaryAdapter$ViewHolder_ViewBinding(AdminSyllabusSummaryAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        target.mTxtForBy = Utils.findRequiredViewAsType(source, R.id.txtForBy, "field 'mTxtForBy'", TextView.class);
        target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txtTeacherName, "field 'mTxtTeacherName'", TextView.class);
    }


    @Override
    public void unbind() {
        // Copying to a local lets this.target be nulled first, so a repeat call sees null and
        // throws IllegalStateException.
        AdminSyllabusSummaryAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mTxtTitle = null;
        target.mTxtForBy = null;
        target.mTxtClassName = null;
        target.mTxtTeacherName = null;

    }
}
