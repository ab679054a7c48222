package com.bridavo.Fragment;

import android.content.DialogInterface;

class ReviveConfirmListener implements DialogInterface.OnClickListener {
    final ReviveTestClickListener outer;

    ReviveConfirmListener(ReviveTestClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // TestID must be an integer in the row JSON. It is read only once the user confirms.
        outer.fragment.reviveTest(outer.test.get("TestID").getAsInt());
    }
}
