/*
 * Binds the three views of SortTestsDialog by id and later clears them; it sets only fields, since
 * that dialog installs its own click handlers.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class SortTestsDialog_ViewBinding implements Unbinder {
  private SortTestsDialog target;

  public SortTestsDialog_ViewBinding(SortTestsDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, so the
    // layout must hold all three.
    target.mTxtByRollNo = Utils.findRequiredViewAsType(source, R.id.txt_by_rollnumber, "field 'mTxtByRollNo'", TextView.class);
    target.mTxtByName = Utils.findRequiredViewAsType(source, R.id.txt_by_name, "field 'mTxtByName'", TextView.class);
    target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mTxtCancel'", Button.class);
  }

  @Override
  public void unbind() {
    SortTestsDialog target = this.target;
    // A second unbind fails with an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtByRollNo = null;
    target.mTxtByName = null;
    target.mTxtCancel = null;
  }
}
