/*
 * Binds the empty-state TextView and the RecyclerView of ApprovedWorkFragment by id, and fails if
 * either is missing. unbind clears both fields and drops the target, and a second call throws.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class ApprovedWorkFragment_ViewBinding implements Unbinder {
  private ApprovedWorkFragment target;

  public ApprovedWorkFragment_ViewBinding(ApprovedWorkFragment target, View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerUnapprovedWork, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApprovedWorkFragment target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerView = null;
  }
}
