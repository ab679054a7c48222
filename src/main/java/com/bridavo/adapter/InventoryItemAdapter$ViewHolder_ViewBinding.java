/*
 * Connects an InventoryItemAdapter.ViewHolder to the nine text views of one issued-item row:
 * student, class, remarks, attachment, item name, quantity, amount, issue date and item type. The
 * constructor assigns each view from the source view by id. unbind releases them all and works
 * once per binding.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class InventoryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder, or null once unbind has run.
   */
  private InventoryItemAdapter.ViewHolder target;

  public InventoryItemAdapter$ViewHolder_ViewBinding(InventoryItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if its id is absent from the row or names a
    // view that is not a TextView.
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'txtRemarks'", TextView.class);
    target.txtAttachment = Utils.findRequiredViewAsType(source, R.id.txtAttachment, "field 'txtAttachment'", TextView.class);
    target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txtItemName, "field 'txtItemName'", TextView.class);
    target.txtQuantity = Utils.findRequiredViewAsType(source, R.id.txtQuantity, "field 'txtQuantity'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtIssueDate = Utils.findRequiredViewAsType(source, R.id.txtIssueDate, "field 'txtIssueDate'", TextView.class);
    target.txtItemType = Utils.findRequiredViewAsType(source, R.id.txtItemType, "field 'txtItemType'", TextView.class);
  }

  @Override
  public void unbind() {
    InventoryItemAdapter.ViewHolder target = this.target;
    // Checking and clearing target before nulling the fields makes a repeated unbind fail at once
    // rather than act on a holder already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStudentName = null;
    target.txtClass = null;
    target.txtRemarks = null;
    target.txtAttachment = null;
    target.txtItemName = null;
    target.txtQuantity = null;
    target.txtAmount = null;
    target.txtIssueDate = null;
    target.txtItemType = null;
  }
}
