/*
 * Assigns three views found under the source root to fields of the target activity on
 * construction, and clears them in unbind, which may run only once per binding.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

/**
 * Binds the list, empty text and toolbar of ContactNumberActivity by id; no click listeners.
 */
public class ContactNumberActivity_ViewBinding implements Unbinder {
  private ContactNumberActivity target;

  public ContactNumberActivity_ViewBinding(ContactNumberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // class; the quoted field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.recyclerview_contact_number,"field 'mRecyclerView'",RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source,R.id.empty_text,"field 'mTxtEmpty'",TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'toolbar'",Toolbar.class);
  }

  @Override
  public void unbind() {
    ContactNumberActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the stored target first makes a second unbind hit the exception above instead of
    // clearing the fields again.
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.toolbar = null;
  }
}
