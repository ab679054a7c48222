/*
 * Connects an AttendanceReportFragment to the views of its layout: the month label, the calendar
 * grid and two image buttons. Clicks on both buttons go to the fragment's onClick through a
 * debouncing listener, and unbind reverses all of this.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AttendanceReportFragment_ViewBinding implements Unbinder {
  private AttendanceReportFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view that received it, after the
   * fragment's own field has already been nulled.
   */
  private View previousButton;

  private View nextButton;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
   * ends up in that message. Both buttons call the same target.onClick with the clicked view, so
   * one method serves both.
   */
  public AttendanceReportFragment_ViewBinding(final AttendanceReportFragment target, View source) {
    this.target = target;

    View view;
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_prev, "field 'previous' and method 'onClick'");
    target.previous = Utils.castView(view, R.id.ib_prev, "field 'previous'", ImageButton.class);
    previousButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Ib_next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.Ib_next, "field 'next'", ImageButton.class);
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gv_calendar, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    AttendanceReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_month = null;
    target.previous = null;
    target.next = null;
    target.gridview = null;

    previousButton.setOnClickListener(null);
    previousButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
