/*
 * Connects ClassTimetableDialog to its inflated layout. The constructor runs the same steps for
 * each of the thirteen ids. It finds the view or fails, casts it into the dialog's TextView field
 * where one exists, keeps the view in a private field, and installs a click listener that forwards
 * to target.onClick. unbind undoes all of this exactly once: it clears the dialog's fields,
 * removes every listener and drops the views it kept. Because the kept views are separate from the
 * dialog's fields, unbind can still reach each view after it has nulled the field that pointed to
 * it.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClassTimetableDialog_ViewBinding implements Unbinder {
  /**
   * A null target marks that unbind has already run, and a second call then throws.
   */
  private ClassTimetableDialog target;

  /**
   * Each view is kept only so that unbind can remove its click listener; none of these fields is
   * read anywhere else.
   */
  private View viewSyllabus;

  private View viewHomework;

  private View viewNotice;

  private View viewGallery;

  private View viewDiary;

  private View viewAttendance;

  private View viewWarningCards;

  private View viewAppreciationCards;

  private View viewLeaves;

  private View viewTest;

  private View viewAcademicReport;

  private View viewAddOnlineSchedule;

  /**
   * The cancel button has no field on the dialog and is held here for its listener alone.
   */
  private View viewCancel;

  public ClassTimetableDialog_ViewBinding(final ClassTimetableDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and its message uses this
    // description to name the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.txt_syllabus, "field 'mTxtSyllabus' and method 'onClick'");
    // castView throws with the given description when the found view is not a TextView, so a
    // layout change of view type fails at bind time rather than at first use.
    target.mTxtSyllabus = Utils.castView(view, R.id.txt_syllabus, "field 'mTxtSyllabus'", TextView.class);
    viewSyllabus = view;
    // A DebouncingOnClickListener ignores clicks that follow one another too closely, so a double
    // tap does not call onClick twice and report the same option twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_homework, "field 'mTxtHomework' and method 'onClick'");
    target.mTxtHomework = Utils.castView(view, R.id.txt_homework, "field 'mTxtHomework'", TextView.class);
    viewHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_notice, "field 'mTxtNotice' and method 'onClick'");
    target.mTxtNotice = Utils.castView(view, R.id.txt_notice, "field 'mTxtNotice'", TextView.class);
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The txt_gallery view is stored in the field named mTxtEvents.
    view = Utils.findRequiredView(source, R.id.txt_gallery, "field 'mTxtEvents' and method 'onClick'");
    target.mTxtEvents = Utils.castView(view, R.id.txt_gallery, "field 'mTxtEvents'", TextView.class);
    viewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_diary, "field 'mTxtDiary' and method 'onClick'");
    target.mTxtDiary = Utils.castView(view, R.id.txt_diary, "field 'mTxtDiary'", TextView.class);
    viewDiary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_attendance, "field 'mTxtAttendance' and method 'onClick'");
    target.mTxtAttendance = Utils.castView(view, R.id.txt_attendance, "field 'mTxtAttendance'", TextView.class);
    viewAttendance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_warning_cards, "field 'mTxtWarningCards' and method 'onClick'");
    target.mTxtWarningCards = Utils.castView(view, R.id.txt_warning_cards, "field 'mTxtWarningCards'", TextView.class);
    viewWarningCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards' and method 'onClick'");
    target.mTxtAppreciationCards = Utils.castView(view, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards'", TextView.class);
    viewAppreciationCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_leaves, "field 'mTxtLeaves' and method 'onClick'");
    target.mTxtLeaves = Utils.castView(view, R.id.txt_leaves, "field 'mTxtLeaves'", TextView.class);
    viewLeaves = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_test, "field 'mTxtTest' and method 'onClick'");
    target.mTxtTest = Utils.castView(view, R.id.txt_test, "field 'mTxtTest'", TextView.class);
    viewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The last two TextView fields use underscore names, so the descriptions and assignments refer
    // to them by those names.
    view = Utils.findRequiredView(source, R.id.txt_academic_report, "field 'txt_academic_report' and method 'onClick'");
    target.txt_academic_report = Utils.castView(view, R.id.txt_academic_report, "field 'txt_academic_report'", TextView.class);
    viewAcademicReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_online_schedule, "field 'txt_add_online_schedule' and method 'onClick'");
    target.txt_add_online_schedule = Utils.castView(view, R.id.txt_add_online_schedule, "field 'txt_add_online_schedule'", TextView.class);
    viewAddOnlineSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only the click is bound for btn_cancel; no field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ClassTimetableDialog target = this.target;
    // Calling unbind a second time throws here instead of working on views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails at the check above.
    this.target = null;

    // Nulling the dialog's fields stops it from holding a view hierarchy that is being destroyed.
    target.mTxtSyllabus = null;
    target.mTxtHomework = null;
    target.mTxtNotice = null;
    target.mTxtEvents = null;
    target.mTxtDiary = null;
    target.mTxtAttendance = null;
    target.mTxtWarningCards = null;
    target.mTxtAppreciationCards = null;
    target.mTxtLeaves = null;
    target.mTxtTest = null;
    target.txt_academic_report = null;
    target.txt_add_online_schedule = null;

    // Each listener holds a reference to the dialog, so it is removed from its view before that
    // view reference is dropped.
    viewSyllabus.setOnClickListener(null);
    viewSyllabus = null;
    viewHomework.setOnClickListener(null);
    viewHomework = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewGallery.setOnClickListener(null);
    viewGallery = null;
    viewDiary.setOnClickListener(null);
    viewDiary = null;
    viewAttendance.setOnClickListener(null);
    viewAttendance = null;
    viewWarningCards.setOnClickListener(null);
    viewWarningCards = null;
    viewAppreciationCards.setOnClickListener(null);
    viewAppreciationCards = null;
    viewLeaves.setOnClickListener(null);
    viewLeaves = null;
    viewTest.setOnClickListener(null);
    viewTest = null;
    viewAcademicReport.setOnClickListener(null);
    viewAcademicReport = null;
    viewAddOnlineSchedule.setOnClickListener(null);
    viewAddOnlineSchedule = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
