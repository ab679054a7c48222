/*
 * Opens the student options popup anchored on a row's dot button and titles the call entry with
 * the student's primary contact number. Item selection is handed to StudentMenuItemClickListener,
 * which reaches the adapter and holder through this object's fields.
 */
package com.bridavo.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.bridavo.R;

import app.school.model.StudentDetail;

class StudentMenuClickListener implements View.OnClickListener {
    final SearchStudentAdapter adapter;
    final SearchStudentAdapter.ViewHolder holder;
    final StudentDetail student;

    StudentMenuClickListener(SearchStudentAdapter adapter, SearchStudentAdapter.ViewHolder holder, StudentDetail student) {
        this.adapter = adapter;
        this.holder = holder;
        this.student = student;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), holder.imgDot);
        popupMenu.getMenuInflater().inflate(R.menu.menu_extra_students_options, popupMenu.getMenu());
        MenuItem menuItem = popupMenu.getMenu().findItem(R.id.call);
        // Uses only getContactNo, so an empty primary number gives "Call " even when the row shows
        // the alternate number.
        menuItem.setTitle("Call " + student.getContactNo());
        // Passes the clicked view as the anchor; its position tag decides which student the chosen
        // item reports.
        popupMenu.setOnMenuItemClickListener(new StudentMenuItemClickListener(this,view));
        popupMenu.show();
    }
}
