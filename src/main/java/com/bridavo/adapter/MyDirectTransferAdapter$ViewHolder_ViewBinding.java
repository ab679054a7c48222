/*
 * Fills the eleven TextView fields of a MyDirectTransferAdapter.ViewHolder from its row view, and
 * clears them again. Each field is looked up by the resource id with the same name through
 * Utils.findRequiredViewAsType, which throws when a view is missing or is not a TextView, so the
 * row layout must provide all eleven. unbind nulls the holder reference first and then every
 * field, which lets the row views be released. A second call finds the reference already null and
 * throws IllegalStateException.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class MyDirectTransferAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyDirectTransferAdapter.ViewHolder target;

    public MyDirectTransferAdapter$ViewHolder_ViewBinding(MyDirectTransferAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is independent, so their order does not matter. The quoted field description
        // only names the field in the exception thrown when the view cannot be found.
        target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
        target.txtAdmNo = Utils.findRequiredViewAsType(source, R.id.txtAdmNo, "field 'txtAdmNo'", TextView.class);
        target.txtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'txtClassName'", TextView.class);
        target.txtAddedOn = Utils.findRequiredViewAsType(source, R.id.txtAddedOn, "field 'txtAddedOn'", TextView.class);
        target.txtPaymentAmount = Utils.findRequiredViewAsType(source, R.id.txtPaymentAmount, "field 'txtPaymentAmount'", TextView.class);
        target.txtPaymentDate = Utils.findRequiredViewAsType(source, R.id.txtPaymentDate, "field 'txtPaymentDate'", TextView.class);
        target.txtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'txtRemarks'", TextView.class);
        target.txtApprovalStatus = Utils.findRequiredViewAsType(source, R.id.txtApprovalStatus, "field 'txtApprovalStatus'", TextView.class);
        target.txtApprovalRemarks = Utils.findRequiredViewAsType(source, R.id.txtApprovalRemarks, "field 'txtApprovalRemarks'", TextView.class);
        target.txtFeeSchedule = Utils.findRequiredViewAsType(source, R.id.txtFeeSchedule, "field 'txtFeeSchedule'", TextView.class);
        target.txtAttachment = Utils.findRequiredViewAsType(source, R.id.txtAttachment, "field 'txtAttachment'", TextView.class);
    }

    @Override
    public void unbind() {
        MyDirectTransferAdapter.ViewHolder target = this.target;
        // Guards against a repeated unbind, since target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtStudentName = null;
        target.txtAdmNo = null;
        target.txtClassName = null;
        target.txtAddedOn = null;
        target.txtPaymentAmount = null;
        target.txtPaymentDate = null;
        target.txtRemarks = null;
        target.txtApprovalStatus = null;
        target.txtApprovalRemarks = null;
        target.txtFeeSchedule = null;
        target.txtAttachment = null;
    }
}
