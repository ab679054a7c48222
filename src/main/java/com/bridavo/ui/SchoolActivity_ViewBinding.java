/*
 * Assigns the school list container found in a root view to the activity's field when constructed;
 * unbind sets it back to null. Calling unbind a second time throws IllegalStateException because
 * target is already null.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class SchoolActivity_ViewBinding implements Unbinder {
  private SchoolActivity target;

  public SchoolActivity_ViewBinding(SchoolActivity target, View source) {
    this.target = target;

    target.mLayoutSchool = Utils.findRequiredViewAsType(source, R.id.layoutSchool, "field 'mLayoutSchool'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSchool = null;
  }
}
