/*
 * Binds the seven text views of a fee collection row's holder, finding each by id in the row view,
 * and clears them again on unbind. The constructor fills the holder's fields and keeps the holder
 * until unbind.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class CollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectionAdapter.ViewHolder holder;

  public CollectionAdapter$ViewHolder_ViewBinding(CollectionAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.txtName = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'txtName'", TextView.class);
    holder.txtRecieptId = Utils.findRequiredViewAsType(view, R.id.txtRecieptId, "field 'txtRecieptId'", TextView.class);
    // The holder's due-date field is filled from the txtDate id, so this field name and its view
    // id differ.
    holder.txtDueDate = Utils.findRequiredViewAsType(view, R.id.txtDate, "field 'txtDueDate'", TextView.class);
    holder.txtAmount = Utils.findRequiredViewAsType(view, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    holder.txtMode = Utils.findRequiredViewAsType(view, R.id.txtMode, "field 'txtMode'", TextView.class);
    holder.txtClassName = Utils.findRequiredViewAsType(view, R.id.txtClassName, "field 'txtClassName'", TextView.class);
    holder.txtFatherName = Utils.findRequiredViewAsType(view, R.id.txtFatherName, "field 'txtFatherName'", TextView.class);
  }

  @Override 
  public void unbind() {
    CollectionAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored holder is nulled before the fields are cleared, so any later unbind hits the
    // check above and throws instead of clearing twice.
    this.holder = null;

    holder.txtName = null;
    holder.txtRecieptId = null;
    holder.txtDueDate = null;
    holder.txtAmount = null;
    holder.txtMode = null;
    holder.txtClassName = null;
    holder.txtFatherName = null;
  }
}
