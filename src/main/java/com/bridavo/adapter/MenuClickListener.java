/*
 * Builds and shows the overflow popup for one TestTermAdapter row when its dot image is tapped,
 * showing or hiding the report-card and declare-result entries from that row's ClassStatus.
 * Choices go to MenuItemClickListener, which reaches the adapter, holder and list through the
 * fields kept here.
 */
package com.bridavo.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.bridavo.R;

import app.school.model.ClassStatus;

class MenuClickListener implements View.OnClickListener {

    final TestTermAdapter adapter;

    final TestTermAdapter.ViewHolder holder;

    /**
     * Captured when the row is bound; a new instance is made on every bind, so a recycled row
     * never shows another row's status.
     */
    final ClassStatus classStatus;

    MenuClickListener(TestTermAdapter adapter , TestTermAdapter.ViewHolder holder , ClassStatus classStatus) {
        this.adapter = adapter;
        this.holder = holder;
        this.classStatus = classStatus;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), holder.imgDot);
        popup.getMenuInflater().inflate(R.menu.menu_extra_terms, popup.getMenu());
        MenuItem prepareReportCard = popup.getMenu().findItem(R.id.prepare_report_card);
        MenuItem prepareResult = popup.getMenu().findItem(R.id.declare_result);
        // Offer only the actions that fit the class's upload and result state
        if (classStatus.isDone() && classStatus.isReportDone()) {
            prepareResult.setVisible(false);
            prepareReportCard.setVisible(true);
        } else if (classStatus.isDone() && !classStatus.isReportDone()) {
            prepareReportCard.setVisible(true);
            prepareResult.setVisible(true);
        }else if (!classStatus.isDone() && !classStatus.isReportDone()) {
            prepareReportCard.setVisible(false);
            prepareResult.setVisible(false);
        }

        // When the class is not done but its report is, no branch above runs and both entries keep
        // the visibility the menu resource declares.
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this, v));
        popup.show();
    }
}
