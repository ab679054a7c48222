/*
 * Looks up the notification text, date text and card layout of a row by id, stores them on the
 * view holder, and clears all three on unbind.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ViewHolder target;

  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups leave a field null when its id is absent from the layout. The quoted field
    // names only label cast errors.
    target.txtNotification = Utils.findOptionalViewAsType(source, R.id.textNotification, "field 'txtNotification'", TextView.class);
    target.txtDate = Utils.findOptionalViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.layoutCardView = Utils.findOptionalViewAsType(source, R.id.layoutCardView, "field 'layoutCardView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.ViewHolder target = this.target;
    // Throws if the bindings were already cleared, so unbind can succeed once per instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNotification = null;
    target.txtDate = null;
    target.layoutCardView = null;
  }
}
