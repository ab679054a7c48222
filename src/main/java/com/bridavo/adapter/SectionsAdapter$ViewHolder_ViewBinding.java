/*
 * Connects a SectionsAdapter.ViewHolder to its row: the constructor finds the check box and layout
 * by id and stores them on the holder, and unbind releases both references.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class SectionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SectionsAdapter.ViewHolder target;

  public SectionsAdapter$ViewHolder_ViewBinding(SectionsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SectionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.checkBox = null;
    target.layout = null;
  }
}
