/*
 * Binds the list and empty-text views of an inflated layout to an OfficeContactNumberFragment's
 * fields, taking the empty text from the platform id android.R.id.empty, and clears both fields on
 * unbind.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class OfficeContactNumberFragment_ViewBinding implements Unbinder {
  private OfficeContactNumberFragment target;

  public OfficeContactNumberFragment_ViewBinding(OfficeContactNumberFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    OfficeContactNumberFragment target = this.target;
    // Unbinding twice throws, because the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
  }
}
