/*
 * Handles a choice in the timetable popup menu. It calls the adapter's
 * TeacherTimeTableClickListener with the dot button, the entry at the position tagged on the
 * tapped view, and a fixed code for the chosen item. The codes are: notice 1, event 2, diary 3,
 * attendance 4, warning card 5, leaves 6, test 7 and appreciation card 8. The listener must tell
 * these codes apart from row positions.
 */
package com.bridavo.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.bridavo.R;

class TimeTableMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * optionsListener gives access to the adapter and holder. view is the tapped dot button, whose
     * position tag picks the entry.
     */
    final TimeTableOptionsClickListener optionsListener;
    final View view;

    TimeTableMenuItemClickListener(TimeTableOptionsClickListener owner, View v) {
        optionsListener = owner;
        view = v;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.diary:
                // The entry is fetched again from timeTables through the tag rather than taken
                // from optionsListener.entry. The third argument carries the menu code, not the
                // row position.
                optionsListener.adapter.clickListener.onTimeTableClick(optionsListener.holder.imgDot, optionsListener.adapter.timeTables.get((Integer) view.getTag(R.id.tag_view_position)), 3);
                break;
            case R.id.notice:
                optionsListener.adapter.clickListener.onTimeTableClick(optionsListener.holder.imgDot, optionsListener.adapter.timeTables.get((Integer) view.getTag(R.id.tag_view_position)), 1);
                break;
            case R.id.event:
                optionsListener.adapter.clickListener.onTimeTableClick(optionsListener.holder.imgDot, optionsListener.adapter.timeTables.get((Integer) view.getTag(R.id.tag_view_position)), 2);
                break;
            case R.id.warningcard:
                optionsListener.adapter.clickListener.onTimeTableClick(optionsListener.holder.imgDot, optionsListener.adapter.timeTables.get((Integer) view.getTag(R.id.tag_view_position)), 5);
                break;
            case R.id.attandance:
                optionsListener.adapter.clickListener.onTimeTableClick(optionsListener.holder.imgDot, optionsListener.adapter.timeTables.get((Integer) view.getTag(R.id.tag_view_position)), 4);
                break;
            case R.id.leaves:
                optionsListener.adapter.clickListener.onTimeTableClick(optionsListener.holder.imgDot, optionsListener.adapter.timeTables.get((Integer) view.getTag(R.id.tag_view_position)), 6);
                break;
            case R.id.appreciationcard:
                optionsListener.adapter.clickListener.onTimeTableClick(optionsListener.holder.imgDot, optionsListener.adapter.timeTables.get((Integer) view.getTag(R.id.tag_view_position)), 8);
                break;
            case R.id.test:
                optionsListener.adapter.clickListener.onTimeTableClick(optionsListener.holder.imgDot, optionsListener.adapter.timeTables.get((Integer) view.getTag(R.id.tag_view_position)), 7);
                break;
        }
        // Returns true for every item, including ids the switch does not handle, so PopupMenu
        // treats each click as consumed.
        return true;
    }
}
