/*
 * Connects CalenderListFragment's two view fields to views found in the inflated layout, and
 * unbind clears them again.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class CalenderListFragment_ViewBinding implements Unbinder {
  private CalenderListFragment target;

  public CalenderListFragment_ViewBinding(CalenderListFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source and the view to have the given type;
    // otherwise it throws.
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CalenderListFragment target = this.target;
    // A second unbind is an error, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerView = null;
  }
}
