/*
 * Opens the timetable options popup anchored on a card's dot button and decides whether the
 * attendance item is shown. It keeps the adapter, holder and entry from the bind that created it.
 * On each tap it builds a fresh menu and hands choices to TimeTableMenuItemClickListener.
 */
package com.bridavo.adapter;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.bridavo.R;

import app.school.model.TimetableEntry;

import app.util.AppPreferences;

class TimeTableOptionsClickListener implements View.OnClickListener {

    final AdminTecherTimeTableAdapter adapter;
    final AdminTecherTimeTableAdapter.ViewHolder holder;
    final TimetableEntry entry;

    TimeTableOptionsClickListener(AdminTecherTimeTableAdapter a, AdminTecherTimeTableAdapter.ViewHolder h, TimetableEntry e) {
        adapter = a;
        holder = h;
        entry = e;
    }

    @Override
    public void onClick(View v) {
        PopupMenu optionsPopup = new PopupMenu(v.getContext(), holder.imgDot);

        optionsPopup.getMenuInflater().inflate(R.menu.menu_extra_time_table, optionsPopup.getMenu());

        final Menu menu = optionsPopup.getMenu();


        // Attendance is shown when the subject-attendance preference is on, or when the subject
        // name equals "Attendance" ignoring case. A null subject name gives false, because
        // equalsIgnoreCase is called on the literal.
        if (AppPreferences.getIsSubjectAttendanceAllowed(v.getContext()) || "Attendance".equalsIgnoreCase(entry.getSubjectName())) {
            menu.findItem(R.id.attandance).setVisible(true);
        } else {
            menu.findItem(R.id.attandance).setVisible(false);
        }
        // Passes v, the tapped button, whose position tag lets the menu handler find the entry.
        optionsPopup.setOnMenuItemClickListener(new TimeTableMenuItemClickListener(TimeTableOptionsClickListener.this, v));
        optionsPopup.show();
    }
}
