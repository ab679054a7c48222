/*
 * Connects RaiseAlarmActivity's bound fields to views found in source and routes Submit clicks to
 * target.onClick through a debouncing listener; unbind clears each field and the listener.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavo.R;

public class RaiseAlarmActivity_ViewBinding implements Unbinder {
  private RaiseAlarmActivity target;

  private View submitView;

  public RaiseAlarmActivity_ViewBinding(final RaiseAlarmActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing spn_type, toolbar_actionbar or recyclerStations
    // fails here instead of leaving a null field.
    target.mSpnProblemType = Utils.findRequiredViewAsType(source, R.id.spn_type, "field 'mSpnProblemType'", Spinner.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mRecyclerStations = Utils.findRequiredViewAsType(source, R.id.recyclerStations, "field 'mRecyclerStations'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    // Kept so unbind can remove the listener.
    submitView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, which limits repeated Submit
    // presses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RaiseAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    this.target = null;

    target.mSpnProblemType = null;
    target.mActionBarToolbar = null;
    target.mRecyclerStations = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
