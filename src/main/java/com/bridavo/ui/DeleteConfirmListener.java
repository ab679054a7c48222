/*
 * Handles the Yes button of the delete-confirmation dialog by reaching through the menu listener
 * and its click listener to the activity, which deletes the row's study link.
 */
package com.bridavo.ui;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final StudyLinkMenuListener menuListener;

    DeleteConfirmListener(StudyLinkMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        menuListener.clickListener.activity.deleteStudyLink(menuListener.studyLink);
    }
}
