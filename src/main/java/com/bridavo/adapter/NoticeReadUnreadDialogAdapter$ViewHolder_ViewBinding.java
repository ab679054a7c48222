/*
 * Looks up a row's title text and main layout by resource id, stores them on the given view
 * holder, and clears those fields again on unbind.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class NoticeReadUnreadDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeReadUnreadDialogAdapter.ViewHolder target;

  public NoticeReadUnreadDialogAdapter$ViewHolder_ViewBinding(NoticeReadUnreadDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each optional lookup leaves the field null when the id is absent from the inflated layout,
    // instead of failing. The quoted field name is used only in the cast error message.
    target.mTxtTitle = Utils.findOptionalViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mLayout = Utils.findOptionalViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NoticeReadUnreadDialogAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the target reference was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
