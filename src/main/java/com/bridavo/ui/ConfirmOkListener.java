package com.bridavo.ui;

import android.content.DialogInterface;

import be.y_2;

import p8.o_2;

/**
 * Confirms a number that is already assigned elsewhere, using the record ID from the first reply.
 */
class ConfirmOkListener implements DialogInterface.OnClickListener {
    final ContactUpdateCallback owner;
    final y_2 response;

    ConfirmOkListener(ContactUpdateCallback owner, y_2 response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A missing or unreadable ID is only logged. The update is then skipped and the view
            // keeps its old number.
            owner.activity.updateContact(((o_2) response.a()).K("ID").i(), owner.valueView, owner.value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
