package com.bridavo.ui;

import android.text.TextUtils;

import dialogs.TextDecoder;

class FieldCallback implements TextDecoder.ResultListener {
    final EditFieldClickListener owner;

    FieldCallback(EditFieldClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String value) {
        // A null or empty result is ignored; only a non-empty value reaches updateBloodGroup (the
        // only rows with this listener besides Phone are Blood Group rows).
        if (!TextUtils.isEmpty(value)) {
            EditFieldClickListener listener = owner;
            listener.activity.updateBloodGroup(value, listener.editText);
        }
    }
}
