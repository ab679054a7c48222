package com.bridavo.Fragment;

import android.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonObject;

class ReviveAdminClickListener implements View.OnClickListener {
    final TestSubjectDetailFragment fragment;
    final JsonObject test;

    ReviveAdminClickListener(TestSubjectDetailFragment fragment, JsonObject test) {
        this.fragment = fragment;
        this.test = test;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        // The test object must carry a TestTitle key, because get returns null for a missing key
        // and getAsString would then fail.
        builder.setTitle("Confirm")
                .setMessage("Are you sure you want to revive " + this.test.get("TestTitle").getAsString() + " ?")
                .setNegativeButton("No", new ReviveAdminCancelListener(this))
                .setPositiveButton("Yes", new ReviveAdminConfirmListener(this))
                .create()
                .show();
    }
}
