/*
 * Connects ten child views of a syllabus-topic row (text views, a SwitchCompat and several icons)
 * to SyllabusCoveredNextScreenAdapter.ViewHolder fields, and clears them again on unbind. Several
 * fields are named differently from their ids; for example, mTxtDate comes from txt_Time and mImg
 * from image1.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class SyllabusCoveredNextScreenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SyllabusCoveredNextScreenAdapter.ViewHolder target;

  public SyllabusCoveredNextScreenAdapter$ViewHolder_ViewBinding(
      SyllabusCoveredNextScreenAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view's class does not match the requested
    // type, and the quoted text labels the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.txt_syllabus_details, "field 'name'", TextView.class);
    target.mTxtMain = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'mTxtMain'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txt_Time, "field 'mTxtDate'", TextView.class);
    // The view must be a SwitchCompat; a plain framework Switch fails the type check.
    target.mSwitchCheck = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'mSwitchCheck'", SwitchCompat.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImg'", ImageView.class);
    target.mImgAddSubTopic = Utils.findRequiredViewAsType(source, R.id.imgAddSubTopic, "field 'mImgAddSubTopic'", ImageView.class);
    target.mImgEditTopic = Utils.findRequiredViewAsType(source, R.id.imgEditTopic, "field 'mImgEditTopic'", ImageView.class);
    target.txtClassesTaken = Utils.findRequiredViewAsType(source, R.id.txt_classes_taken, "field 'txtClassesTaken'", TextView.class);
    target.txtNumberOfClasses = Utils.findRequiredViewAsType(source, R.id.txt_number_of_classes, "field 'txtNumberOfClasses'", TextView.class);
    target.mImgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'mImgMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    SyllabusCoveredNextScreenAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws IllegalStateException rather than
    // running again.
    this.target = null;

    target.name = null;
    target.mTxtMain = null;
    target.mTxtDate = null;
    target.mSwitchCheck = null;
    target.mImg = null;
    target.mImgAddSubTopic = null;
    target.mImgEditTopic = null;
    target.txtClassesTaken = null;
    target.txtNumberOfClasses = null;
    target.mImgMenu = null;
  }
}
