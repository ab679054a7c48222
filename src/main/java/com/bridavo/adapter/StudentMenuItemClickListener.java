/*
 * Turns a popup menu choice into a student action callback with a fixed code per item id:
 * performance 1, event 2, warningcard 3, leaves 4, feedetails 5, call 6. The student comes from
 * the position tag on the anchor view. The view reported to the listener is always the holder's
 * dot button.
 */
package com.bridavo.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.bridavo.R;

class StudentMenuItemClickListener implements PopupMenu.OnMenuItemClickListener{
    final StudentMenuClickListener menuListener;
    final View anchor;
    StudentMenuItemClickListener(StudentMenuClickListener menuClickListener, View anchor) {
        this.menuListener = menuClickListener;
        this.anchor = anchor;
    }

    // Each menu entry is passed to the listener as its own action code
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.call:
                // The student is looked up through the anchor's tag, not the student captured by
                // the menu listener. Both come from the same bind, so they match unless the list
                // changed while the menu was open.
                menuListener.adapter.listener.onStudentAction(menuListener.holder.imgDot, menuListener.adapter.students.get((Integer) anchor.getTag(R.id.tag_view_position)), 6);
                return true;
            case R.id.event:
                menuListener.adapter.listener.onStudentAction(menuListener.holder.imgDot, menuListener.adapter.students.get((Integer) anchor.getTag(R.id.tag_view_position)), 2);
                return true;
            case R.id.feedetails:
                menuListener.adapter.listener.onStudentAction(menuListener.holder.imgDot, menuListener.adapter.students.get((Integer) anchor.getTag(R.id.tag_view_position)), 5);
                return true;
            case R.id.leaves:
                menuListener.adapter.listener.onStudentAction(menuListener.holder.imgDot, menuListener.adapter.students.get((Integer) anchor.getTag(R.id.tag_view_position)), 4);
                return true;
            case R.id.performance:
                menuListener.adapter.listener.onStudentAction(menuListener.holder.imgDot, menuListener.adapter.students.get((Integer) anchor.getTag(R.id.tag_view_position)), 1);
                return true;
            case R.id.warningcard:
                menuListener.adapter.listener.onStudentAction(menuListener.holder.imgDot, menuListener.adapter.students.get((Integer) anchor.getTag(R.id.tag_view_position)), 3);
                return true;
        }

        // Unknown ids also return true, consuming the click without any callback.
        return true;
    }
}
