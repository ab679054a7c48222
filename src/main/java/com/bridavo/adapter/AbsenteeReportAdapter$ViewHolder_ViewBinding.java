/*
 * Finds the six views of one absentee-report row and stores them in the holder's fields. Each
 * lookup is required, so the row layout must contain every id with the matching type, or binding
 * fails with a message naming the field. unbind nulls all six fields and drops the holder
 * reference, so a second unbind throws IllegalStateException.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class AbsenteeReportAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AbsenteeReportAdapter.ViewHolder target;

    public AbsenteeReportAdapter$ViewHolder_ViewBinding(AbsenteeReportAdapter.ViewHolder target, View source) {
        this.target = target;

        // The order of these lookups does not matter; each assignment is independent of the
        // others.
        target.mTxtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txtAdmsnNo, "field 'mTxtAdmsnNo'", TextView.class);
        target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
        target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
        target.mTxtFatherName = Utils.findRequiredViewAsType(source, R.id.txtFatherName, "field 'mTxtFatherName'", TextView.class);
        target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
        target.mTxtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
    }

    @Override
    public void unbind() {
        AbsenteeReportAdapter.ViewHolder target = this.target;
        // target is copied to a local before it is cleared, so the fields can still be nulled
        // after this.target is set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtAdmsnNo = null;
        target.mTxtClassName = null;
        target.mTxtStudentName = null;
        target.mTxtFatherName = null;
        target.mImgPhone = null;
        target.mTxtContactNo = null;
    }
}
