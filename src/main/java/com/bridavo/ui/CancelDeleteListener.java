/*
 * Handles the No button of the delete-confirmation dialog built in StudyLinkMenuListener: it only
 * dismisses the dialog, so the study link is left untouched.
 */
package com.bridavo.ui;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final StudyLinkMenuListener listener;

    CancelDeleteListener(StudyLinkMenuListener studyLinkMenuListener) {
        listener = studyLinkMenuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
