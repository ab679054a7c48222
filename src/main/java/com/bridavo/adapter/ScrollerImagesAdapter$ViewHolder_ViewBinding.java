/*
 * Binds the four views of a scroller-gallery row into a ScrollerImagesAdapter.ViewHolder's fields
 * by resource id, and nulls them on unbind. Clearing the stored target means a second unbind
 * throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class ScrollerImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScrollerImagesAdapter.ViewHolder target;

  public ScrollerImagesAdapter$ViewHolder_ViewBinding(ScrollerImagesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The imgScroller id fills the field named imgCategory, and the mainEvent id fills
    // layoutEvent.
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.imgScroller, "field 'imgCategory'", ImageView.class);
    target.layoutEvent = Utils.findRequiredViewAsType(source, R.id.mainEvent, "field 'layoutEvent'", RelativeLayout.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScrollerImagesAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind, because the target reference is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCategory = null;
    target.layoutEvent = null;
    target.imgEdit = null;
    target.imgDelete = null;
  }
}
