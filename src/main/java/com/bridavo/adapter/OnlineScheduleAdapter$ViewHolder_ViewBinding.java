/*
 * Binds every view field of the schedule row holder to the view with the matching id inside the
 * row, and clears those fields again on unbind. The constructor fills all thirteen fields from
 * source at once. The row layout must therefore contain each id with the expected widget class, or
 * Utils.findRequiredViewAsType throws. unbind may run only once: it drops target first and then
 * nulls the same thirteen fields, so a second call finds target null and throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class OnlineScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private OnlineScheduleAdapter.ViewHolder target;

  public OnlineScheduleAdapter$ViewHolder_ViewBinding(OnlineScheduleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view has
    // another class.
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'subjectName'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'className'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtScheduleType = Utils.findRequiredViewAsType(source, R.id.txt_schedule_type, "field 'mTxtScheduleType'", TextView.class);
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txt_date_from, "field 'mTxtDateFrom'", TextView.class);
    target.mTxtDateTill = Utils.findRequiredViewAsType(source, R.id.txt_date_till, "field 'mTxtDateTill'", TextView.class);
    // Looked up as a TextView, so the widget under btnStartJoin must be a TextView or a subclass
    // of it.
    target.mBtnStartJoin = Utils.findRequiredViewAsType(source, R.id.btnStartJoin, "field 'mBtnStartJoin'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'imgEye'", ImageView.class);
    target.mTxtMultiSession = Utils.findRequiredViewAsType(source, R.id.txtMultiSession, "field 'mTxtMultiSession'", TextView.class);
    target.layoutJoin = Utils.findRequiredViewAsType(source, R.id.layoutJoin, "field 'layoutJoin'", RelativeLayout.class);
    target.imgRestore = Utils.findRequiredViewAsType(source, R.id.imgRestore, "field 'imgRestore'", ImageView.class);
  }

  @Override
  public void unbind() {
    OnlineScheduleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectName = null;
    target.className = null;
    target.mTxtTitle = null;
    target.mTxtTeacherName = null;
    target.mTxtScheduleType = null;
    target.mTxtDateFrom = null;
    target.mTxtDateTill = null;
    target.mBtnStartJoin = null;
    target.imgDelete = null;
    target.imgEye = null;
    target.mTxtMultiSession = null;
    target.layoutJoin = null;
    target.imgRestore = null;
  }
}
