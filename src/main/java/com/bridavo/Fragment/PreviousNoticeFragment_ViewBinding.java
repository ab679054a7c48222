/*
 * Assigns four views found by id in the given layout to fields of PreviousNoticeFragment, and sets
 * them back to null on unbind so the fragment stops holding them. Each lookup uses
 * findRequiredViewAsType, so a missing id or a view of another type makes construction fail.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class PreviousNoticeFragment_ViewBinding implements Unbinder {
  private PreviousNoticeFragment target;

  public PreviousNoticeFragment_ViewBinding(PreviousNoticeFragment target, View source) {
    this.target = target;

    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreviousNoticeFragment target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNoRecord = null;
    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mImgHW = null;
  }
}
