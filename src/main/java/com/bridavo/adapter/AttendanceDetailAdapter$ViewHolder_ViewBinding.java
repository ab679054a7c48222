/*
 * Wires the four text views of one attendance-detail row into its holder, and clears them again.
 * The constructor looks up each view by id under the row's root and casts it to TextView. The
 * required lookup fails if an id is missing or the view has another type.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class AttendanceDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttendanceDetailAdapter.ViewHolder target;

  public AttendanceDetailAdapter$ViewHolder_ViewBinding(AttendanceDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
    target.mTxtSchedule = Utils.findRequiredViewAsType(source, R.id.txtSchedule, "field 'mTxtSchedule'", TextView.class);
    target.mTxtVideos = Utils.findRequiredViewAsType(source, R.id.txtVideos, "field 'mTxtVideos'", TextView.class);
    target.mTxtWork = Utils.findRequiredViewAsType(source, R.id.txtWork, "field 'mTxtWork'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceDetailAdapter.ViewHolder target = this.target;
    // Unbinding works only once: the first call drops the holder reference and nulls its fields,
    // and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtStudentName = null;
    target.mTxtSchedule = null;
    target.mTxtVideos = null;
    target.mTxtWork = null;
  }
}
