/*
 * Finds the student-name and detail text views of an academic-report row by id and stores them in
 * the ViewHolder. unbind clears both and nulls target first, so calling it a second time throws
 * IllegalStateException.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StudentsAcademicReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentsAcademicReportAdapter.ViewHolder target;

  public StudentsAcademicReportAdapter$ViewHolder_ViewBinding(
      StudentsAcademicReportAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
    // A missing id or a non-TextView here makes the lookup throw while the holder is created.
    target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentsAcademicReportAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtStudentName = null;
    target.mTxtDetail = null;
  }
}
