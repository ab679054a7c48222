/*
 * Connects three view fields of SearchLibraryBookActivity to views found by id inside a source
 * view, and later clears them. The constructor looks up each view with its expected type. unbind
 * nulls the fields again and may be called only once per binding.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class SearchLibraryBookActivity_ViewBinding implements Unbinder {
  private SearchLibraryBookActivity target;

  public SearchLibraryBookActivity_ViewBinding(SearchLibraryBookActivity target, View source) {
    this.target = target;

    target.mLayoutNorecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNorecord'", RelativeLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.mRecyclerLibraryData = Utils.findRequiredViewAsType(source, R.id.recyclerLibraryData, "field 'mRecyclerLibraryData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchLibraryBookActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNorecord = null;
    target.edtSearch = null;
    target.mRecyclerLibraryData = null;
  }
}
