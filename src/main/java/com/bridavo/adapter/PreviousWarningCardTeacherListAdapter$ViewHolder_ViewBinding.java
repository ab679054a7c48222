/*
 * Binds the fields of a PreviousWarningCardTeacherListAdapter.ViewHolder to one inflated row by
 * resource id and nulls them again on unbind, as ButterKnife's Unbinder requires. Only the fields
 * annotated in that holder are handled here. The holder looks up its colour strip itself, so this
 * class neither sets nor clears it.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class PreviousWarningCardTeacherListAdapter$ViewHolder_ViewBinding
implements Unbinder {
    private PreviousWarningCardTeacherListAdapter.ViewHolder target;

    public PreviousWarningCardTeacherListAdapter$ViewHolder_ViewBinding(PreviousWarningCardTeacherListAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.mTxtReason = Utils.findRequiredViewAsType(view, R.id.txt_reason, "field 'mTxtReason'", TextView.class);
        viewHolder.mTxtIssueDate = Utils.findRequiredViewAsType(view, R.id.txt_issue_date, "field 'mTxtIssueDate'", TextView.class);
        viewHolder.mTxtStatus = Utils.findRequiredViewAsType(view, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
        viewHolder.mTxtCardType = Utils.findRequiredViewAsType(view, R.id.txt_card_type, "field 'mTxtCardType'", TextView.class);
        viewHolder.mLayoutData = Utils.findRequiredViewAsType(view, R.id.layoutData, "field 'mLayoutData'", LinearLayout.class);
        // As with the lookups above, a missing id or a view that is not a TextView throws, naming
        // this field.
        viewHolder.txt_teacher_name = Utils.findRequiredViewAsType(view, R.id.txt_teacher_name, "field 'txt_teacher_name'", TextView.class);
    }

    @Override
    public void unbind() {
        PreviousWarningCardTeacherListAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind throws.
        this.target = null;
        viewHolder.mTxtReason = null;
        viewHolder.mTxtIssueDate = null;
        viewHolder.mTxtStatus = null;
        viewHolder.mTxtCardType = null;
        viewHolder.mLayoutData = null;
        viewHolder.txt_teacher_name = null;
    }
}
