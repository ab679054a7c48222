/*
 * Binds the four TextView fields of AdminNoticeAdapter.ViewHolder to views found by id in a row
 * layout, and clears them again. The constructor fills each field with
 * Utils.findRequiredViewAsType, which throws if an id is missing or the view has the wrong type.
 * unbind() nulls the fields and can succeed only once per binding.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class AdminNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {

    private AdminNoticeAdapter.ViewHolder target;


    public AdminNoticeAdapter$ViewHolder_ViewBinding(AdminNoticeAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        target.mTxtForBy = Utils.findRequiredViewAsType(source, R.id.txtForBy, "field 'mTxtForBy'", TextView.class);
        target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txtTeacherName, "field 'mTxtTeacherName'", TextView.class);
    }


    @Override
    public void unbind() {
        // The target is copied to a local first, so this.target can be nulled before the fields
        // are cleared. A second call then finds null and throws.
        AdminNoticeAdapter.ViewHolder target = this.target;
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
