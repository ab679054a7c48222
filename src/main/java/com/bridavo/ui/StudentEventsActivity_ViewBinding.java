/*
 * Finds the events screen's no-record layout and recycler view in the given root and assigns them
 * to the activity. unbind clears both fields; calling it again throws IllegalStateException
 * because target is already null.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StudentEventsActivity_ViewBinding implements Unbinder {
  private StudentEventsActivity target;

  public StudentEventsActivity_ViewBinding(StudentEventsActivity target, View source) {
    this.target = target;

    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source,R.id.relative_no_record,"field 'mLayoutNoRecord'",RelativeLayout.class);
    // If either id is missing from the layout, the constructor throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.recyclerSearchStudent,"field 'mRecyclerView'",RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentEventsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLayoutNoRecord = null;
    target.mRecyclerView = null;
  }
}
