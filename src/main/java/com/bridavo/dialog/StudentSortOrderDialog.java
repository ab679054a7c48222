/*
 * Asks the user for a student sort order from a spinner and passes an integer code to the
 * SortOrderListener given in the constructor. Clicks reach onClick through the ButterKnife binding
 * set up in onCreateView, which debounces them. Submit maps the spinner's label to a code and
 * cancel reports -1; either way the full-screen dialog then closes.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.bridavo.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class StudentSortOrderDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    private SortOrderListener listener;
    private int sortOrder = 0;
    @BindView(R.id.spnSortOrder)
    Spinner spnSortOrder;

    /**
     * No-argument form for the framework; it leaves the listener null.
     */
    public StudentSortOrderDialog() {
    }

    @SuppressLint("ValidFragment")
    public StudentSortOrderDialog(int sortOrder, SortOrderListener listener) {
        this.sortOrder = sortOrder;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_student_sort_order, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, view);
        getDialog().setTitle("");
        return view;
    }

    @OnClick({R.id.btnCancel, R.id.btnSubmit})
    @Override
    public void onClick(View view) {
        // Cancel reports -1; submit falls through with the chosen order
        int sort = -1;
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Matched on the exact displayed text: "Girl First Boy Last" gives 1,
                // "Alphabetically" 2 and "Boy First Girl Last" 3. Any other label keeps -1, the
                // same value cancel sends.
                switch (spnSortOrder.getSelectedItem().toString()) {
                    case "Boy First Girl Last":
                        sort = 3;
                        break;
                    case "Girl First Boy Last":
                        sort = 1;
                        break;
                    case "Alphabetically":
                        sort = 2;
                        break;
                }
            // Reached directly by cancel and by fall-through from submit, so each click calls the
            // listener once and the dialog is dismissed right after.
            case R.id.btnCancel:
                listener.onSortOrderSelected(sort);
                getDialog().dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Receives 1, 2 or 3, or -1 when cancelled or when the label is not recognised.
     */
    public interface SortOrderListener {
        void onSortOrderSelected(int sort);
    }
}
