/*
 * Connects ClassContactNumberFragment's list, empty text and search field to views found in the
 * inflated layout, and clears those three fields again on unbind.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class ClassContactNumberFragment_ViewBinding implements Unbinder {
  private ClassContactNumberFragment target;

  public ClassContactNumberFragment_ViewBinding(ClassContactNumberFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the expected class,
    // and names the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    ClassContactNumberFragment target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.edtSearch = null;
  }
}
