/*
 * Passes a non-empty dialog result to updateHealthInfo, with the row's current value text first
 * and the new value second, followed by the label and value views.
 */
package com.bridavo.ui;

import android.text.TextUtils;

import dialogs.ScreenUtils;

class PrimaryFieldCallback implements ScreenUtils.ResultListener {
    final PrimaryFieldClickListener owner;

    PrimaryFieldCallback(PrimaryFieldClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String value) {
        if (!TextUtils.isEmpty(value)) {
            owner.activity.updateHealthInfo(
                    owner.valueView.getText().toString(),
                    value,
                    owner.labelView,
                    owner.valueView);
        }
    }
}
