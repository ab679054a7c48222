/*
 * Passes a non-empty dialog result to updateHealthInfo in the opposite order to
 * PrimaryFieldCallback: the new value first, the current value text second, then the value view
 * before the label view.
 */
package com.bridavo.ui;

import android.text.TextUtils;

import dialogs.ScreenUtils;

class SecondaryFieldCallback implements ScreenUtils.ResultListener {
    final SecondaryFieldClickListener owner;

    SecondaryFieldCallback(SecondaryFieldClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String value) {
        if (!TextUtils.isEmpty(value)) {
            owner.activity.updateHealthInfo(value, owner.valueView.getText().toString(),
                    owner.valueView, owner.labelView);
        }
    }
}
