/*
 * Presents a full-screen menu of actions for a timetable entry and reports the chosen action as an
 * integer code to the TimetableOptionListener given in the constructor. onCreateView binds the
 * rows, decides whether the attendance row is shown and puts a colour icon to the left of each
 * row's text. The ButterKnife binding routes clicks on the ten rows and on the cancel button to
 * onClick, which sends the code and then dismisses. Codes run from 1 to 11, and cancel is reported
 * as 9 through the same callback.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bridavo.R;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Only the four-argument constructor exists, so the dialog is always built with its context, flag,
 * selection and listener supplied directly.
 */
@SuppressLint("ValidFragment")
public class TeacherTimetableDialog extends DialogFragment {
    @BindView(R.id.txt_attendance)
    TextView mTxtAttendance;
    @BindView(R.id.txt_homework)
    TextView mTxtHomework;
    @BindView(R.id.txt_notice)
    TextView mTxtNotice;
    @BindView(R.id.txt_syllabus)
    TextView mTxtSyllabus;
    @BindView(R.id.txt_diary)
    TextView mTxtDiary;
    @BindView(R.id.txt_warning_cards)
    TextView mTxtWarningCards;
    @BindView(R.id.txt_appreciation_cards)
    TextView mTxtAppreciationCards;
    @BindView(R.id.txt_test)
    TextView mTxtTest;
    @BindView(R.id.txt_academic_report)
    TextView mTxtAcademicReport;
    @BindView(R.id.txt_add_online_schedule)
    TextView txt_add_online_schedule;
    private TimetableOptionListener listener;
    /**
     * Used for the preference lookup and for loading the row icons, rather than the fragment's own
     * context.
     */
    private Context context;
    private boolean enabledFlag;
    /**
     * Compared with "Attendance", ignoring case, to force the attendance row to show.
     */
    private String selectedOption;

    @SuppressLint("ValidFragment")
    public TeacherTimetableDialog(Context context, boolean flag, String selectedOption, TimetableOptionListener listener) {
        this.context = context;
        this.enabledFlag = flag;
        this.listener = listener;
        this.selectedOption = selectedOption;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_teacher_timetable, container, false);
        ButterKnife.bind(this, view);
        // Matching the parent in both directions makes the menu fill the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


        // The attendance row appears when the stored preference allows subject attendance or the
        // caller's selection is "Attendance". For example, preference false with "attendance"
        // still shows it, while preference false with "Homework" hides it as GONE, so it takes no
        // space. The preference is checked first, so selectedOption is not read when the
        // preference is true.
        if (AppPreferences.getIsSubjectAttendanceAllowed(context) || selectedOption.equalsIgnoreCase("Attendance")) {
            mTxtAttendance.setVisibility(View.VISIBLE);
        } else {
            mTxtAttendance.setVisibility(View.GONE);
        }
        // Each row gets its own icon except the test and academic report rows, which share
        // ic_test_color.
        SchoolAppHelper.setTextViewDrawableLeft(mTxtAttendance, R.drawable.ic_attendance_color, context);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtHomework, R.drawable.ic_homework_color, context);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtNotice, R.drawable.ic_notice_color, context);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtSyllabus, R.drawable.ic_syllabus_color, context);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtDiary, R.drawable.ic_diary_color, context);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtWarningCards, R.drawable.ic_warning, context);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtAppreciationCards, R.drawable.ic_appreciation_color, context);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtTest, R.drawable.ic_test_color, context);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtAcademicReport, R.drawable.ic_test_color, context);
        SchoolAppHelper.setTextViewDrawableLeft(txt_add_online_schedule, R.drawable.ic_time_table_color, context);


        return view;
    }

    /**
     * Codes follow row order from 1 for attendance to 8 for test, then 9 for cancel, 10 for
     * academic report and 11 for online schedule. Each case calls the listener before it dismisses
     * the dialog.
     */
    @OnClick({R.id.txt_attendance, R.id.txt_homework, R.id.txt_notice, R.id.txt_syllabus, R.id.txt_diary, R.id.txt_warning_cards, R.id.txt_appreciation_cards, R.id.txt_test, R.id.txt_academic_report, R.id.txt_add_online_schedule, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_attendance:
                listener.onTimetableOptionSelected(1);
                getDialog().dismiss();
                break;
            case R.id.txt_homework:
                listener.onTimetableOptionSelected(2);
                getDialog().dismiss();
                break;
            case R.id.txt_notice:
                listener.onTimetableOptionSelected(3);
                getDialog().dismiss();
                break;
            case R.id.txt_syllabus:
                listener.onTimetableOptionSelected(4);
                getDialog().dismiss();
                break;
            case R.id.txt_diary:
                listener.onTimetableOptionSelected(5);
                getDialog().dismiss();
                break;
            case R.id.txt_warning_cards:
                listener.onTimetableOptionSelected(6);
                getDialog().dismiss();
                break;
            case R.id.txt_appreciation_cards:
                listener.onTimetableOptionSelected(7);
                getDialog().dismiss();
                break;
            case R.id.txt_test:
                listener.onTimetableOptionSelected(8);
                getDialog().dismiss();
                break;
            // Cancel reports 9 through the same callback instead of closing silently.
            case R.id.btn_cancel:
                listener.onTimetableOptionSelected(9);
                getDialog().dismiss();
                break;
            case R.id.txt_academic_report:
                listener.onTimetableOptionSelected(10);
                getDialog().dismiss();
                break;
            case R.id.txt_add_online_schedule:
                listener.onTimetableOptionSelected(11);
                getDialog().dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Receives one code from 1 to 11 per tap.
     */
    public interface TimetableOptionListener {
        void onTimetableOptionSelected(int option);
    }
}
