/*
 * Connects the six views of a GalleryAdapter row holder to its item view by id and detaches them
 * again. The constructor looks up each view as optional, so an id absent from the layout leaves
 * that field null instead of throwing. unbind clears the target reference before nulling the
 * fields, so a second call throws IllegalStateException.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.ViewHolder target;

  public GalleryAdapter$ViewHolder_ViewBinding(GalleryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findOptionalViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
    target.imgCategory = Utils.findOptionalViewAsType(source, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
    target.layoutEvent = Utils.findOptionalViewAsType(source, R.id.mainEvent, "field 'layoutEvent'", RelativeLayout.class);
    target.layoutAdd = Utils.findOptionalViewAsType(source, R.id.mainAdd, "field 'layoutAdd'", RelativeLayout.class);
    target.imgPlay = Utils.findOptionalViewAsType(source, R.id.play, "field 'imgPlay'", ImageView.class);
    target.imgCross = Utils.findOptionalViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the null check above catches any repeated call.
    this.target = null;

    target.name = null;
    target.imgCategory = null;
    target.layoutEvent = null;
    target.layoutAdd = null;
    target.imgPlay = null;
    target.imgCross = null;
  }
}
