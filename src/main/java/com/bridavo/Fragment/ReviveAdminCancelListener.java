/*
 * Handles the "No" button of the revive confirmation built by ReviveAdminClickListener by closing
 * the dialog without reviving anything.
 */
package com.bridavo.Fragment;

import android.content.DialogInterface;

class ReviveAdminCancelListener implements DialogInterface.OnClickListener {
    final ReviveAdminClickListener outer;

    ReviveAdminCancelListener(ReviveAdminClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
