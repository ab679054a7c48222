/*
 * Watches the present switch on one not-attended row and, when the switch is turned on, asks for
 * confirmation in an AlertDialog. Its fields are shared with the two button listeners: the No
 * listener unchecks compat, and the Yes listener reads activity, list and position to find which
 * student to mark.
 */
package com.bridavo.ui;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

import app.school.model.StudentWork;

class PresentToggleListener implements CompoundButton.OnCheckedChangeListener {
    final WorkSeenActivity activity;
    final ArrayList<StudentWork> list;
    final int position;
    final SwitchCompat compat;

    PresentToggleListener(WorkSeenActivity activity, SwitchCompat switchCompat, ArrayList<StudentWork> list, int position) {
        this.activity = activity;
        this.compat = switchCompat;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch off does nothing, so the uncheck made by the No button fires this
        // method again without reopening the dialog.
        if (isChecked) {
            (new AlertDialog.Builder(activity)).setTitle("Confirm").setMessage("Are you sure you want to mark this student present?")
                    .setNegativeButton("No", new NegativeClickListener(this))
                    .setPositiveButton("Yes", new PositiveClickListener(this)).create().show();
        }

    }
}
