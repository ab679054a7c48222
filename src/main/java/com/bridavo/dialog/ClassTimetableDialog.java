/*
 * A full-screen dialog lists twelve option rows plus a cancel button; a tap reports a fixed
 * integer code to the listener given to the constructor and then closes the dialog. The
 * constructor stores the context, the flag and the listener. onCreate closes a copy that has no
 * listener. onCreateView inflates the layout, binds the views, stretches the window and sets each
 * row's icon. onClick turns the tapped view's id into a code, calls the listener first and
 * dismisses second. The `_ViewBinding` class fills the annotated fields and sends every click to
 * onClick.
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

import app.util.SchoolAppHelper;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

/**
 * The ValidFragment lint check is suppressed because the constructor that shows it takes arguments
 * and stores them in fields. A copy rebuilt by the system through the no-argument constructor has
 * no listener (nor the period it acts on), so it closes at once.
 */
@SuppressLint("ValidFragment")
public class ClassTimetableDialog extends DialogFragment {

    /**
     * Each annotated field is filled by ButterKnife.bind in onCreateView and set back to null by
     * the binder's unbind, so these fields can be used only between those two calls.
     */
    @BindView(R.id.txt_syllabus)
    TextView mTxtSyllabus;
    @BindView(R.id.txt_homework)
    TextView mTxtHomework;
    @BindView(R.id.txt_notice)
    TextView mTxtNotice;
    /**
     * This field holds the view with id txt_gallery, whose tap reports code 4.
     */
    @BindView(R.id.txt_gallery)
    TextView mTxtEvents;
    @BindView(R.id.txt_diary)
    TextView mTxtDiary;
    @BindView(R.id.txt_attendance)
    TextView mTxtAttendance;
    @BindView(R.id.txt_warning_cards)
    TextView mTxtWarningCards;
    @BindView(R.id.txt_appreciation_cards)
    TextView mTxtAppreciationCards;
    @BindView(R.id.txt_leaves)
    TextView mTxtLeaves;
    @BindView(R.id.txt_test)
    TextView mTxtTest;
    @BindView(R.id.txt_academic_report)
    TextView txt_academic_report;
    @BindView(R.id.txt_add_online_schedule)
    TextView txt_add_online_schedule;

    /**
     * Used only to load the row icons, and it may be null here after a rebuild until onCreateView
     * falls back to the activity.
     */
    private Context mContext;
    /**
     * Every branch of onClick calls this listener without a null check.
     */
    private TimetableOptionListener mListener;
    private boolean mFlag;

    public ClassTimetableDialog() {
    }

    @SuppressLint("ValidFragment")
    public ClassTimetableDialog(Context mContext, boolean mFlag, TimetableOptionListener listener) {
        this.mContext = mContext;
        this.mFlag = mFlag;
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every click branch calls mListener, so a copy that has none is dismissed here rather
        // than left to run those branches.
        if (mListener == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_class_timetable, container, false);
        // Binding must come before the field uses below, because each @BindView field stays null
        // until this call.
        ButterKnife.bind(this, view);

        // The window is sized to MATCH_PARENT in both directions, so the dialog fills the screen
        // instead of wrapping its content.
        this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Attendance is made visible in code, whatever visibility the layout gives it.
        mTxtAttendance.setVisibility(View.VISIBLE);

        // A copy made by the empty constructor has no stored context, so the icons below load
        // through the hosting activity instead.
        if (mContext == null) {
            mContext = getActivity();
        }
        SchoolAppHelper.setTextViewDrawableLeft(mTxtSyllabus, R.drawable.ic_syllabus_color, mContext);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtHomework, R.drawable.ic_homework_color, mContext);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtNotice, R.drawable.ic_notice_color, mContext);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtEvents, R.drawable.ic_gallery_color, mContext);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtDiary, R.drawable.ic_diary_color, mContext);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtAttendance, R.drawable.ic_attendance_color, mContext);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtWarningCards, R.drawable.ic_warning, mContext);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtAppreciationCards, R.drawable.ic_appreciation_color, mContext);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtLeaves, R.drawable.ic_leave_color, mContext);
        SchoolAppHelper.setTextViewDrawableLeft(mTxtTest, R.drawable.ic_test_color, mContext);
        // The academic report row uses the same icon as the test row.
        SchoolAppHelper.setTextViewDrawableLeft(txt_academic_report, R.drawable.ic_test_color, mContext);
        SchoolAppHelper.setTextViewDrawableLeft(txt_add_online_schedule, R.drawable.ic_time_table_color, mContext);

        return view;
    }

    /**
     * A single handler serves all thirteen ids; the binder attaches a click listener to each one,
     * so an id missing from the switch would do nothing.
     */
    @OnClick({R.id.btn_cancel, R.id.txt_syllabus, R.id.txt_homework, R.id.txt_notice,R.id.txt_gallery,
            R.id.txt_diary, R.id.txt_attendance, R.id.txt_warning_cards, R.id.txt_appreciation_cards,
            R.id.txt_leaves, R.id.txt_test, R.id.txt_academic_report, R.id.txt_add_online_schedule})
    public void onClick(View v) {

        // Codes 1 to 10 follow the rows from syllabus to test, cancel is 11, academic report is 12
        // and online schedule is 13. For example, a tap on txt_homework sends 2 and then closes
        // the dialog.
        switch (v.getId()) {
            case R.id.txt_syllabus:
                mListener.onOptionSelected(1);

                getDialog().dismiss();
                break;
            case R.id.txt_homework:
                mListener.onOptionSelected(2);

                getDialog().dismiss();
                break;
            case R.id.txt_notice:
                mListener.onOptionSelected(3);

                getDialog().dismiss();
                break;
            case R.id.txt_gallery:
                mListener.onOptionSelected(4);

                getDialog().dismiss();
                break;
            case R.id.txt_diary:
                mListener.onOptionSelected(5);

                getDialog().dismiss();
                break;
            case R.id.txt_attendance:
                mListener.onOptionSelected(6);

                getDialog().dismiss();
                break;
            case R.id.txt_warning_cards:
                mListener.onOptionSelected(7);

                getDialog().dismiss();
                break;
            case R.id.txt_appreciation_cards:
                mListener.onOptionSelected(8);

                getDialog().dismiss();
                break;
            case R.id.txt_leaves:
                mListener.onOptionSelected(9);

                getDialog().dismiss();
                break;

            case R.id.txt_test:
                mListener.onOptionSelected(10);

                getDialog().dismiss();
                break;

            case R.id.btn_cancel:
                // Cancel also goes through the listener, with its own code, so the caller learns
                // that the dialog closed without a choice.
                mListener.onOptionSelected(11);

                getDialog().dismiss();
                break;

            case R.id.txt_academic_report:
                mListener.onOptionSelected(12);

                getDialog().dismiss();
                break;

            case R.id.txt_add_online_schedule:
                mListener.onOptionSelected(13);

                getDialog().dismiss();
                break;

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This method only delegates and adds no behaviour of its own.
        super.onDismiss(dialog);
    }

    //Callback
    public interface TimetableOptionListener {
        /**
         * position receives one of the codes 1 to 13 sent by onClick; it is not a list index.
         */
        void onOptionSelected(int position);
    }
}
