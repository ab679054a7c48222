/*
 * Finds the four text views and the card of AdminNoteAdapter.ViewHolder in an inflated row, stores
 * them in the holder and clears them on unbind. Field names do not follow the ids: mTxtTitle is
 * read from R.id.txtDate, mTxtStudent from R.id.txtText, mTxtText from R.id.txtText2 and mTxtDate
 * from R.id.txtText3.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class AdminNoteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdminNoteAdapter.ViewHolder target;

  public AdminNoteAdapter$ViewHolder_ViewBinding(AdminNoteAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtTitle'", TextView.class);
    target.mTxtText = Utils.findRequiredViewAsType(source, R.id.txtText2, "field 'mTxtText'", TextView.class);
    target.mTxtStudent = Utils.findRequiredViewAsType(source, R.id.txtText, "field 'mTxtStudent'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtText3, "field 'mTxtDate'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    // Nulling target first makes a second unbind throw at the check above.
    AdminNoteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtText = null;
    target.mTxtStudent = null;
    target.mTxtDate = null;
    target.mCardView = null;
  }
}
