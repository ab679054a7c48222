/*
 * Handles the NO button of the contact-conflict confirmation; it only closes the dialog and leaves
 * the number unchanged.
 */
package com.bridavo.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final ContactUpdateCallback owner;

    DismissListener(ContactUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
