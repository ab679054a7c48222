/*
 * Binds a SessionListAdapter.ViewHolder to its row by finding the session name text and the check
 * image by id. unbind drops both references again and throws if called a second time.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class SessionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SessionListAdapter.ViewHolder target;

  public SessionListAdapter$ViewHolder_ViewBinding(SessionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or holds a view of another type.
    target.mTxtSessionName = Utils.findRequiredViewAsType(source, R.id.txtSessionName, "field 'mTxtSessionName'", TextView.class);
    target.mImgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'mImgCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    SessionListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtSessionName = null;
    target.mImgCheck = null;
  }
}
