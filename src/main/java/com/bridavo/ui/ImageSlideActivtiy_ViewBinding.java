/*
 * ButterKnife binding for ImageSlideActivtiy: the constructor finds the toolbar, pager and
 * indicator in the given view and stores them in the activity, failing if any id is missing or of
 * the wrong type; unbind nulls those fields once.
 */
package com.bridavo.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.utils.CirclePageIndicator;

import butterknife.internal.Utils;

public class ImageSlideActivtiy_ViewBinding implements Unbinder {
  private ImageSlideActivtiy target;

  public ImageSlideActivtiy_ViewBinding(ImageSlideActivtiy target, View view) {
    this.target = target;

    target.mActionBarToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.myPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'myPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    ImageSlideActivtiy target = this.target;
    // A second unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarToolbar = null;
    target.myPager = null;
    target.mIndicator = null;
  }
}
