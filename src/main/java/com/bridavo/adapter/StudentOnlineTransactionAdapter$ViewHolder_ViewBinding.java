/*
 * Binds the nine TextViews of a StudentOnlineTransactionAdapter.ViewHolder to the inflated
 * transaction row by resource id, and releases them in unbind. If a view is missing, construction
 * fails with the name of the field it was meant for. unbind may run only once: it drops the target
 * first and then nulls each field, so a repeat call throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StudentOnlineTransactionAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the guard in unbind tests exactly this.
     */
    private StudentOnlineTransactionAdapter.ViewHolder target;

    public StudentOnlineTransactionAdapter$ViewHolder_ViewBinding(StudentOnlineTransactionAdapter.ViewHolder target, View source) {
        this.target = target;

        target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
        target.txtFeePaymenttransactionId = Utils.findRequiredViewAsType(source, R.id.txtFeePaymenttransactionId, "field 'txtFeePaymenttransactionId'", TextView.class);
        target.txtFeeSchedule = Utils.findRequiredViewAsType(source, R.id.txtFeeSchedule, "field 'txtFeeSchedule'", TextView.class);
        target.txtInitiatedAt = Utils.findRequiredViewAsType(source, R.id.txtInitiatedAt, "field 'txtInitiatedAt'", TextView.class);
        target.txtIsSuccessfull = Utils.findRequiredViewAsType(source, R.id.txtIsSuccessfull, "field 'txtIsSuccessfull'", TextView.class);
        target.txtIsVerified = Utils.findRequiredViewAsType(source, R.id.txtIsVerified, "field 'txtIsVerified'", TextView.class);
        target.txtSettlementDate = Utils.findRequiredViewAsType(source, R.id.txtSettlementDate, "field 'txtSettlementDate'", TextView.class);
        // txtReverify must exist in the layout even though the adapter often hides it, because the
        // holder's constructor registers a click listener on it.
        target.txtReverify = Utils.findRequiredViewAsType(source, R.id.txtReverify, "field 'txtReverify'", TextView.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        StudentOnlineTransactionAdapter.ViewHolder target = this.target;
        // A second unbind stops here instead of passing over fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.txtAmount = null;
        target.txtFeePaymenttransactionId = null;
        target.txtFeeSchedule = null;
        target.txtInitiatedAt = null;
        target.txtIsSuccessfull = null;
        target.txtIsVerified = null;
        target.txtSettlementDate = null;
        target.txtReverify = null;
        target.txtStatus = null;

    }
}
