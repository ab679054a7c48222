/*
 * Opens a ScreenUtils dialog for a row, using the label's text and false, and routes its result
 * through SecondaryFieldCallback to the activity.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import dialogs.ScreenUtils;

class SecondaryFieldClickListener implements View.OnClickListener {
    final ProfileActivityNew activity;
    final TextView labelView;
    final TextView valueView;

    SecondaryFieldClickListener(ProfileActivityNew activity, TextView labelView, TextView valueView) {
        this.activity = activity;
        this.labelView = labelView;
        this.valueView = valueView;
    }

    @Override
    public void onClick(View view) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // This is the same call as in PrimaryFieldClickListener except that the flag is false; the
        // label text is read again on each tap.
        ScreenUtils dialog = new ScreenUtils(activity, labelView.getText().toString(), false,
                new SecondaryFieldCallback(this));
        dialog.show(manager, "");
    }
}
