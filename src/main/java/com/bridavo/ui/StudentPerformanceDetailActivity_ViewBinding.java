/*
 * Wires the detail activity's five TextView fields to views found in a given view tree, and clears
 * those fields again on unbind. The constructor does the whole binding in one pass, and unbind can
 * run only once per instance.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class StudentPerformanceDetailActivity_ViewBinding implements Unbinder {
    private StudentPerformanceDetailActivity target;

    public StudentPerformanceDetailActivity_ViewBinding(StudentPerformanceDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view is not a TextView; the
        // quoted field name goes into that error message.
        target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
        target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
        target.mTxtPerformanceType = Utils.findRequiredViewAsType(source, R.id.txt_performance_type, "field 'mTxtPerformanceType'", TextView.class);
        target.mTxtIssueDate = Utils.findRequiredViewAsType(source, R.id.txt_issue_date, "field 'mTxtIssueDate'", TextView.class);
        target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'mTxtRemarks'", TextView.class);
    }

    @Override
    public void unbind() {
        StudentPerformanceDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The reference is dropped before the fields are cleared, so a repeat call is caught by
        // the check above.
        this.target = null;

        target.mTxtStudentName = null;
        target.mTxtClassName = null;
        target.mTxtPerformanceType = null;
        target.mTxtIssueDate = null;
        target.mTxtRemarks = null;
    }
}
