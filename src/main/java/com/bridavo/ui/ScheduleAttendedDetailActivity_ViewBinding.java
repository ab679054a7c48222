/*
 * Looks up the detail layout and toolbar in a root view and assigns them to the activity's fields.
 * unbind later sets those fields to null so the activity no longer holds the views.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class ScheduleAttendedDetailActivity_ViewBinding implements Unbinder {
  private ScheduleAttendedDetailActivity target;

  public ScheduleAttendedDetailActivity_ViewBinding(ScheduleAttendedDetailActivity target,
      View source) {
    this.target = target;

    target.layoutDetail = Utils.findRequiredViewAsType(source, R.id.layoutDetail, "field 'layoutDetail'", LinearLayout.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ScheduleAttendedDetailActivity target = this.target;
    // Once target has been set to null, a second unbind call throws, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDetail = null;
    target.mActionBarToolbar = null;
  }
}
