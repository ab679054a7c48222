/*
 * Binds the six views of AdminNoteAdapterNew.ViewHolder: name, date-time and message texts, the
 * circular user picture, the card and the archive label. The constructor fills them all at once
 * and unbind clears them, after which the binding holds no holder.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

public class AdminNoteAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private AdminNoteAdapterNew.ViewHolder target;

  public AdminNoteAdapterNew$ViewHolder_ViewBinding(AdminNoteAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the stated class, so a
    // mismatched layout fails while the holder is being built.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtDateTime = Utils.findRequiredViewAsType(source, R.id.txtDateTime, "field 'mTxtDateTime'", TextView.class);
    target.mTxtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'mTxtMessage'", TextView.class);
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'mImgUser'", CircleImageView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
    target.txtArchiveChat = Utils.findRequiredViewAsType(source, R.id.txtArchiveChat, "field 'txtArchiveChat'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling target before clearing makes any repeated unbind throw here.
    AdminNoteAdapterNew.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mTxtDateTime = null;
    target.mTxtMessage = null;
    target.mImgUser = null;
    target.mCardView = null;
    target.txtArchiveChat = null;
  }
}
