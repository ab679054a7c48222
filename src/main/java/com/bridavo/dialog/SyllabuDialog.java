/*
 * Offers two syllabus actions, add and copy, in a full-screen dialog and reports the choice as 1
 * or 2 to the SyllabusOptionListener passed to the constructor. onCreateView binds the views
 * through ButterKnife, which also wires both text views to onClick with debouncing. A tap calls
 * the listener and then dismisses the dialog.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bridavo.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SyllabuDialog extends DialogFragment {
    @BindView(R.id.txtAddSyllabus)
    TextView txtAddSyllabus;
    @BindView(R.id.txtCopySyllabus)
    TextView txtCopySyllabus;
    private Context context;
    private SyllabusOptionListener listener;

    /**
     * Used when the framework recreates the fragment; the listener stays null in that case.
     */
    public SyllabuDialog() {
    }

    @SuppressLint("ValidFragment")
    public SyllabuDialog(Context context, SyllabusOptionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_syllabus, container, false);

        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    /**
     * Option 1 is add and 2 is copy. The dialog stays cancelable, so a back press closes it
     * without any callback.
     */
    @OnClick({R.id.txtAddSyllabus, R.id.txtCopySyllabus})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtAddSyllabus:
                listener.onSyllabusOptionSelected(1);
                getDialog().dismiss();
                break;
            case R.id.txtCopySyllabus:
                listener.onSyllabusOptionSelected(2);
                getDialog().dismiss();
                break;
        }
    }

    public interface SyllabusOptionListener {
        void onSyllabusOptionSelected(int option);
    }
}
