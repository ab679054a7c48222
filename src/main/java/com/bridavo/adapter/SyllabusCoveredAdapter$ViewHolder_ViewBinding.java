/*
 * Fills SyllabusCoveredAdapter.ViewHolder.name with the TextView whose id is txt_syllabus_title,
 * throwing if the row has no such view, and nulls the field on unbind.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class SyllabusCoveredAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SyllabusCoveredAdapter.ViewHolder target;

  public SyllabusCoveredAdapter$ViewHolder_ViewBinding(SyllabusCoveredAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.txt_syllabus_title, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    SyllabusCoveredAdapter.ViewHolder target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
