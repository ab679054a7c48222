/*
 * Binds a defaulter row's name, class, due date, amount and checkbox views onto the holder's
 * fields. The constructor finds each view by id under the root and casts it to its field type.
 * ButterKnife fails if one is missing. unbind nulls all five fields and works once; any further
 * call throws because the target is gone.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class DefaulterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, so a second unbind can be detected and rejected.
   */
  private DefaulterAdapter.ViewHolder target;

  public DefaulterAdapter$ViewHolder_ViewBinding(DefaulterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtDueDate = Utils.findRequiredViewAsType(source, R.id.txtDueDate, "field 'txtDueDate'", TextView.class);
    // The layout id is txtAmount, while the field is named txtamount.
    target.txtamount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtamount'", TextView.class);
    target.chkSelect = Utils.findRequiredViewAsType(source, R.id.chkSelect, "field 'chkSelect'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DefaulterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtClass = null;
    target.txtDueDate = null;
    target.txtamount = null;
    target.chkSelect = null;
  }
}
