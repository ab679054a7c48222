/*
 * Forwards a non-empty number from the phone dialog to the activity's updatePhoneNumber, along
 * with the row's value view; null or empty results are dropped.
 */
package com.bridavo.ui;

import android.text.TextUtils;

import dialogs.PhoneDialog;

class PhoneCallback implements PhoneDialog.ResultListener {
    final EditFieldClickListener owner;

    PhoneCallback(EditFieldClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String value) {
        if (!TextUtils.isEmpty(value)) {
            owner.activity.updatePhoneNumber(value, owner.valueView);
        }
    }
}
