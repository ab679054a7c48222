/*
 * Connects a SelectTopicAdapter.ViewHolder to its row: the constructor finds the details text,
 * main text and check box by id and assigns them to the holder. It fails at once if any view is
 * absent or of another type. unbind clears them again.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class SelectTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectTopicAdapter.ViewHolder target;

  public SelectTopicAdapter$ViewHolder_ViewBinding(SelectTopicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.txt_syllabus_details, "field 'name'", TextView.class);
    target.mTxtMain = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'mTxtMain'", TextView.class);
    target.mcheck = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mcheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectTopicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.name = null;
    target.mTxtMain = null;
    target.mcheck = null;
  }
}
