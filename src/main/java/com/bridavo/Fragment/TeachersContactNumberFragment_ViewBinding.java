/*
 * Gives the fragment's three view fields their views from the inflated layout, failing if any ID
 * is missing, and clears them on unbind.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class TeachersContactNumberFragment_ViewBinding implements Unbinder {
  private TeachersContactNumberFragment fragment;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, so a missing view or a view of the wrong type
   * fails with an error that names the field.
   */
  public TeachersContactNumberFragment_ViewBinding(TeachersContactNumberFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    fragment.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    TeachersContactNumberFragment target = fragment;
    // A second unbind throws, because the first one cleared the fragment reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.mTxtEmpty = null;
    target.mRecyclerView = null;
    target.edtSearch = null;
  }
}
