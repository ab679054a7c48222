/*
 * Passes a choice from a student row's popup menu on to the adapter's listener. Each of seven menu
 * item ids maps to an action code from 1 to 7. The student is found by the position tag on the
 * view that opened the menu, not by the student the parent listener holds. The holder's dot image
 * goes along as the anchor view. Every branch returns true, so the popup treats each click as
 * handled.
 */
package com.bridavo.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.bridavo.R;

class AllStudentAdapter$ItemMenuClickListener$MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final AllStudentAdapter$ItemMenuClickListener itemMenuClickListener;
    /**
     * The tapped view, which is the row's dot image; onBindViewHolder sets its position tag, and
     * that tag picks the student from the adapter's list.
     */
    final View view;

    AllStudentAdapter$ItemMenuClickListener$MenuItemClickListener(AllStudentAdapter$ItemMenuClickListener itemMenuClickListener, View view) {
        this.itemMenuClickListener = itemMenuClickListener;
        this.view = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Codes follow the cases in order: performance 1, event 2, warningcard 3, leaves 4,
        // feedetails 5, call 6, outpasses 7. For example, choosing the call item on a dot tagged 4
        // sends students.get(4) with code 6.
        switch (menuItem.getItemId()) {
            case R.id.performance:
                // The Integer tag is unboxed, so the view must still carry the position tag set at
                // bind time.
                this.itemMenuClickListener.adapter.listener.onItemAction(this.itemMenuClickListener.holder.imgDot, this.itemMenuClickListener.adapter.students.get(((Integer) this.view.getTag(R.id.tag_view_position)).intValue()), 1);
                return true;
            case R.id.event:
                this.itemMenuClickListener.adapter.listener.onItemAction(this.itemMenuClickListener.holder.imgDot, this.itemMenuClickListener.adapter.students.get(((Integer) this.view.getTag(R.id.tag_view_position)).intValue()), 2);
                return true;
            case R.id.warningcard:
                this.itemMenuClickListener.adapter.listener.onItemAction(this.itemMenuClickListener.holder.imgDot, this.itemMenuClickListener.adapter.students.get(((Integer) this.view.getTag(R.id.tag_view_position)).intValue()), 3);
                return true;
            case R.id.leaves:
                this.itemMenuClickListener.adapter.listener.onItemAction(this.itemMenuClickListener.holder.imgDot, this.itemMenuClickListener.adapter.students.get(((Integer) this.view.getTag(R.id.tag_view_position)).intValue()), 4);
                return true;
            case R.id.feedetails:
                this.itemMenuClickListener.adapter.listener.onItemAction(this.itemMenuClickListener.holder.imgDot, this.itemMenuClickListener.adapter.students.get(((Integer) this.view.getTag(R.id.tag_view_position)).intValue()), 5);
                return true;
            case R.id.call:
                this.itemMenuClickListener.adapter.listener.onItemAction(this.itemMenuClickListener.holder.imgDot, this.itemMenuClickListener.adapter.students.get(((Integer) this.view.getTag(R.id.tag_view_position)).intValue()), 6);
                return true;
            case R.id.outpasses:
                this.itemMenuClickListener.adapter.listener.onItemAction(this.itemMenuClickListener.holder.imgDot, this.itemMenuClickListener.adapter.students.get(((Integer) this.view.getTag(R.id.tag_view_position)).intValue()), 7);
                return true;
            // Unknown ids also return true, so the menu closes without calling the listener.
            default:
                return true;
        }
    }
}
