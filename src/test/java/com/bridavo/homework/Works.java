package com.bridavo.homework;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.HomeworkTabActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.richeditor.RichEditor;

import org.robolectric.Robolectric;

/** The example school plus the tables a homework test gives, and rows to click. */
final class Works {
    private Works() {
    }

    static void start(String tablesJson) throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleDataWith(tablesJson).toString());
    }

    /**
     * Tarun adds the homework "Tables" through the timetable's Homework screen (TeacherClassId 5, due today, as the
     * screen sets it); the day it is due as the lists show it.
     */
    static String addThroughScreen() throws Exception {
        loginAs("sksa_teacher");
        HomeworkTabActivity tabs = Robolectric.buildActivity(HomeworkTabActivity.class, PreviousHomeworkTest.fromTimetable()).setup().get();
        ((EditText) tabs.findViewById(R.id.edtTitle)).setText("Tables");
        ((RichEditor) tabs.findViewById(R.id.editor)).setHtml("Learn table of 2");
        shadowOf(Looper.getMainLooper()).idle();
        tabs.findViewById(R.id.btnSave).performClick();
        idleUntil(tabs::isFinishing, 5000);
        return new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(new Date());
    }

    static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
