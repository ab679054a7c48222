/*
 * Connects a PreviousWarningCardAdminListAdapter.ViewHolder to the views of one inflated row and
 * later releases them, following ButterKnife's Unbinder contract. The constructor fills each view
 * field of the holder from the row by resource id. unbind sets every one of those fields back to
 * null, so the holder's views are usable only between those two calls.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class PreviousWarningCardAdminListAdapter$ViewHolder_ViewBinding
implements Unbinder {
    /**
     * The holder being bound. unbind sets it to null, and that null is how a second unbind is
     * detected and rejected.
     */
    private PreviousWarningCardAdminListAdapter.ViewHolder target;

    public PreviousWarningCardAdminListAdapter$ViewHolder_ViewBinding(PreviousWarningCardAdminListAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws, naming the quoted field, if the id is absent from the row layout or
        // the view found has another type. Removing or retyping any of these views in the layout
        // therefore makes the whole row fail to bind.
        viewHolder.mTxtAdmsnNo = Utils.findRequiredViewAsType(view, R.id.txt_admission_no, "field 'mTxtAdmsnNo'", TextView.class);
        viewHolder.mTxtRollNo = Utils.findRequiredViewAsType(view, R.id.txt_roll_no, "field 'mTxtRollNo'", TextView.class);
        viewHolder.mTxtStudentName = Utils.findRequiredViewAsType(view, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
        viewHolder.mTxtClassName = Utils.findRequiredViewAsType(view, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
        viewHolder.mTxtReason = Utils.findRequiredViewAsType(view, R.id.txt_reason, "field 'mTxtReason'", TextView.class);
        viewHolder.mTxtIssueDate = Utils.findRequiredViewAsType(view, R.id.txt_issue_date, "field 'mTxtIssueDate'", TextView.class);
        viewHolder.mTxtStatus = Utils.findRequiredViewAsType(view, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
        viewHolder.mTxtRemarks = Utils.findRequiredViewAsType(view, R.id.txt_remarks, "field 'mTxtRemarks'", TextView.class);
        viewHolder.mTxtCardType = Utils.findRequiredViewAsType(view, R.id.txt_card_type, "field 'mTxtCardType'", TextView.class);
        viewHolder.mLayoutData = Utils.findRequiredViewAsType(view, R.id.layoutData, "field 'mLayoutData'", LinearLayout.class);
        viewHolder.view = Utils.findRequiredView(view, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        PreviousWarningCardAdminListAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.mTxtAdmsnNo = null;
        viewHolder.mTxtRollNo = null;
        viewHolder.mTxtStudentName = null;
        viewHolder.mTxtClassName = null;
        viewHolder.mTxtReason = null;
        viewHolder.mTxtIssueDate = null;
        viewHolder.mTxtStatus = null;
        viewHolder.mTxtRemarks = null;
        viewHolder.mTxtCardType = null;
        viewHolder.mLayoutData = null;
        viewHolder.view = null;
    }
}
