/*
 * Handles the No button of the mark-present confirmation: it closes the dialog and unchecks the
 * row's switch, so an unconfirmed row does not stay shown as present.
 */
package com.bridavo.ui;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final PresentToggleListener toggleListener;

    NegativeClickListener(PresentToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.toggleListener.compat.setChecked(false);
    }
}
