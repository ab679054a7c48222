/*
 * Connects the StudyNotesActivity view fields to their views through ButterKnife: the constructor
 * looks each one up by id in source and assigns it, and unbind later clears them all.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class StudyNotesActivity_ViewBinding implements Unbinder {
  private StudyNotesActivity target;

  public StudyNotesActivity_ViewBinding(StudyNotesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error quoting the given field description if the id is
    // absent or the view has another type.
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'layoutHeader'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    StudyNotesActivity target = this.target;
    // A second unbind is rejected. The target reference is dropped before the fields are cleared,
    // so the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHW = null;
    target.mTxtEmpty = null;
    target.layoutHeader = null;
    target.mRecyclerView = null;
    target.edtSearch = null;
  }
}
