/*
 * Opens a popup menu of student options, anchored on the row's dot image, when that image is
 * tapped. The call item's title names the bound student's contact number, and a per-menu handler
 * reports the chosen item.
 */
package com.bridavo.adapter;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.bridavo.R;

import app.school.model.StudentDetail;

class AllStudentAdapter$ItemMenuClickListener implements View.OnClickListener {
    final AllStudentAdapter adapter;
    final AllStudentAdapter.ViewHolder holder;
    final StudentDetail student;

    AllStudentAdapter$ItemMenuClickListener(AllStudentAdapter adapter, AllStudentAdapter.ViewHolder holder, StudentDetail student) {
        this.adapter = adapter;
        this.holder = holder;
        this.student = student;
    }

    @Override
    public void onClick(View view) {
        PopupMenu mnu = new PopupMenu(view.getContext(), this.holder.imgDot);
        mnu.getMenuInflater().inflate(R.menu.menu_extra_students_options, mnu.getMenu());
        // The title is rebuilt on each open from the student captured at bind time, e.g. "Call "
        // followed by getContactNo().
        mnu.getMenu().findItem(R.id.call).setTitle("Call " + this.student.getContactNo());
        // The tapped view is handed on so the item handler can read its position tag.
        mnu.setOnMenuItemClickListener(new AllStudentAdapter$ItemMenuClickListener$MenuItemClickListener(this, view));
        mnu.show();
    }
}
