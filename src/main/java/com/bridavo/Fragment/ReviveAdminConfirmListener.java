package com.bridavo.Fragment;

import android.content.DialogInterface;

class ReviveAdminConfirmListener implements DialogInterface.OnClickListener {
    final ReviveAdminClickListener outer;

    ReviveAdminConfirmListener(ReviveAdminClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // TestID must be an integer in the row JSON. It is read only after the user confirms.
        outer.fragment.reviveTest(outer.test.get("TestID").getAsInt());
    }
}
