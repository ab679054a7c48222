/*
 * ButterKnife binder that looks up the recycler view by id in the given source view and stores it
 * in the activity's field. unbind clears that field and drops the target, so a second unbind
 * throws.
 */
package com.bridavo.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class ManageDashboardScrollerImagesActivity_ViewBinding implements Unbinder {
  private ManageDashboardScrollerImagesActivity target;

  public ManageDashboardScrollerImagesActivity_ViewBinding(
      ManageDashboardScrollerImagesActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_images, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageDashboardScrollerImagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
