/*
 * Attaches the title text view and the download icon of a DownloadsAdapter row holder by view id;
 * unbind clears both and may run only once, as a second call throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class DownloadsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadsAdapter.ViewHolder target;

  public DownloadsAdapter$ViewHolder_ViewBinding(DownloadsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The field named title is read from the view with id txtTitle.
    target.title = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'title'", TextView.class);
    target.mImgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'mImgDownload'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownloadsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mImgDownload = null;
  }
}
