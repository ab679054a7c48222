/*
 * Binds the timetable row holder's fields to the views of its inflated layout, and later clears
 * them. The constructor fills every field from the row's view tree in one pass. unbind empties the
 * same fields so the holder stops referencing those views. The two share only the target
 * reference, which unbind nulls first.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class TimetableAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here is what marks the bindings as already
   * cleared.
   */
  private TimetableAdapter.ViewHolder target;

  public TimetableAdapter$ViewHolder_ViewBinding(TimetableAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with the given id and type under source; the quoted field name
    // is what the failure message reports if one is missing.
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'subjectName'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'className'", TextView.class);
    target.classTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'classTime'", TextView.class);
    target.imgAttendance = Utils.findRequiredViewAsType(source, R.id.btn_attendance, "field 'imgAttendance'", ImageView.class);
    target.imgHomework = Utils.findRequiredViewAsType(source, R.id.btn_homework, "field 'imgHomework'", ImageView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'imgNotice'", ImageView.class);
    target.imgSyllabus = Utils.findRequiredViewAsType(source, R.id.btn_syllabus, "field 'imgSyllabus'", ImageView.class);
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.img_dot, "field 'imgDot'", ImageView.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    TimetableAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectName = null;
    target.className = null;
    target.classTime = null;
    target.imgAttendance = null;
    target.imgHomework = null;
    target.imgNotice = null;
    target.imgSyllabus = null;
    target.imgDot = null;
    target.imgMenu = null;
    target.mCardView = null;
  }
}
