/*
 * Opens an editing dialog for one profile row and routes its result back to the activity. A field
 * named "Phone" in any letter case gets a PhoneDialog whose result goes through PhoneCallback to
 * updatePhoneNumber. Every other field gets a TextDecoder keyed by fieldKey, whose result goes
 * through FieldCallback to updateBloodGroup.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import dialogs.PhoneDialog;
import dialogs.TextDecoder;

class EditFieldClickListener implements View.OnClickListener {
    final ProfileActivityNew activity;
    final String fieldName;
    final TextView valueView;
    final String fieldKey;
    final EditText editText;

    EditFieldClickListener(ProfileActivityNew activity, String fieldName, TextView valueView, String fieldKey, EditText editText) {
        this.activity = activity;
        this.fieldName = fieldName;
        this.valueView = valueView;
        this.fieldKey = fieldKey;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        FragmentManager manager = activity.getSupportFragmentManager();
        (fieldName.equalsIgnoreCase("Phone") ? new PhoneDialog(activity, new PhoneCallback(this))
                : new TextDecoder(fieldKey, activity, new FieldCallback(this))).show(manager, "");
    }
}
