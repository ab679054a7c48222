/*
 * Finds the title text and tick icon of a GradeTypeAdapter row holder in its item view and nulls
 * them on unbind. Both lookups are optional, so a missing id yields null, and a repeated unbind
 * throws IllegalStateException.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class GradeTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GradeTypeAdapter.ViewHolder target;

  public GradeTypeAdapter$ViewHolder_ViewBinding(GradeTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findOptionalViewAsType(source, R.id.txt_name, "field 'mTxtTitle'", TextView.class);
    target.mImgIcon = Utils.findOptionalViewAsType(source, R.id.img_tick, "field 'mImgIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    GradeTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mImgIcon = null;
  }
}
