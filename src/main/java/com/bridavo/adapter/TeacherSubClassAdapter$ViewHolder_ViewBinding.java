/*
 * Connects and releases the single text view of a TeacherSubClassAdapter row for ButterKnife: the
 * constructor stores the txtTitle view in txtReason, and unbind clears it.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class TeacherSubClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherSubClassAdapter.ViewHolder target;

  public TeacherSubClassAdapter$ViewHolder_ViewBinding(TeacherSubClassAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtReason = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtReason'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherSubClassAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtReason = null;
  }
}
