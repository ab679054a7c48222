/*
 * Routes taps on a study-link row by the id of the tapped view: the menu icon opens a popup whose
 * choices go to a new StudyLinkMenuListener, the copy icon puts the link on the clipboard, and any
 * other view opens the link. The activity reference kept here is what the menu and dialog
 * listeners reach back through to delete or reload links.
 */
package com.bridavo.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.bridavo.R;
import com.bridavo.adapter.StudyLinksAdapter;

import app.school.model.StudyLink;

class StudyLinkClickListener implements StudyLinksAdapter.StudyLinkItemClickListener {
    final StudyLinksActivity activity;

    StudyLinkClickListener(StudyLinksActivity studyLinksActivity) {
        this.activity = studyLinksActivity;
    }

    @Override
    public void onItemClick(final View v, final StudyLink studyLink, int adapterPosition) {
        Intent intent;
        // v is the tapped view itself, so its id picks the action; any id other than the two icons
        // falls to default.
        switch (v.getId()) {
            case R.id.imgMenu:
                ImageView imgMenu = v.findViewById(R.id.imgMenu);
                PopupMenu popup = new PopupMenu(v.getContext(), imgMenu);
                final MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_syllabus, popup.getMenu());
                popup.setOnMenuItemClickListener(new StudyLinkMenuListener(this, studyLink));
                popup.show();
                break;

            case R.id.imgCopy:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The link text serves as both the clip's label and its content.
                ClipData clip = ClipData.newPlainText(studyLink.getLink(), studyLink.getLink());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "Study link copied.", Toast.LENGTH_SHORT).show();
                break;

            default:
                if (URLUtil.isValidUrl(studyLink.getLink())) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(studyLink.getLink()));
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "URL is not valid.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
