/*
 * Fills the period and free-teacher text views of a FreeTeacherAdapter row holder from its item
 * view, then nulls them on unbind. Each view is looked up as optional, so an id missing from the
 * layout leaves that field null.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class FreeTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FreeTeacherAdapter.ViewHolder target;

  public FreeTeacherAdapter$ViewHolder_ViewBinding(FreeTeacherAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtPeriod = Utils.findOptionalViewAsType(source, R.id.txt_period, "field 'mTxtPeriod'", TextView.class);
    target.mTxtFreeTeachers = Utils.findOptionalViewAsType(source, R.id.txt_freeTeachers, "field 'mTxtFreeTeachers'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeTeacherAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtPeriod = null;
    target.mTxtFreeTeachers = null;
  }
}
