package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Lets the user show active or inactive items of a list (homework, online schedules) and reports
 * the choice as a code: 0 active, 1 inactive. The label names the list in the title.
 */
public class HomeworkFilterDialog extends DialogFragment {
    private OnFilterSelectedListener listener;
    private int status;
    private String filterLabel;
    private Context context;

    public HomeworkFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public HomeworkFilterDialog(Context context, int status, String filterLabel, OnFilterSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.status = status;
        this.filterLabel = filterLabel;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(context)
                .setTitle(filterLabel + " filter")
                .setSingleChoiceItems(new String[]{"Active", "Inactive"}, status, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onFilterSelected(which);
                        }
                        dismiss();
                    }
                })
                .create();
    }

    public interface OnFilterSelectedListener {
        /**
         * value is 0 for active and 1 for inactive.
         */
        void onFilterSelected(int value);
    }
}
