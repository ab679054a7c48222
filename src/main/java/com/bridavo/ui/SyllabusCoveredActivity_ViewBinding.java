/*
 * Finds the four views used by SyllabusCoveredActivity in the given source view by id and stores
 * them in its fields; each lookup throws when the id is missing or the view has another type.
 * unbind nulls those fields and drops the target, so a second call throws IllegalStateException.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class SyllabusCoveredActivity_ViewBinding implements Unbinder {
  private SyllabusCoveredActivity target;

  public SyllabusCoveredActivity_ViewBinding(SyllabusCoveredActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerSyllabusCovered, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    SyllabusCoveredActivity target = this.target;
    // Binding and clearing are one-shot; the null target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
  }
}
