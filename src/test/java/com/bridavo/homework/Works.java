package com.bridavo.homework;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.HomeworkTabActivity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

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
     * Tarun adds the work "Tables" of the kind (the form's Homework, Test or Assignment box) through the timetable's Homework
     * screen (TeacherClassId 5), due tomorrow (at 10:00AM for a test or assignment) as picked in the form; the due date as
     * the form shows it.
     */
    static String addThroughScreen(int kind) throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR); // a session through tomorrow (the date picker stops at its end)
        AppTestHarness.server().table("Schools").get(0).getAsJsonObject().addProperty("CurrentSession", "01/01/" + (year - 1) + "-31/12/" + (year + 1));
        loginAs("sksa_teacher");
        HomeworkTabActivity tabs = Robolectric.buildActivity(HomeworkTabActivity.class, PreviousHomeworkTest.fromTimetable()).setup().get();
        if (kind != R.id.chkHomework) tabs.findViewById(kind).performClick();
        ((EditText) tabs.findViewById(R.id.edtTitle)).setText("Tables");
        ((RichEditor) tabs.findViewById(R.id.editor)).setHtml("Learn table of 2");
        shadowOf(Looper.getMainLooper()).idle();
        tabs.findViewById(R.id.txtAssignmentDummyDueDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) tabs.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        date.onDayOfMonthSelected(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        date.notifyOnDateListener();
        date.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        if (kind != R.id.chkHomework) {
            TimePickerDialog time = (TimePickerDialog) tabs.getSupportFragmentManager().findFragmentByTag("");
            time.getOnTimeSetListener().onTimeSet(time, 10, 0, 0);
            time.dismiss();
        }
        String shown = ((TextView) tabs.findViewById(R.id.txtAssignmentDummyDueDate)).getText().toString();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.findViewById(R.id.btnSave).performClick();
        idleUntil(tabs::isFinishing, 5000);
        return shown;
    }

    static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
