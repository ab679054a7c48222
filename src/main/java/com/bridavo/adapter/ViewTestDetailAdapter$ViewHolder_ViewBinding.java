/*
 * Wires the five text views of a test-result row into a ViewTestDetailAdapter.ViewHolder and later
 * clears them again. The constructor runs when ButterKnife.bind is called in the holder's
 * constructor. It looks up each id in the inflated row and throws if one is missing or holds
 * another view type. unbind nulls the same fields and may be called only once.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class ViewTestDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; it then becomes null, which marks the bindings as cleared.
   */
  private ViewTestDetailAdapter.ViewHolder target;

  public ViewTestDetailAdapter$ViewHolder_ViewBinding(ViewTestDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtStartDateTime = Utils.findRequiredViewAsType(source, R.id.txtStartDateTime, "field 'mTxtStartDateTime'", TextView.class);
    target.mTxtEndDateTime = Utils.findRequiredViewAsType(source, R.id.txtEndDateTime, "field 'mTxtEndDateTime'", TextView.class);
    target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
    target.mTxtMarksObtained = Utils.findRequiredViewAsType(source, R.id.txtMarkObtained, "field 'mTxtMarksObtained'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewTestDetailAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mTxtStartDateTime = null;
    target.mTxtEndDateTime = null;
    target.mTxtDetail = null;
    target.mTxtMarksObtained = null;
  }
}
