/*
 * Handles the popup menu of one study-link row, holding the click listener (for its activity) and
 * that row's StudyLink. Delete asks for confirmation before the Yes handler deletes the link; edit
 * opens AddStudyLinkDialog on the existing link, and a RESULT_OK from it reloads the list. Any
 * other item id does nothing but is still reported as handled.
 */
package com.bridavo.ui;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;

import com.bridavo.R;
import com.bridavo.dialog.AddStudyLinkDialog;

import app.school.model.StudyLink;

class StudyLinkMenuListener implements PopupMenu.OnMenuItemClickListener {
    final StudyLinkClickListener clickListener;
    final StudyLink studyLink;

    StudyLinkMenuListener(StudyLinkClickListener studyLinkClickListener, StudyLink studyLink) {
        this.clickListener = studyLinkClickListener;
        this.studyLink = studyLink;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // setCancelable(false) keeps back presses and outside taps from closing the
                // dialog, so only No or Yes ends it.
                AlertDialog alertDialog = new AlertDialog.Builder(clickListener.activity)
                        .setTitle("Confirm")
                        .setCancelable(false)
                        .setMessage("Are you sure you want to delete this study link ?")
                        .setNegativeButton("No", new CancelDeleteListener(this))
                        .setPositiveButton("Yes", new DeleteConfirmListener(this))
                        .create();
                alertDialog.show();
                break;

            case R.id.edit:
                FragmentManager fm = clickListener.activity.getSupportFragmentManager();
                // Passes true with the existing studyLink, where the activity's add path passes
                // false with a new StudyLink; Integer.valueOf throws NumberFormatException if
                // classId or subjectId is null or not numeric.
                AddStudyLinkDialog myDialog = new AddStudyLinkDialog(clickListener.activity, true, Integer.valueOf(clickListener.activity.classId), Integer.valueOf(clickListener.activity.subjectId), studyLink, new DialogResultListener(this));
                myDialog.show(fm, "");
                break;
        }
        return true;
    }
}
