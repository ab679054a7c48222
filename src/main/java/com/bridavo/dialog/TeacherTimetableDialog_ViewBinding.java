/*
 * Wires TeacherTimetableDialog to its layout. For each of the ten option rows it finds the view,
 * casts it into the matching dialog field and attaches a debouncing click listener that forwards
 * to the dialog's onClick; for the cancel button it attaches the listener only. Each of the eleven
 * views that got a listener is also kept in a field here. unbind uses those fields: it first
 * clears the dialog's ten view fields and then detaches each listener. The binder is single-use:
 * after unbind, target is null and a second call throws.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TeacherTimetableDialog_ViewBinding implements Unbinder {
    private TeacherTimetableDialog target;

    /**
     * Each of these fields holds one bound view, so its click listener can be removed in unbind;
     * they are set in the constructor and nulled in unbind.
     */
    private View attendanceView;

    private View homeworkView;

    private View noticeView;

    private View syllabusView;

    private View diaryView;

    private View warningCardsView;

    private View appreciationCardsView;

    private View testView;

    private View academicReportView;

    private View onlineScheduleView;

    /**
     * Cancel has a listener but no field in the dialog, so this is the only reference to it.
     */
    private View cancelView;

    public TeacherTimetableDialog_ViewBinding(TeacherTimetableDialog target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if the id is missing from the
        // layout, naming both the field and the click method that needed it.
        view = Utils.findRequiredView(source, R.id.txt_attendance, "field 'mTxtAttendance' and method 'onClick'");
        target.mTxtAttendance = Utils.castView(view, R.id.txt_attendance, "field 'mTxtAttendance'", TextView.class);
        attendanceView = view;
        // The debouncing wrapper passes only the first of several rapid clicks to onClick, so one
        // double tap sends one option code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_homework, "field 'mTxtHomework' and method 'onClick'");
        target.mTxtHomework = Utils.castView(view, R.id.txt_homework, "field 'mTxtHomework'", TextView.class);
        homeworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_notice, "field 'mTxtNotice' and method 'onClick'");
        target.mTxtNotice = Utils.castView(view, R.id.txt_notice, "field 'mTxtNotice'", TextView.class);
        noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_syllabus, "field 'mTxtSyllabus' and method 'onClick'");
        target.mTxtSyllabus = Utils.castView(view, R.id.txt_syllabus, "field 'mTxtSyllabus'", TextView.class);
        syllabusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_diary, "field 'mTxtDiary' and method 'onClick'");
        target.mTxtDiary = Utils.castView(view, R.id.txt_diary, "field 'mTxtDiary'", TextView.class);
        diaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_warning_cards, "field 'mTxtWarningCards' and method 'onClick'");
        target.mTxtWarningCards = Utils.castView(view, R.id.txt_warning_cards, "field 'mTxtWarningCards'", TextView.class);
        warningCardsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards' and method 'onClick'");
        target.mTxtAppreciationCards = Utils.castView(view, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards'", TextView.class);
        appreciationCardsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_test, "field 'mTxtTest' and method 'onClick'");
        target.mTxtTest = Utils.castView(view, R.id.txt_test, "field 'mTxtTest'", TextView.class);
        testView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The order of these blocks has no effect on the codes, since onClick picks the code from
        // the view id, so moving them changes nothing that is reported.
        view = Utils.findRequiredView(source, R.id.txt_academic_report, "field 'mTxtAcademicReport' and method 'onClick'");
        target.mTxtAcademicReport = Utils.castView(view, R.id.txt_academic_report, "field 'mTxtAcademicReport'", TextView.class);
        academicReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_add_online_schedule, "field 'txt_add_online_schedule' and method 'onClick'");
        target.txt_add_online_schedule = Utils.castView(view, R.id.txt_add_online_schedule, "field 'txt_add_online_schedule'", TextView.class);
        onlineScheduleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only "method 'onClick'" is named because the dialog keeps no field for btn_cancel; a
        // missing button still throws.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TeacherTimetableDialog target = this.target;
        // Throws on a second unbind, since the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The dialog's fields are cleared first and the listeners are detached after; btn_cancel
        // has no dialog field, so only its listener is removed.
        target.mTxtAttendance = null;
        target.mTxtHomework = null;
        target.mTxtNotice = null;
        target.mTxtSyllabus = null;
        target.mTxtDiary = null;
        target.mTxtWarningCards = null;
        target.mTxtAppreciationCards = null;
        target.mTxtTest = null;
        target.mTxtAcademicReport = null;
        target.txt_add_online_schedule = null;

        // Removing the listeners keeps a view that is still referenced elsewhere from calling
        // onClick on a dialog whose fields are now null.
        attendanceView.setOnClickListener(null);
        attendanceView = null;
        homeworkView.setOnClickListener(null);
        homeworkView = null;
        noticeView.setOnClickListener(null);
        noticeView = null;
        syllabusView.setOnClickListener(null);
        syllabusView = null;
        diaryView.setOnClickListener(null);
        diaryView = null;
        warningCardsView.setOnClickListener(null);
        warningCardsView = null;
        appreciationCardsView.setOnClickListener(null);
        appreciationCardsView = null;
        testView.setOnClickListener(null);
        testView = null;
        academicReportView.setOnClickListener(null);
        academicReportView = null;
        onlineScheduleView.setOnClickListener(null);
        onlineScheduleView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
