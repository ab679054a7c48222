package com.bridavo.Fragment;

import android.content.DialogInterface;

/**
 * No only closes the dialog. No request is sent and the table stays unchanged.
 */
class ReviveCancelListener implements DialogInterface.OnClickListener {
    final ReviveTestClickListener outer;

    ReviveCancelListener(ReviveTestClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
