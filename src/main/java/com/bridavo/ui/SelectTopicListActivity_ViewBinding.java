/*
 * Attaches the topic screen's empty-state text and list to their views when constructed, and
 * clears both fields on unbind.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class SelectTopicListActivity_ViewBinding implements Unbinder {
  private SelectTopicListActivity target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so the layout must
   * contain both views.
   */
  public SelectTopicListActivity_ViewBinding(SelectTopicListActivity target, View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTest, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectTopicListActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerView = null;
  }
}
