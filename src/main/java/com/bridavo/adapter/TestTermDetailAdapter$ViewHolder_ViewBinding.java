/*
 * Connects the section title, the container for subject rows and the empty-state text of a
 * TestTermDetailAdapter card to its holder; unbind clears all three.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class TestTermDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestTermDetailAdapter.ViewHolder target;

  public TestTermDetailAdapter$ViewHolder_ViewBinding(TestTermDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type; layoutMain must be a
    // LinearLayout because the adapter adds subject rows to it.
    target.mTxtMain = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'mTxtMain'", TextView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    TestTermDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtMain = null;
    target.layoutMain = null;
    target.mTxtEmpty = null;
  }
}
