/*
 * Looks up each view field of ClassListActivity in the source view, failing with the field name
 * when a view is missing or has the wrong type, and sends fab clicks to the activity's OnClick.
 * unbind nulls those fields and detaches the listener.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

public class ClassListActivity_ViewBinding implements Unbinder {
  private ClassListActivity target;

  private View fabView;

  public ClassListActivity_ViewBinding(ClassListActivity target, View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    fabView = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'OnClick'");
    target.fab = Utils.castView(fabView, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // A quick double tap calls OnClick once, so the filter dialog is not opened twice.
    fabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    ClassListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw at the check above.
    this.target = null;

    target.mTxtEmpty = null;
    target.mActionBarToolbar = null;
    target.mLayout = null;
    target.mRecyclerView = null;
    target.fab = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
