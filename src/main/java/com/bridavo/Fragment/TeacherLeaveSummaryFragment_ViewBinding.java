/*
 * Connects TeacherLeaveSummaryFragment to its inflated layout: the constructor finds the four
 * views by id and writes them into the fragment's fields, and hooks the date label and the
 * floating button to the fragment's onClick through a debouncing listener. unbind reverses this
 * and may be called only once.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavo.R;

public class TeacherLeaveSummaryFragment_ViewBinding implements Unbinder {
  private TeacherLeaveSummaryFragment target;

  private View viewFab;

  private View viewDate;

  public TeacherLeaveSummaryFragment_ViewBinding(final TeacherLeaveSummaryFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerLeaveSummary = Utils.findRequiredViewAsType(source, R.id.recyclerLeaveSummary, "field 'mRecyclerLeaveSummary'", RecyclerView.class);
    target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
    // The date label is both a field and a click source, so it is found once, cast, and kept in
    // viewDate for unbind.
    view = Utils.findRequiredView(source, R.id.date, "field 'mTxtDate' and method 'onClick'");
    target.mTxtDate = Utils.castView(view, R.id.date, "field 'mTxtDate'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    // The floating button has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherLeaveSummaryFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerLeaveSummary = null;
    target.mRecyclerViewTime = null;
    target.mTxtDate = null;
    target.mTxtEmpty = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbind.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
