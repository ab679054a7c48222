/*
 * Wires the four views of a TestTermAdapter row into its view holder: the class name, uploaded and
 * result-declared texts, and the dot image that opens the row popup; unbind clears all four.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class TestTermAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestTermAdapter.ViewHolder target;

  public TestTermAdapter$ViewHolder_ViewBinding(TestTermAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from the row view or is not the stated type,
    // so a layout mismatch fails at construction.
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtUploaded = Utils.findRequiredViewAsType(source, R.id.txtUploaded, "field 'mTxtUploaded'", TextView.class);
    target.mTxtResultDeclared = Utils.findRequiredViewAsType(source, R.id.txtResultDeclared, "field 'mTxtResultDeclared'", TextView.class);
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    TestTermAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtClassName = null;
    target.mTxtUploaded = null;
    target.mTxtResultDeclared = null;
    target.imgDot = null;
  }
}
