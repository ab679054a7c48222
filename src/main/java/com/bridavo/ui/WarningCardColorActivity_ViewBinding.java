/*
 * Looks up the RecyclerView with id recyclerCard in the source view and stores it in the
 * activity's mRecyclerCards, throwing if it is absent or not a RecyclerView. unbind clears that
 * field and throws if it is called a second time.
 */
package com.bridavo.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class WarningCardColorActivity_ViewBinding implements Unbinder {
  private WarningCardColorActivity target;

  public WarningCardColorActivity_ViewBinding(WarningCardColorActivity target, View source) {
    this.target = target;

    target.mRecyclerCards = Utils.findRequiredViewAsType(source, R.id.recyclerCard, "field 'mRecyclerCards'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WarningCardColorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerCards = null;
  }
}
