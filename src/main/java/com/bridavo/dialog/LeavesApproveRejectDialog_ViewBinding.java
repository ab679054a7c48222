/*
 * Binds eleven views of the leave dialog to its fields, failing if any is missing or has the wrong
 * type. Only the approve/reject button gets a click listener, which forwards to the dialog's
 * OnClick through a debouncing listener. unbind nulls every field and detaches that listener, and
 * a second call throws.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LeavesApproveRejectDialog_ViewBinding implements Unbinder {
    private LeavesApproveRejectDialog target;

    /**
     * Kept so unbind can remove the click listener after the dialog's field is cleared.
     */
    private View txtApproveRejectView;

    public LeavesApproveRejectDialog_ViewBinding(LeavesApproveRejectDialog target, View source) {
        this.target = target;

        View view;
        target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
        target.mTxtSubmittedOn = Utils.findRequiredViewAsType(source, R.id.txtSubmittedOn, "field 'mTxtSubmittedOn'", TextView.class);
        target.txtLeaveType = Utils.findRequiredViewAsType(source, R.id.txtLeaveType, "field 'txtLeaveType'", TextView.class);
        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txtTeacherName, "field 'mTxtTeacherName'", TextView.class);
        target.mTxtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
        target.txtReasonNew = Utils.findRequiredViewAsType(source, R.id.txtReasonNew, "field 'txtReasonNew'", TextView.class);
        // The layout id txtRemarks is bound to the field edtRemarks, and the cast fails unless
        // that view is an EditText.
        target.edtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'edtRemarks'", EditText.class);
        // Throws with the given description if the button is absent from the layout.
        view = Utils.findRequiredView(source, R.id.txtApproveReject, "field 'txtApproveReject' and method 'OnClick'");
        target.txtApproveReject = Utils.castView(view, R.id.txtApproveReject, "field 'txtApproveReject'", TextView.class);
        this.txtApproveRejectView = view;
        // Quick repeated taps are dropped, so a single burst sends only one request through
        // OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.layoutLeaveType = Utils.findRequiredViewAsType(source, R.id.layoutLeaveType, "field 'layoutLeaveType'", LinearLayout.class);
        target.chkNotifySms = Utils.findRequiredViewAsType(source, R.id.chkNotifySms, "field 'chkNotifySms'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LeavesApproveRejectDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target first is what makes a repeated unbind hit the exception above.
            this.target = null;
            target.mTxtDateFrom = null;
            target.mTxtSubmittedOn = null;
            target.txtLeaveType = null;
            target.mTxtTeacherName = null;
            target.mTxtContactNo = null;
            target.txtStatus = null;
            target.txtReasonNew = null;
            target.edtRemarks = null;
            target.txtApproveReject = null;
            target.layoutLeaveType = null;
            target.chkNotifySms = null;
            // Removing the listener stops the view from calling into the dialog after it is
            // unbound.
            this.txtApproveRejectView.setOnClickListener(null);
            this.txtApproveRejectView = null;
        }
    }
}
