/*
 * Connects a HomeworkNotSentDialogAdapter.ViewHolder to the class-name and subject-name text views
 * of one row and releases them on unbind. Each lookup fails with the quoted field name if the id
 * is missing or is not a TextView.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class HomeworkNotSentDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeworkNotSentDialogAdapter.ViewHolder target;

  public HomeworkNotSentDialogAdapter$ViewHolder_ViewBinding(
      HomeworkNotSentDialogAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtSubjectName = Utils.findRequiredViewAsType(source, R.id.txtSubjectName, "field 'mTxtSubjectName'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkNotSentDialogAdapter.ViewHolder target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtClassName = null;
    target.mTxtSubjectName = null;
  }
}
