/*
 * Looks up the table and the button container of TestDetailFragment in the inflated view and
 * stores them in the fragment's fields, and clears them again in unbind. Each lookup throws if the
 * id is missing or the view has another type.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class TestDetailFragment_ViewBinding implements Unbinder {
  private TestDetailFragment target;

  public TestDetailFragment_ViewBinding(TestDetailFragment target, View source) {
    this.target = target;

    target.table = Utils.findRequiredViewAsType(source, R.id.tableLayout1, "field 'table'", TableLayout.class);
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TestDetailFragment target = this.target;
    // unbind() may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the fragment holding no views from the destroyed layout.
    target.table = null;
    target.layoutButtons = null;
  }
}
