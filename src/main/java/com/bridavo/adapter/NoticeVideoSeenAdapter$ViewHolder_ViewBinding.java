/*
 * Finds the name TextView in a row by id, stores it on the view holder, and nulls it on unbind.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class NoticeVideoSeenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeVideoSeenAdapter.ViewHolder target;

  public NoticeVideoSeenAdapter$ViewHolder_ViewBinding(NoticeVideoSeenAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Optional lookup: a layout without txtName leaves the field null rather than throwing.
    target.mTxtName = Utils.findOptionalViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeVideoSeenAdapter.ViewHolder target = this.target;
    // Guards against unbinding the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
  }
}
