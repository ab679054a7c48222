/*
 * Connects ClassCategoryDialogAdapter.ViewHolder to its row layout by finding the title TextView
 * and the main RelativeLayout by id and assigning them to the holder; a required view that is
 * missing or of another type makes the lookup fail.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class ClassCategoryDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassCategoryDialogAdapter.ViewHolder target;

  @UiThread
  public ClassCategoryDialogAdapter$ViewHolder_ViewBinding(ClassCategoryDialogAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCategoryDialogAdapter.ViewHolder target = this.target;
    // Target is cleared before the fields, so calling unbind a second time throws rather than
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
