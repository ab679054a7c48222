/*
 * Wires the driver dashboard's six buttons to DriverDashboardActivity. The constructor looks up
 * each required view in the source view and stores four of them in the target's Button fields.
 * Every click on any of the six is sent through a debouncing listener to target.onClick. unbind
 * undoes the wiring once: it clears the target's button fields, detaches each listener and drops
 * the kept view references.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DriverDashboardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null here means the bindings were already
   * released.
   */
  private DriverDashboardActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can detach its listener. This includes
   * the profile and list buttons, which have no field on the target.
   */
  private View viewRecord;

  private View viewNotices;

  private View viewReportIssue;

  private View viewLogs;

  private View viewList;

  private View viewProfile;

  public DriverDashboardActivity_ViewBinding(final DriverDashboardActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnRecord, "field 'mBtnRecord' and method 'onClick'");
    target.mBtnRecord = Utils.castView(view, R.id.btnRecord, "field 'mBtnRecord'", Button.class);
    viewRecord = view;
    // Butter Knife's debouncing listener drops clicks that arrive right after one it has just
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogs, "field 'mBtnLogs' and method 'onClick'");
    target.mBtnLogs = Utils.castView(view, R.id.btnLogs, "field 'mBtnLogs'", Button.class);
    viewLogs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReportIssue, "field 'mBtnReportIssues' and method 'onClick'");
    target.mBtnReportIssues = Utils.castView(view, R.id.btnReportIssue, "field 'mBtnReportIssues'", Button.class);
    viewReportIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNotices, "field 'mBtnNotices' and method 'onClick'");
    target.mBtnNotices = Utils.castView(view, R.id.btnNotices, "field 'mBtnNotices'", Button.class);
    viewNotices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The profile and list buttons only get a click handler; the target has no field for them.
    view = Utils.findRequiredView(source, R.id.btnProfile, "method 'onClick'");
    viewProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnList, "method 'onClick'");
    viewList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriverDashboardActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRecord = null;
    target.mBtnLogs = null;
    target.mBtnReportIssues = null;
    target.mBtnNotices = null;

    // Each listener captures target, so clearing it stops the views from keeping the activity
    // reachable after unbind.
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewLogs.setOnClickListener(null);
    viewLogs = null;
    viewReportIssue.setOnClickListener(null);
    viewReportIssue = null;
    viewNotices.setOnClickListener(null);
    viewNotices = null;
    viewProfile.setOnClickListener(null);
    viewProfile = null;
    viewList.setOnClickListener(null);
    viewList = null;
  }
}
