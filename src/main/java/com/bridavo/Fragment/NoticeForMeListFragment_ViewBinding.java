/*
 * Binds four views of an inflated layout to a NoticeForMeListFragment's fields and clears them
 * again. The constructor looks each view up by id in the source view with
 * Utils.findRequiredViewAsType, which throws when a required view is missing. unbind nulls those
 * fields and the stored target.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class NoticeForMeListFragment_ViewBinding implements Unbinder {
  private NoticeForMeListFragment target;

  public NoticeForMeListFragment_ViewBinding(NoticeForMeListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoticeForMeListFragment target = this.target;
    // A second unbind finds the target already null and throws, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
  }
}
