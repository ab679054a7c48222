/*
 * Connects the three view fields of FreeTeachersActivity to the views with ids spinDays,
 * recyclerFreeTeachers and relative_no_record in the given root view, and throws if any view is
 * missing or has another type. unbind nulls those fields again and can succeed only once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class FreeTeachersActivity_ViewBinding implements Unbinder {
  private FreeTeachersActivity target;

  public FreeTeachersActivity_ViewBinding(FreeTeachersActivity target, View source) {
    this.target = target;

    target.mSpnDays = Utils.findRequiredViewAsType(source, R.id.spinDays, "field 'mSpnDays'", Spinner.class);
    target.mRecyclerTeachers = Utils.findRequiredViewAsType(source, R.id.recyclerFreeTeachers, "field 'mRecyclerTeachers'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FreeTeachersActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding is released at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpnDays = null;
    target.mRecyclerTeachers = null;
    target.mLayoutNoRecord = null;
  }
}
