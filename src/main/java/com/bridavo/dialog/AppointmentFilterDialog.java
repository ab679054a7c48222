/*
 * Lets the user pick one appointment status filter from four radio buttons and reports it through
 * OnFilterSelectedListener. The codes are -1 for all, 0 pending, 1 approved and 2 rejected. The
 * status passed to the constructor pre-checks the matching button when the view is created. A
 * click sends that button's code to the listener and then closes the dialog.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

public class AppointmentFilterDialog extends DialogFragment {
    @BindView(R.id.txt_all)
    RadioButton txtAll;
    @BindView(R.id.txt_pending)
    RadioButton txtPending;
    @BindView(R.id.txt_approved)
    RadioButton txtApproved;
    @BindView(R.id.txt_rejected)
    RadioButton txtRejected;
    private OnFilterSelectedListener listener;
    private int filterType;
    private String filterLabel;
    private Context context;

    public AppointmentFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public AppointmentFilterDialog(Context context, int status, String filterLabel, OnFilterSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.filterType = status;
        this.filterLabel = filterLabel;
    }

    private void checkSelectedFilter() {
        // A status outside -1 to 2 checks no button, leaving the layout's default state.
        switch (filterType) {
            case -1:
                txtAll.setChecked(true);
                break;
            case 0:
                txtPending.setChecked(true);
                break;
            case 1:
                txtApproved.setChecked(true);
                break;
            case 2:
                txtRejected.setChecked(true);
                break;
        }
    }

    //region UI
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_appointment_filter, container, false);
        ButterKnife.bind(this, v);

        // The window is stretched to full screen and its title cleared and suppressed before the
        // view is returned.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs after ButterKnife.bind, because it needs the radio button fields to be set.
        checkSelectedFilter();
        return v;
    }
    //endregion

    //region Interfaces
    public interface OnFilterSelectedListener {
        /**
         * type is one of the four codes used in checkSelectedFilter, so the caller can feed it
         * back as the next status.
         */
        void onFilterSelected(int type);
    }
    //endregion

    //region ButterKnife Click Listener
    @OnClick({R.id.txt_all, R.id.txt_pending, R.id.txt_approved, R.id.txt_rejected})
    public void onClick(View view) {
        // Each button reports its fixed code, and the listener runs before the dialog is
        // dismissed.
        switch (view.getId()) {
            case R.id.txt_all:
                listener.onFilterSelected(-1);
                getDialog().dismiss();
                break;
            case R.id.txt_pending:
                listener.onFilterSelected(0);
                getDialog().dismiss();
                break;
            case R.id.txt_approved:
                listener.onFilterSelected(1);
                getDialog().dismiss();
                break;
            case R.id.txt_rejected:
                listener.onFilterSelected(2);
                getDialog().dismiss();
                break;
        }
    }
    //endregion
}
