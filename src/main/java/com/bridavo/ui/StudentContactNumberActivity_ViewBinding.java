/*
 * Finds the contact screen's recycler, header bar, search field and empty-text view in the given
 * root and stores them on the activity. unbind clears them and throws if called twice. No click
 * listeners are attached, so there is nothing else to detach.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StudentContactNumberActivity_ViewBinding implements Unbinder {
  private StudentContactNumberActivity target;

  public StudentContactNumberActivity_ViewBinding(StudentContactNumberActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.recyclerPreviousWork,"field 'mRecyclerView'",RecyclerView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source,R.id.headerbar,"field 'layoutHeader'",LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source,R.id.edtSearch,"field 'edtSearch'",EditText.class);
    // The empty view uses the platform id android.R.id.empty rather than an app id.
    target.mTxtEmpty = Utils.findRequiredViewAsType(source,android.R.id.empty,"field 'mTxtEmpty'",TextView.class);
  }

  @Override
  public void unbind() {
    StudentContactNumberActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.layoutHeader = null;
    target.edtSearch = null;
    target.mTxtEmpty = null;
  }
}
