/*
 * Connects the views of a RecordActivityJobServiceNew layout to the activity and sends button
 * clicks back to it. The constructor looks up each required view in the source hierarchy and
 * stores it on the target's fields. The start, attendance and alarm buttons each get a debouncing
 * listener that calls target.onClick with the clicked view. The pick and drop buttons and the
 * toolbar are only assigned. unbind may run once: it clears the target's fields and listeners, and
 * a second call throws.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecordActivityJobServiceNew_ViewBinding implements Unbinder {
  private RecordActivityJobServiceNew target;

  /**
   * Kept so unbind can remove the listener, because target.mBtnStart is already nulled by the time
   * the listeners are detached.
   */
  private View btnStartView;

  private View btnMarkAttendanceView;

  private View btnRaiseAlarmView;

  public RecordActivityJobServiceNew_ViewBinding(final RecordActivityJobServiceNew target,
                                                 View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a missing button stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.btnStart, "field 'mBtnStart'", Button.class);
    btnStartView = view;
    // One handler serves all three buttons, so the clicked view is passed through to let
    // target.onClick tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance' and method 'onClick'");
    target.mBtnMarkAttendance = Utils.castView(view, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance'", Button.class);
    btnMarkAttendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm' and method 'onClick'");
    target.mBtnRaiseAlarm = Utils.castView(view, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm'", Button.class);
    btnRaiseAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These views are only assigned and get no listener here.
    target.mBtnPick = Utils.findRequiredViewAsType(source, R.id.btnPick, "field 'mBtnPick'", Button.class);
    target.mBtnDrop = Utils.findRequiredViewAsType(source, R.id.btnDrop, "field 'mBtnDrop'", Button.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RecordActivityJobServiceNew target = this.target;
    // this.target is nulled just below, so a repeated unbind fails at this check instead of
    // running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStart = null;
    target.mBtnMarkAttendance = null;
    target.mBtnRaiseAlarm = null;
    target.mBtnPick = null;
    target.mBtnDrop = null;
    target.mActionBarToolbar = null;

    // Listeners are removed through the saved views because the matching target fields were
    // cleared above.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnMarkAttendanceView.setOnClickListener(null);
    btnMarkAttendanceView = null;
    btnRaiseAlarmView.setOnClickListener(null);
    btnRaiseAlarmView = null;
  }
}
