/*
 * Presents a non-cancellable full-screen menu with three rows: bus attendance, tracking, and
 * cancel. Each tap reports a fixed option number, 1, 2 or 3 in that row order, to the caller's
 * listener and then closes the dialog. The listener is supplied through the constructor; when the
 * system recreates the dialog without it, any tap just closes it.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

public class ChooseTripAttendanceDialog extends DialogFragment {

    @BindView(R.id.txt_student_bus_attendance)
    TextView mTxtChooseBusAttendance;
    @BindView(R.id.txt_show_tracking)
    TextView mTxtShowTracking;
    @BindView(R.id.txt_cancel)
    TextView mTxtCancel;

    /**
     * The only channel back to the caller; null when the no-argument constructor was used.
     */
    private OnAttendanceOptionListener listener;

    public ChooseTripAttendanceDialog() {
    }

    @SuppressLint("ValidFragment")
    public ChooseTripAttendanceDialog(OnAttendanceOptionListener listener) {
        this.listener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_trip_attendance, container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back presses and outside taps are ignored, so the dialog only closes through one of the
        // three rows, and cancel is also reported, as 3.
        setCancelable(false);
        return view;
    }

    @OnClick(value = {R.id.txt_student_bus_attendance, R.id.txt_show_tracking, R.id.txt_cancel})
    public void onClick(View view) {
        // A dialog recreated by the system has no listener to report to, so it just closes.
        if (listener == null) {
            getDialog().dismiss();
            return;
        }
        // Numbers follow row order: attendance 1, tracking 2, cancel 3; the caller decides what
        // each means.
        switch (view.getId()) {
            case R.id.txt_student_bus_attendance:
                listener.onOptionSelected(1);
                break;

            case R.id.txt_show_tracking:
                listener.onOptionSelected(2);
                break;

            case R.id.txt_cancel:
                listener.onOptionSelected(3);
                break;

            default:
                // Returning here skips the dismiss, so an unknown id leaves the dialog open.
                return;
        }
        getDialog().dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface OnAttendanceOptionListener {
        void onOptionSelected(int optionId);
    }
}
