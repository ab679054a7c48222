/*
 * Binds the six views the attendance list screen needs from its layout into the activity's fields,
 * and clears them again on unbind.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class AttandanceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null, the bindings count as already cleared.
   */
  private AttandanceDetailActivity target;

  /**
   * Each lookup throws an exception naming the field if the view is missing or has another type,
   * so a layout without a matching id stops the screen when it binds.
   */
  public AttandanceDetailActivity_ViewBinding(AttandanceDetailActivity target, View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttandanceDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mLayout = null;
    target.mActionBarToolbar = null;
    target.mRecyclerView = null;
    target.mImgHW = null;
  }
}
