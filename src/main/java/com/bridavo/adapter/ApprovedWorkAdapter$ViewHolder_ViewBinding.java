/*
 * Fills the five view fields of a homework row's ViewHolder from its layout, and clears them on
 * unbind. Each lookup checks the view's type and throws, quoting the field description, if the id
 * is missing. target holds the bound holder until unbind nulls it, and a second unbind throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class ApprovedWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApprovedWorkAdapter.ViewHolder target;

  public ApprovedWorkAdapter$ViewHolder_ViewBinding(ApprovedWorkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'subjectName'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'className'", TextView.class);
    target.workDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'workDescription'", TextView.class);
    target.workDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'workDate'", TextView.class);
    // The only ImageView here; it shows the work-type icon that onBindViewHolder picks.
    target.imgWorkStatus = Utils.findRequiredViewAsType(source, R.id.imgWorkStatus, "field 'imgWorkStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApprovedWorkAdapter.ViewHolder target = this.target;
    // Guards against unbind running twice on the same holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectName = null;
    target.className = null;
    target.workDescription = null;
    target.workDate = null;
    target.imgWorkStatus = null;
  }
}
