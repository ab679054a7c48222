/*
 * Binds the five views CtetTrainingVideos uses, finding each by id in the source view and casting
 * it to the field's type. unbind clears those fields and the target so the activity's views are no
 * longer held. A second unbind call throws, because target is already null.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class CtetTrainingVideos_ViewBinding implements Unbinder {
  private CtetTrainingVideos target;

  public CtetTrainingVideos_ViewBinding(CtetTrainingVideos target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or the view has a different type.
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    CtetTrainingVideos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHW = null;
    target.mTxtEmpty = null;
    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.edtSearch = null;
  }
}
