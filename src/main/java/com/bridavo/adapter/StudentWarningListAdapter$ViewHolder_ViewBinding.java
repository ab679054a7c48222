/*
 * Finds the six views of a warning-list row by id (two texts, a circular photo, a horizontal
 * scroll view, the card-color strip and a checkbox) and stores them in the ViewHolder fields.
 * unbind clears them again. It nulls target first, so a second call throws IllegalStateException.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

public class StudentWarningListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentWarningListAdapter.ViewHolder target;

  public StudentWarningListAdapter$ViewHolder_ViewBinding(StudentWarningListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
    // The photo view must have the CircleImageView type, not just any ImageView, or the lookup
    // throws.
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.mHozScroll = Utils.findRequiredViewAsType(source, R.id.horizontalScroll, "field 'mHozScroll'", HorizontalScrollView.class);
    target.layoutWCardColor = Utils.findRequiredViewAsType(source, R.id.layoutWCardColor, "field 'layoutWCardColor'", LinearLayout.class);
    // Each lookup is required: a missing id or a view of the wrong type throws while the holder is
    // being created.
    target.chkStudent = Utils.findRequiredViewAsType(source, R.id.checkStudent, "field 'chkStudent'", CheckBox.class);
  }

  @Override
  public void unbind() {
    StudentWarningListAdapter.ViewHolder target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtStudentName = null;
    target.mTxtClassName = null;
    target.imgKid = null;
    target.mHozScroll = null;
    target.layoutWCardColor = null;
    target.chkStudent = null;
  }
}
