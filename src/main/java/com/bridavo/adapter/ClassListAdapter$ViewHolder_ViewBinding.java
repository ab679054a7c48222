/*
 * Connects ClassListAdapter.ViewHolder to its row layout by finding the title TextView and the
 * CardView by id and assigning them; unbind releases both and may be called only once.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class ClassListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassListAdapter.ViewHolder target;

  @UiThread
  public ClassListAdapter$ViewHolder_ViewBinding(ClassListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'mTxtName'", TextView.class);
    target.cardClass = Utils.findRequiredViewAsType(source, R.id.cardClass, "field 'cardClass'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassListAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.cardClass = null;
  }
}
