/*
 * A full-screen, non-cancelable dialog offering sort by roll number, sort by name, or Cancel.
 * onCreateView gives the currently active mode a light gray background and makes the dialog its
 * own click listener. A tap reports "RollNo", "Name" or "" to the listener and then closes the
 * dialog, but tapping the mode that is already active skips the report and just closes it. Neither
 * sortMode nor the listener is saved, so an instance rebuilt through the empty constructor starts
 * with mode 0 and no listener, and closes on any tap.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.util.SchoolAppHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

public class SortStudentDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.txt_by_rollnumber)
    TextView mTxtByRollNo;
    @BindView(R.id.txt_by_name)
    TextView mTxtByName;
    @BindView(R.id.btn_cancel)
    Button mTxtCancel;
    /**
     * Only the two-argument constructor sets this; it stays null after recreation by the system.
     */
    private SortStudentListener listener;
    /**
     * With mode 0 from the empty constructor, neither option is highlighted and both keep their
     * layout backgrounds.
     */
    private int sortMode;

    public SortStudentDialog() {
        this.sortMode = 0;
    }

    @SuppressLint("ValidFragment")
    public SortStudentDialog(int sortMode, SortStudentListener listener) {
        this.sortMode = sortMode;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sort_student, container, false);
        // Stretches the window to the full screen; this works before binding because it only
        // touches the dialog window.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, view);
        getDialog().setTitle("");
        // 1 = sorted by roll number, 2 = sorted by name
        if (sortMode == 1) {
            // Both backgrounds are set explicitly, so only the active option shows gray.
            mTxtByRollNo.setBackgroundColor(SchoolAppHelper.getCompatColor(mTxtByRollNo.getContext(), R.color.light_gray));
            mTxtByName.setBackgroundColor(SchoolAppHelper.getCompatColor(mTxtByName.getContext(), android.R.color.white));
        } else if (sortMode == 2) {
            mTxtByName.setBackgroundColor(SchoolAppHelper.getCompatColor(mTxtByName.getContext(), R.color.light_gray));
            mTxtByRollNo.setBackgroundColor(SchoolAppHelper.getCompatColor(mTxtByRollNo.getContext(), android.R.color.white));
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTxtByRollNo.setOnClickListener(this);
        mTxtByName.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);
        // Back presses and outside touches do nothing, so the dialog can only be closed through
        // onClick.
        setCancelable(false);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        // A dialog recreated by the system has no listener to report to, so it just closes.
        if (listener == null) {
            getDialog().dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.txt_by_rollnumber:
                // For example, with sortMode 1, tapping roll number sends nothing but still closes
                // the dialog at the end of the method.
                if (sortMode != 1) {
                    listener.onSortSelected("RollNo");
                }
                break;
            case R.id.txt_by_name:
                if (sortMode != 2) {
                    listener.onSortSelected("Name");
                }
                break;
            case R.id.btn_cancel:
                // Cancel always reports an empty string, whatever the current mode is.
                listener.onSortSelected("");
                break;
            default:
                // An unrecognised id returns before the dismiss, leaving the dialog open.
                return;
        }
        getDialog().dismiss();
    }

    public interface SortStudentListener {
        void onSortSelected(String student);
    }
}
