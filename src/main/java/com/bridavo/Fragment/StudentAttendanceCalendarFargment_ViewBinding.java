/*
 * Connects the fragment's annotated fields to views in an inflated layout. The constructor looks
 * up each view by id in source, checks its type and assigns it to the fragment field. unbind sets
 * every field back to null, and a second call throws because the target has already been cleared.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class StudentAttendanceCalendarFargment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private StudentAttendanceCalendarFargment target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the expected type.
   * The quoted field name appears in that error message.
   */
  public StudentAttendanceCalendarFargment_ViewBinding(StudentAttendanceCalendarFargment target,
      View source) {
    this.target = target;

    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gv_calendar, "field 'gridview'", GridView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.Ib_next, "field 'next'", ImageView.class);
    target.previous = Utils.findRequiredViewAsType(source, R.id.ib_prev, "field 'previous'", ImageView.class);
    target.txtPresentCount = Utils.findRequiredViewAsType(source, R.id.txtPresentCount, "field 'txtPresentCount'", TextView.class);
    target.txtPresent = Utils.findRequiredViewAsType(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.txtAbsentCount = Utils.findRequiredViewAsType(source, R.id.txtAbsentCount, "field 'txtAbsentCount'", TextView.class);
    target.txtAbsent = Utils.findRequiredViewAsType(source, R.id.txtAbsent, "field 'txtAbsent'", TextView.class);
    target.txtHalfLeaveCount = Utils.findRequiredViewAsType(source, R.id.txtHalfLeaveCount, "field 'txtHalfLeaveCount'", TextView.class);
    target.txtHalfLeave = Utils.findRequiredViewAsType(source, R.id.txtHalfLeave, "field 'txtHalfLeave'", TextView.class);
    target.txtFullLeaveCount = Utils.findRequiredViewAsType(source, R.id.txtFullLeaveCount, "field 'txtFullLeaveCount'", TextView.class);
    target.txtFullLeave = Utils.findRequiredViewAsType(source, R.id.txtFullLeave, "field 'txtFullLeave'", TextView.class);
    target.txtEarlyGoingCount = Utils.findRequiredViewAsType(source, R.id.txtEarlyGoingCount, "field 'txtEarlyGoingCount'", TextView.class);
    target.txtLateComingCount = Utils.findRequiredViewAsType(source, R.id.txtLateComingCount, "field 'txtLateComingCount'", TextView.class);
    target.mLayoutEarlyLate = Utils.findRequiredViewAsType(source, R.id.layoutEarlyLate, "field 'mLayoutEarlyLate'", LinearLayout.class);
  }

  /**
   * The target is cleared before the fields, so any later call fails at the null check. Nulling
   * each field drops the fragment's references to the old views.
   */
  @Override
  public void unbind() {
    StudentAttendanceCalendarFargment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_month = null;
    target.gridview = null;
    target.next = null;
    target.previous = null;
    target.txtPresentCount = null;
    target.txtPresent = null;
    target.txtAbsentCount = null;
    target.txtAbsent = null;
    target.txtHalfLeaveCount = null;
    target.txtHalfLeave = null;
    target.txtFullLeaveCount = null;
    target.txtFullLeave = null;
    target.txtEarlyGoingCount = null;
    target.txtLateComingCount = null;
    target.mLayoutEarlyLate = null;
  }
}
