/*
 * Handles the Yes button of the mark-present confirmation by passing the activity's workId and the
 * student id of the chosen row to markPresent, which posts the attendance.
 */
package com.bridavo.ui;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final PresentToggleListener toggleListener;

    PositiveClickListener(PresentToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.toggleListener.activity.markPresent(this.toggleListener.activity.workId, this.toggleListener.list.get(this.toggleListener.position).getStudentId());
    }
}
