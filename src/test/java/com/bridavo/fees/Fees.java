package com.bridavo.fees;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavo.testing.AppTestHarness;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

import app.util.AppPreferences;

/** The fee tests' records: the example school plus the fee tables a test gives. */
final class Fees {
    static final String CODE = "5101";

    private Fees() {
    }

    static void start(String tablesJson) throws Exception {
        start(tablesJson, false);
    }

    /** easyFee: the school collects "easy fee" (one running due) instead of scheduled fees. */
    static void start(String tablesJson, boolean easyFee) throws Exception {
        start(tablesJson, easyFee, false);
    }

    /** online: the school takes fees online (IsFeeOnlinePayment). */
    static void start(String tablesJson, boolean easyFee, boolean online) throws Exception {
        JsonObject data = AppTestHarness.exampleDataWith(tablesJson);
        data.getAsJsonArray("Schools").get(0).getAsJsonObject().addProperty("IsEasyFee", easyFee);
        data.getAsJsonArray("Schools").get(0).getAsJsonObject().addProperty("IsFeeOnlinePayment", online);
        // the fee screens send the school's code also as the number SchoolId, so this school's code is one
        AppTestHarness.startServer(data.toString().replace("\"SKSA\"", "\"" + CODE + "\""));
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Picks the day in the date picker the view opens, as a user taps a day and OK. */
    static void pickDate(AppCompatActivity activity, int viewId, int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per looper turn
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("date_dialog");
        picker.onDayOfMonthSelected(year, month, day);
        picker.notifyOnDateListener();
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The body of a file the server serves at the URL. */
    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    /** The parent logged in with the first child chosen, as the parent dashboard stores it. */
    static void parentOfKiran() {
        AppTestHarness.loginAs("sksa_parent");
        AppPreferences.setStudentId(app(), "1");
    }
}
