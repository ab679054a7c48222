/*
 * Finds a study-link row's title text and its copy and menu images by id and stores them in the
 * ViewHolder. unbind clears all three and nulls target first, so only the first call succeeds and
 * a second throws IllegalStateException.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StudyLinksAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudyLinksAdapter.ViewHolder target;

  public StudyLinksAdapter$ViewHolder_ViewBinding(StudyLinksAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'title'", TextView.class);
    // The copy and menu views must both be ImageViews or the lookup throws.
    target.mImgCopy = Utils.findRequiredViewAsType(source, R.id.imgCopy, "field 'mImgCopy'", ImageView.class);
    target.mImgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'mImgMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudyLinksAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mImgCopy = null;
    target.mImgMenu = null;
  }
}
