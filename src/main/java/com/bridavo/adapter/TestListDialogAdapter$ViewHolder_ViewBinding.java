/*
 * Connects a TestListDialogAdapter row's title text and main layout to its view holder; unbind
 * nulls both so the holder no longer refers to the row's views.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class TestListDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestListDialogAdapter.ViewHolder target;

  public TestListDialogAdapter$ViewHolder_ViewBinding(TestListDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row view or the view has a different type,
    // so both ids must exist in the row layout.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TestListDialogAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
