/*
 * Looks up the four views GalleryActivity uses by id in the given root view and assigns them to
 * its fields: the empty-state layout, the grid, and the empty-state image and text. It throws if
 * one is absent or has another type. unbind clears the fields and the target, so calling it twice
 * throws.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.downloads_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTextEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.mLayoutNoRecord = null;
    target.mRecyclerView = null;
    target.mImgHW = null;
    target.mTextEmpty = null;
  }
}
