/*
 * Binds the color swatch and count text views of a StudentCardColorAdapter.ViewHolder on
 * construction and releases them in unbind, which may be called only once.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class StudentCardColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentCardColorAdapter.ViewHolder target;

  public StudentCardColorAdapter$ViewHolder_ViewBinding(StudentCardColorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the row layout lacks that id.
    target.mTxtColor = Utils.findRequiredViewAsType(source, R.id.txtColor, "field 'mTxtColor'", TextView.class);
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txtColorCount, "field 'mTxtCount'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentCardColorAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtColor = null;
    target.mTxtCount = null;
  }
}
