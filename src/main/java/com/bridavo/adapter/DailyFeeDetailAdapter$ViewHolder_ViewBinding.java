/*
 * Binds the name and amount text views of a daily fee row's holder by id and clears both on
 * unbind. The stored holder is nulled first, so unbinding twice throws IllegalStateException.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class DailyFeeDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DailyFeeDetailAdapter.ViewHolder holder;

  public DailyFeeDetailAdapter$ViewHolder_ViewBinding(DailyFeeDetailAdapter.ViewHolder holder,
      View view) {
    this.holder = holder;

    holder.txtName = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'txtName'", TextView.class);
    holder.txtAmount = Utils.findRequiredViewAsType(view, R.id.txtAmount, "field 'txtAmount'", TextView.class);
  }

  @Override 
  public void unbind() {
    DailyFeeDetailAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which makes the check above fail on any repeat call.
    this.holder = null;

    holder.txtName = null;
    holder.txtAmount = null;
  }
}
