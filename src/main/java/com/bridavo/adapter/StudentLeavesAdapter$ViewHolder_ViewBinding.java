/*
 * Binds the 21 views of a StudentLeavesAdapter.ViewHolder row (seventeen TextViews and four
 * LinearLayouts) to the inflated layout by resource id, then nulls them all in unbind. Each lookup
 * carries the name of the field it fills. A missing or wrongly typed view therefore fails at
 * construction under that name, not later during bind. The constructor and unbind must cover the
 * same fields, or an unbound holder keeps references to old views.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StudentLeavesAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the single permitted unbind.
     */
    private StudentLeavesAdapter.ViewHolder target;

    public StudentLeavesAdapter$ViewHolder_ViewBinding(StudentLeavesAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view is not of
        // the given class, and the quoted field name appears in that error.
        target.mTxtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txtAdmsnNo, "field 'mTxtAdmsnNo'", TextView.class);
        target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
        target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
        target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'mTxtReason'", TextView.class);
        target.mTxtSubmittedBy = Utils.findRequiredViewAsType(source, R.id.txtSubmittedBy, "field 'mTxtSubmittedBy'", TextView.class);
        target.mTxtSubmittedOn = Utils.findRequiredViewAsType(source, R.id.txtSubmittedOn, "field 'mTxtSubmittedOn'", TextView.class);
        target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
        target.mTxtDateTo = Utils.findRequiredViewAsType(source, R.id.txtDateTo, "field 'mTxtDateTo'", TextView.class);
        target.mTxtTotalDays = Utils.findRequiredViewAsType(source, R.id.txtTotalDays, "field 'mTxtTotalDays'", TextView.class);
        target.mTxtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
        target.txtDays = Utils.findRequiredViewAsType(source, R.id.txtDays, "field 'txtDays'", TextView.class);
        // The approve/reject container is looked up as a LinearLayout because the adapter shows or
        // hides it as one unit; the class passed must match the field's declared type.
        target.mLayoutApproveReject = Utils.findRequiredViewAsType(source, R.id.layoutApproveReject, "field 'mLayoutApproveReject'", LinearLayout.class);
        target.mTxtApprove = Utils.findRequiredViewAsType(source, R.id.txtApprove, "field 'mTxtApprove'", TextView.class);
        target.mTxtReject = Utils.findRequiredViewAsType(source, R.id.txtReject, "field 'mTxtReject'", TextView.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
        target.txtReasonNew = Utils.findRequiredViewAsType(source, R.id.txtReasonNew, "field 'txtReasonNew'", TextView.class);
        target.txtStatusLabel = Utils.findRequiredViewAsType(source, R.id.txtStatusLabel, "field 'txtStatusLabel'", TextView.class);
        // The adapter hides layoutRemarks when a leave has no remarks and listens for clicks on
        // layoutName and layoutContact, so these three need their containers rather than the text
        // inside them.
        target.layoutRemarks = Utils.findRequiredViewAsType(source, R.id.layoutRemarks, "field 'layoutRemarks'", LinearLayout.class);
        target.layoutName = Utils.findRequiredViewAsType(source, R.id.layoutName, "field 'layoutName'", LinearLayout.class);
        target.layoutContact = Utils.findRequiredViewAsType(source, R.id.layoutContact, "field 'layoutContact'", LinearLayout.class);
        target.mTxtPartialLeave = Utils.findRequiredViewAsType(source, R.id.txtPartialLeave, "field 'mTxtPartialLeave'", TextView.class);
    }

    @Override
    public void unbind() {
        StudentLeavesAdapter.ViewHolder target = this.target;
        // Stops a second unbind, which would otherwise run over a holder whose fields are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields are nulled so that any later call trips the guard above.
        this.target = null;

        target.mTxtAdmsnNo = null;
        target.mTxtClassName = null;
        target.mTxtStudentName = null;
        target.mTxtReason = null;
        target.mTxtSubmittedBy = null;
        target.mTxtSubmittedOn = null;
        target.mTxtDateFrom = null;
        target.mTxtDateTo = null;
        target.mTxtTotalDays = null;
        target.mTxtContactNo = null;
        target.txtDays = null;
        target.mLayoutApproveReject = null;
        target.mTxtApprove = null;
        target.mTxtReject = null;
        target.txtStatus = null;
        target.txtReasonNew = null;
        target.txtStatusLabel = null;
        target.layoutRemarks = null;
        target.layoutName = null;
        target.layoutContact = null;
        target.mTxtPartialLeave = null;

    }
}
