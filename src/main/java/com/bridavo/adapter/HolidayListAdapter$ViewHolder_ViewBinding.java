/*
 * Connects a HolidayListAdapter.ViewHolder to the views of one row and later releases them. The
 * constructor looks up each field's view by id in the source view and assigns it to the holder.
 * unbind clears those fields again and works only once per binding.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class HolidayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private HolidayListAdapter.ViewHolder target;

  public HolidayListAdapter$ViewHolder_ViewBinding(HolidayListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'description'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'date'", TextView.class);
    target.dueDate = Utils.findRequiredViewAsType(source, R.id.txt_duedate, "field 'dueDate'", TextView.class);
    target.mImgAddEvent = Utils.findRequiredViewAsType(source, R.id.imgAddEvent, "field 'mImgAddEvent'", ImageView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'mImgDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    HolidayListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.date = null;
    target.dueDate = null;
    target.mImgAddEvent = null;
    target.mImgDelete = null;
  }
}
