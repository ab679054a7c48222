/*
 * Connects each view field of an AdminDiarySummaryAdapter.ViewHolder to its view in an inflated
 * row, and clears them again. All four ids are resolved in the constructor, so a layout that lacks
 * one fails when the row is created. unbind nulls the same four fields and works once per binding.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class AdminDiarySummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdminDiarySummaryAdapter.ViewHolder target;

  public AdminDiarySummaryAdapter$ViewHolder_ViewBinding(AdminDiarySummaryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtForBy = Utils.findRequiredViewAsType(source, R.id.txtForBy, "field 'mTxtForBy'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txtTeacherName, "field 'mTxtTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminDiarySummaryAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtForBy = null;
    target.mTxtClassName = null;
    target.mTxtTeacherName = null;
  }
}
