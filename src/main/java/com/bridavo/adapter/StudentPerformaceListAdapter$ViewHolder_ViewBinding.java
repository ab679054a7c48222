/*
 * Finds the five text views of a performance row by id and stores them in the matching ViewHolder
 * fields, then clears them on unbind. The constructor does every lookup at once and keeps the
 * holder in target. unbind nulls target before clearing the fields, so it works once and a second
 * call throws IllegalStateException.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StudentPerformaceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentPerformaceListAdapter.ViewHolder target;

  public StudentPerformaceListAdapter$ViewHolder_ViewBinding(StudentPerformaceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a TextView with that id under source; ButterKnife throws otherwise,
    // using the quoted field name in its message.
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
    target.mTxtPerformanceType = Utils.findRequiredViewAsType(source, R.id.txt_performance_type, "field 'mTxtPerformanceType'", TextView.class);
    target.mTxtIssueDate = Utils.findRequiredViewAsType(source, R.id.txt_issue_date, "field 'mTxtIssueDate'", TextView.class);
    target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'mTxtRemarks'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentPerformaceListAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtStudentName = null;
    target.mTxtClassName = null;
    target.mTxtPerformanceType = null;
    target.mTxtIssueDate = null;
    target.mTxtRemarks = null;
  }
}
