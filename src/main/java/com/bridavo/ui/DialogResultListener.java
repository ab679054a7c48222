/*
 * Receives the result of the edit dialog opened from a row's popup menu and, only when it is
 * RESULT_OK, has the activity reload its study links from the server.
 */
package com.bridavo.ui;

import android.app.Activity;

import com.bridavo.dialog.AddStudyLinkDialog;

class DialogResultListener implements AddStudyLinkDialog.StudyLinkResultListener {
    final StudyLinkMenuListener menuListener;

    DialogResultListener(StudyLinkMenuListener studyLinkMenuListener) {
        this.menuListener= studyLinkMenuListener;
    }

    @Override
    public void onResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK)
            menuListener.clickListener.activity.loadStudyLinks();
    }
}
