package com.bridavo.Fragment;

import android.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonObject;

class ReviveTestClickListener implements View.OnClickListener {
    final TestSubjectDetailFragment fragment;
    final JsonObject test;

    ReviveTestClickListener(TestSubjectDetailFragment fragment, JsonObject test) {
        this.fragment = fragment;
        this.test = test;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the fragment's host activity, and the test object must carry a
        // TestTitle key for the message to be built.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("Confirm")
                .setMessage("Are you sure you want to revive " + this.test.get("TestTitle").getAsString() + " ?")
                .setNegativeButton("No", new ReviveCancelListener(this))
                .setPositiveButton("Yes", new ReviveConfirmListener(this))
                .create()
                .show();
    }
}
