/*
 * Looks up the report screen's date fields, no-record layout and report list in the given root
 * view and assigns them to the activity's fields. Clicks on the from-date, to-date and get-report
 * views all go to the activity's single onClick handler. The constructor must run before the
 * activity uses those fields. unbind undoes this by clearing the fields and listeners, and it may
 * be called only once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StudentAcademicReportActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards means the bindings are cleared.
   */
  private StudentAcademicReportActivity target;

  /**
   * This view and the two below are kept only so unbind can detach their click listeners. The
   * get-report view has no field on the activity.
   */
  private View fromDateView;

  private View toDateView;

  private View getReportView;

  public StudentAcademicReportActivity_ViewBinding(StudentAcademicReportActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing from source, findRequiredView throws with this description, so a layout
    // without txtFromDate fails at bind time and not on first use.
    view = Utils.findRequiredView(source, R.id.txtFromDate, "field 'mTxtFromDate' and method 'onClick'");
    target.mTxtFromDate = Utils.castView(view,R.id.txtFromDate,"field 'mTxtFromDate'",TextView.class);

    fromDateView = view;
    // The debouncing listener drops rapid repeat taps. All three listeners call the same
    // target.onClick, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtToDate, "field 'mTxtToDate' and method 'onClick'");
    target.mTxtToDate = Utils.castView(view,R.id.txtToDate,"field 'mTxtToDate'",TextView.class);
    toDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutNorecord = Utils.findRequiredViewAsType(source,R.id.relative_no_record,"field 'mLayoutNorecord'",RelativeLayout.class);
    target.mRecyclerStudentReport = Utils.findRequiredViewAsType(source,R.id.recyclerReportData,"field 'mRecyclerStudentReport'",RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txtGetReport, "method 'onClick'");
    getReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentAcademicReportActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTxtFromDate = null;
    target.mTxtToDate = null;
    target.mLayoutNorecord = null;
    target.mRecyclerStudentReport = null;

    fromDateView.setOnClickListener(null);
    fromDateView = null;
    toDateView.setOnClickListener(null);
    toDateView = null;
    getReportView.setOnClickListener(null);
    getReportView = null;
  }
}
