/*
 * Binds the question-result row holder's three text fields and two indicator images to views in
 * its layout, and clears all five on unbind. The target reference doubles as the bound flag:
 * unbind nulls it before clearing the fields, so a repeated unbind throws instead of running
 * again.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class ViewStudentTestDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewStudentTestDetailAdapter.ViewHolder target;

  public ViewStudentTestDetailAdapter$ViewHolder_ViewBinding(
      ViewStudentTestDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup must find a view of the stated type; the field name string only labels the
    // error if it does not.
    target.mTxtQuestion = Utils.findRequiredViewAsType(source, R.id.txtQuestion, "field 'mTxtQuestion'", TextView.class);
    target.mTxtCorrectOption = Utils.findRequiredViewAsType(source, R.id.txtCorrectOption, "field 'mTxtCorrectOption'", TextView.class);
    target.mTxtSelectedOption = Utils.findRequiredViewAsType(source, R.id.txtSelectedOption, "field 'mTxtSelectedOption'", TextView.class);
    target.imgCorrect = Utils.findRequiredViewAsType(source, R.id.imgCorrect, "field 'imgCorrect'", ImageView.class);
    target.imgWrong = Utils.findRequiredViewAsType(source, R.id.imgWrong, "field 'imgWrong'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewStudentTestDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtQuestion = null;
    target.mTxtCorrectOption = null;
    target.mTxtSelectedOption = null;
    target.imgCorrect = null;
    target.imgWrong = null;
  }
}
