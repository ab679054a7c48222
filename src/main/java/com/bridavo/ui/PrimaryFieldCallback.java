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
            PrimaryFieldClickListener listener = owner;
            // Order matters here: the current value text comes first, then the entered value, then
            // label and value views. SecondaryFieldCallback uses the reverse order.
            listener.activity.updateHealthInfo(
                    listener.valueView.getText().toString(),
                    value,
                    listener.labelView,
                    listener.valueView);
        }
    }
}
