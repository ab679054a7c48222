/*
 * Handles the YES button of the contact-conflict dialog by asking the activity to link the number
 * under the ID found in the server's reply.
 */
package com.bridavo.ui;

import android.content.DialogInterface;

import retrofit2.Response;

import com.google.gson.JsonObject;

class ConfirmOkListener implements DialogInterface.OnClickListener {
    final ContactUpdateCallback owner;
    final Response response;

    ConfirmOkListener(ContactUpdateCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A missing or non-numeric "ID" throws here; the exception is only logged and nothing
            // is linked.
            owner.activity.linkContactNumber(((JsonObject) response.body()).get("ID").getAsInt(), owner.valueView, owner.value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
