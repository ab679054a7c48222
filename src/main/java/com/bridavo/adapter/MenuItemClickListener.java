/*
 * Turns a choice in the row popup into a call on the TestTermAdapter listener, passing the dot
 * image, the row's ClassStatus and an action code: 1 for detail, 2 for prepare report card, 3 for
 * declare result.
 */
package com.bridavo.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.bridavo.R;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final MenuClickListener menuClick;

    final View view;

    MenuItemClickListener(MenuClickListener menuClick , View view) {
        this.menuClick = menuClick;
        this.view = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case  R.id.prepare_report_card:
                // The row is found through the position tag that onBindViewHolder put on the dot
                // image, which is the view the popup was opened from.
                menuClick.adapter.listener.onItemClick(menuClick.holder.imgDot, menuClick.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)), 2);
                return true;
            case R.id.declare_result:
                menuClick.adapter.listener.onItemClick(menuClick.holder.imgDot, menuClick.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)), 3);
                return true;
            case R.id.detail:
                menuClick.adapter.listener.onItemClick(menuClick.holder.imgDot, menuClick.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)), 1);
                return true;
            default:
                break;
        }
        // Unknown ids also return true, so every selection is reported as handled.
        return true;
    }
}
