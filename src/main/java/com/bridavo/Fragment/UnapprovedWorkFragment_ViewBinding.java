/*
 * Looks up the empty-state text and the RecyclerView of UnapprovedWorkFragment in the inflated
 * view and stores them in the fragment's fields; unbind nulls both fields again. Each lookup
 * throws if the id is missing or the view has another type.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class UnapprovedWorkFragment_ViewBinding implements Unbinder {
  private UnapprovedWorkFragment target;

  public UnapprovedWorkFragment_ViewBinding(UnapprovedWorkFragment target, View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerUnapprovedWork, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UnapprovedWorkFragment target = this.target;
    // unbind() may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to views of the destroyed layout.
    target.mTxtEmpty = null;
    target.mRecyclerView = null;
  }
}
