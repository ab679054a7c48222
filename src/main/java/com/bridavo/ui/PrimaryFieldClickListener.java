/*
 * Opens a ScreenUtils dialog for a health-info row and routes its result through
 * PrimaryFieldCallback to the activity.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import dialogs.ScreenUtils;

class PrimaryFieldClickListener implements View.OnClickListener {
    final ProfileActivityNew activity;
    final TextView labelView;
    final TextView valueView;

    PrimaryFieldClickListener(ProfileActivityNew activity, TextView labelView, TextView valueView) {
        this.activity = activity;
        this.labelView = labelView;
        this.valueView = valueView;
    }

    @Override
    public void onClick(View view) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // The label text is read on each tap, so the dialog gets whatever the label shows at that
        // moment; the flag is true here and false in the secondary variant.
        ScreenUtils dialog = new ScreenUtils(activity, labelView.getText().toString(), true,
                new PrimaryFieldCallback(this));
        dialog.show(manager, "");
    }
}
