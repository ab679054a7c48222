/*
 * Fills the five view fields of the thumbnail row holder from a row view and clears them again.
 * Every lookup is required, so a layout lacking any of these ids fails here at construction rather
 * than later with a null field.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class YouTubeThumbnailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YouTubeThumbnailAdapter.ViewHolder target;

  /**
   * Keeps the holder so that unbind can clear the same fields that were filled here.
   */
  public YouTubeThumbnailAdapter$ViewHolder_ViewBinding(
      YouTubeThumbnailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.image_play, "field 'mImgPlay'", ImageView.class);
    target.imageYouTube = Utils.findRequiredViewAsType(source, R.id.youtube_thumbnail_image, "field 'imageYouTube'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'mTxtTitle'", TextView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'mImgDelete'", ImageView.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'imgEye'", ImageView.class);
  }

  @Override
  public void unbind() {
    YouTubeThumbnailAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPlay = null;
    target.imageYouTube = null;
    target.mTxtTitle = null;
    target.mImgDelete = null;
    target.imgEye = null;
  }
}
