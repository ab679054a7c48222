/*
 * Shows a full-screen choice between two sort modes for tests and reports the pick as a string to
 * the SortSelectionListener given in the constructor. onCreateView binds the three views, relabels
 * the two options and shades the one that matches the current mode. It then installs this fragment
 * as the click handler for all three views. onClick maps the tapped view to "Name", "SeqNo" or the
 * empty string and closes the dialog.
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

import com.bridavo.R;

import app.util.SchoolAppHelper;
import butterknife.BindView;
import butterknife.ButterKnife;

public class SortTestsDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.txt_by_rollnumber)
    TextView mTxtByRollNo;
    @BindView(R.id.txt_by_name)
    TextView mTxtByName;
    @BindView(R.id.btn_cancel)
    Button mTxtCancel;
    private SortSelectionListener listener;
    /**
     * Current mode from the caller. Only "Name" and "SeqNo", compared ignoring case, change the
     * shading in onCreateView, and the no-argument path keeps "Name".
     */
    private String sortMode = "Name";

    /**
     * Leaves listener null, which onClick handles by closing without reporting.
     */
    public SortTestsDialog() {
    }

    @SuppressLint("ValidFragment")
    public SortTestsDialog(String sortMode, SortSelectionListener listener) {
        this.sortMode = sortMode;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sort_student, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, view);
        getDialog().setTitle("");
        // The view bound to txt_by_rollnumber is labelled and reported as the subject-name option,
        // and txt_by_name as the sequence-number option; onClick uses the same pairing.
        mTxtByRollNo.setText("Sort By Subject Name");
        mTxtByName.setText("Sort By Subject Seq No.");
        // The selected mode gets the light gray background and the other option white, e.g.
        // "seqno" shades mTxtByName; any other value leaves both as the layout sets them.
        if (sortMode.equalsIgnoreCase("Name")) {
            mTxtByRollNo.setBackgroundColor(SchoolAppHelper.getCompatColor(mTxtByRollNo.getContext(), R.color.light_gray));
            mTxtByName.setBackgroundColor(SchoolAppHelper.getCompatColor(mTxtByName.getContext(), android.R.color.white));
        } else if (sortMode.equalsIgnoreCase("SeqNo")) {
            mTxtByName.setBackgroundColor(SchoolAppHelper.getCompatColor(mTxtByName.getContext(), R.color.light_gray));
            mTxtByRollNo.setBackgroundColor(SchoolAppHelper.getCompatColor(mTxtByRollNo.getContext(), android.R.color.white));
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTxtByRollNo.setOnClickListener(this);
        mTxtByName.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);
        // With cancel disabled, back presses and outside touches do nothing, so the three bound
        // views are the only way to close the dialog.
        setCancelable(false);
        return view;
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
                listener.onSortSelected("Name");
                getDialog().dismiss();
                break;
            case R.id.txt_by_name:
                listener.onSortSelected("SeqNo");
                getDialog().dismiss();
                break;
            case R.id.btn_cancel:
                // Cancel still calls the listener, passing an empty string, so callers get ""
                // rather than no callback.
                listener.onSortSelected("");
                getDialog().dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Receives "Name", "SeqNo" or "" once per tap, just before the dialog is dismissed.
     */
    public interface SortSelectionListener {
        void onSortSelected(String sortType);
    }
}
