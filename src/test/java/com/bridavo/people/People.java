package com.bridavo.people;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.bridavo.testing.AppTestHarness;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

/** The records of the people package's tests. */
final class People {
    private People() {
    }

    /** The example records with phone numbers and birthdays, plus the tables given as JSON. */
    static void start(String tables) throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        JsonObject teacher = data.getAsJsonArray("Users").get(1).getAsJsonObject();
        teacher.addProperty("ContactNo", "98100");
        teacher.addProperty("DOB", "1990-07-05");
        JsonObject kiran = data.getAsJsonArray("Students").get(0).getAsJsonObject();
        kiran.addProperty("ContactNo", "98200,98300");
        kiran.addProperty("DOB", "2015-07-05");
        kiran.addProperty("FatherName", "Mohan");
        JsonObject extra = JsonParser.parseString(tables).getAsJsonObject();
        extra.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        AppTestHarness.startServer(data.toString());
    }

    /** Says Yes to the call confirmation on screen. */
    static void confirmCall() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the date field and picks the day in the picker it opens under the tag, as a user taps a day and OK. */
    static void pickDate(androidx.appcompat.app.AppCompatActivity activity, int viewId, String tag, int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per looper turn
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker =
                (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        picker.onDayOfMonthSelected(year, month, day);
        picker.notifyOnDateListener();
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
