/*
 * Assigns DescriptionFragment's text field from the no-record text view of a root view, and clears
 * it again on unbind, which throws if the bindings were already cleared.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class DescriptionFragment_ViewBinding implements Unbinder {
  private DescriptionFragment target;

  public DescriptionFragment_ViewBinding(DescriptionFragment target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.textNoRecord, "field 'mTxtTitle'", TextView.class);
  }

  @Override public void unbind() {
    DescriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
  }
}
