/*
 * Looks up each view that AdminHomeWorkAdapter.ViewHolder needs inside an inflated row and stores
 * it in the holder's fields, then clears those fields again in unbind. The constructor does every
 * lookup at once, so a row layout that lacks any of the thirteen ids fails while the holder is
 * being built rather than later when a field is first used. After unbind the binding keeps no
 * holder, and a second unbind is rejected.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class AdminHomeWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private AdminHomeWorkAdapter.ViewHolder target;

  public AdminHomeWorkAdapter$ViewHolder_ViewBinding(AdminHomeWorkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the given class;
    // the quoted field name only appears in that error message.
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'subjectName'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'className'", TextView.class);
    target.txtCreationFromDateLabel = Utils.findRequiredViewAsType(source, R.id.txtCreationFromDateLabel, "field 'txtCreationFromDateLabel'", TextView.class);
    target.txtCreationFromDate = Utils.findRequiredViewAsType(source, R.id.txtCreationFromDate, "field 'txtCreationFromDate'", TextView.class);
    target.txtDueDateLabel = Utils.findRequiredViewAsType(source, R.id.txtDueDateLabel, "field 'txtDueDateLabel'", TextView.class);
    target.txtDueDate = Utils.findRequiredViewAsType(source, R.id.txtDueDate, "field 'txtDueDate'", TextView.class);
    target.mTxtGrade = Utils.findRequiredViewAsType(source, R.id.txt_grade, "field 'mTxtGrade'", TextView.class);
    target.mTxtWorkTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtWorkTitle'", TextView.class);
    target.imgWorkStatus = Utils.findRequiredViewAsType(source, R.id.imgWorkStatus, "field 'imgWorkStatus'", ImageView.class);
    target.imgApprovedStatus = Utils.findRequiredViewAsType(source, R.id.img_approved_status, "field 'imgApprovedStatus'", ImageView.class);
    target.mImgAddEvent = Utils.findRequiredViewAsType(source, R.id.imgAddEvent, "field 'mImgAddEvent'", ImageView.class);
    target.mImgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'mImgDownload'", ImageView.class);
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before clearing makes any later unbind fail at the
    // check below.
    AdminHomeWorkAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views.
    target.subjectName = null;
    target.className = null;
    target.txtCreationFromDateLabel = null;
    target.txtCreationFromDate = null;
    target.txtDueDateLabel = null;
    target.txtDueDate = null;
    target.mTxtGrade = null;
    target.mTxtWorkTitle = null;
    target.imgWorkStatus = null;
    target.imgApprovedStatus = null;
    target.mImgAddEvent = null;
    target.mImgDownload = null;
    target.mTxtTeacherName = null;
  }
}
