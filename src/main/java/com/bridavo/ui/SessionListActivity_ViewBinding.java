/*
 * Attaches the session screen's toolbar, list and empty text to their views when constructed, and
 * releases all three on unbind.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class SessionListActivity_ViewBinding implements Unbinder {
  private SessionListActivity target;

  /**
   * Lookups throw when an id is missing or has the wrong view type, so a layout lacking any of the
   * three fails at bind time.
   */
  public SessionListActivity_ViewBinding(SessionListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerSession, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    SessionListActivity target = this.target;
    // Unbinding twice is refused; setting target to null first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
    target.mTxtEmpty = null;
  }
}
