/*
 * Connects NotificationActivity's annotated fields and its fab click handler to views found in the
 * given source view, and clears them again on unbind. The constructor must run after the layout is
 * inflated, because each required lookup fails when its id is missing.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavo.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View viewFab;

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mRecyclerNotification = Utils.findRequiredViewAsType(source, R.id.recyclerNotification, "field 'mRecyclerNotification'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'OnClick'");
    viewFab = view;
    // The debouncing listener drops rapid repeat taps before passing the click to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNoRecord = null;
    target.mRecyclerNotification = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
