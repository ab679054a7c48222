/*
 * Receives the server's reply to a contact number change and turns it into UI feedback. A reply
 * whose Status is "Success" either updates the shown number or, when the Message says the number
 * already belongs to another student, asks the user to confirm through a dialog whose YES and NO
 * buttons are ConfirmOkListener and DismissListener. Any other reply, or a network failure, only
 * shows a toast.
 */
package com.bridavo.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bridavo.R;

import com.google.gson.JsonObject;

/**
 * Handles the reply to a contact number update. On every path, success or failure, the activity's
 * loader is closed if it is set.
 */
class ContactUpdateCallback implements Callback<JsonObject> {
    final ProfileActivityNew activity;
    /**
     * The row view that shows the number; it is updated here on success and handed to the activity
     * when linking.
     */
    final TextView valueView;
    /**
     * The number just submitted; on success it becomes the view's text and tag.
     */
    final String value;

    ContactUpdateCallback(ProfileActivityNew activity, TextView valueView, String value) {
        this.activity = activity;
        this.valueView = valueView;
        this.value = value;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Toast toast;
        if (response.isSuccessful() && response.body() != null) {
            // Status is compared case-insensitively, so "success" or "SUCCESS" also take this
            // branch.
            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                // Hide the keyboard before reporting the result
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() can be null when nothing has focus; the resulting
                    // exception is caught so the result is still reported. Flag 2 is
                    // HIDE_NOT_ALWAYS.
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only this exact server wording triggers the confirmation; a conflict reported in
                // other words falls through to the plain success path.
                if (!TextUtils.isEmpty(response.body().get("Message").getAsString()) &&
                        response.body().get("Message").getAsString()
                                .contains("This contact number is already assigned to some other student")) {
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle("Confirm")
                            .setMessage(response.body().get("Message").getAsString())
                            .setNegativeButton("NO", new DismissListener(this))
                            .setPositiveButton("YES", new ConfirmOkListener(this, response))
                            .create();
                    dialog.show();
                } else {
                    // Both the text and the tag get the new number. dataChanged records that a
                    // change went through.
                    valueView.setVisibility(View.VISIBLE);
                    valueView.setText(value);
                    valueView.setTag(value);
                    activity.dataChanged = true;
                    toast = Toast.makeText(activity, "Contact number updated successfully.", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                toast = Toast.makeText(activity, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            // HTTP error or empty body: response.message() is the HTTP reason text, e.g. "Not
            // Found" for a 404.
            toast = Toast.makeText(activity, response.message(), Toast.LENGTH_SHORT);
            toast.show();
        }

        if (activity.loaderDialog != null) {
            activity.loaderDialog.dismiss(activity);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(activity, activity.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        if (activity.loaderDialog != null) {
            activity.loaderDialog.dismiss(activity);
        }
    }
}
