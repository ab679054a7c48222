/*
 * Exercises the online schedule form under Robolectric for its schedule types: a plain class link,
 * a Test Bank test, an external test and a personal meeting. It also covers the timetable route
 * into the form and the listing of a saved test. Each test seeds fixture data, and most widen the
 * school's current session so that the chosen days lie inside it. They then fill the form, drive
 * its date and time pickers through pickDateTime, and check the request sent and the Schedules
 * table of the fake server. Spinner positions do not map one to one onto the stored ScheduleType,
 * so each case states its expected type.
 */
package com.bridavo.exams;

import static com.bridavo.exams.PerformanceTest.RESULTS;
import static com.bridavo.exams.PerformanceTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.bridavo.R;
import com.bridavo.ui.AddOnlineScheduleActivity;
import com.bridavo.ui.OnlineScheduleActivity;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AddOnlineScheduleTest {

    /** Taps the date field, takes the day the picker offers, then sets the time. */
    private static void pickDateTime(AddOnlineScheduleActivity form, int field, int hour) {
        // Defaults to one day ahead, so the date set is tomorrow at the given hour.
        pickDateTime(form, field, 1, hour);
    }

    /** Taps the date field, takes the day that many days from today, then sets the time. */
    private static void pickDateTime(AddOnlineScheduleActivity form, int field, int days, int hour) {
        // Idling before and after the click runs posted work, so the picker the click shows is in
        // place before the date is set.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, days);
        // Calls the form's onDateSet directly, with no picker; Calendar.MONTH is zero-based and is
        // passed as it is.
        form.onDateSet(null, next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        shadowOf(Looper.getMainLooper()).idle();
        // After the date is set the time picker is shown, and it is found under an empty tag.
        TimePickerDialog time = (TimePickerDialog) form.getSupportFragmentManager().findFragmentByTag("");
        // Sets the hour with zero minutes and seconds; calling the listener does not close the
        // dialog, hence the explicit dismiss.
        time.getOnTimeSetListener().onTimeSet(time, hour, 0, 0);
        time.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void teacherSchedulesAClassLink() throws Exception {
        start(RESULTS, "sksa_teacher");
        // a session running through today (the date picker stops at its end)
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // For year Y the session string becomes "01/01/(Y-1)-31/12/(Y+1)", day first, so today and
        // tomorrow always fall inside it.
        server().table("Schools").get(0).getAsJsonObject().addProperty("CurrentSession", "01/01/" + (year - 1) + "-31/12/" + (year + 1));
        loginAs("sksa_teacher");
        // VideoSubjectActivity's "Add online schedule" for Maths of class I-A
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddOnlineScheduleActivity.class)
                .putExtra("bridavo.intent.extra.SUBJECT", "Maths").putExtra("bridavo.intent.extra.SUBID", "5")
                .putExtra("bridavo.intent.extra.CLASS_ID", "1").putExtra("bridavo.intent.extra.CLASS_NAME", "I-A");
        AddOnlineScheduleActivity form = Robolectric.buildActivity(AddOnlineScheduleActivity.class, add).setup().get();
        // Saving an empty form must send nothing.
        form.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no title, nothing sent", server().lastRequest("AddSchedule"));

        ((EditText) form.findViewById(R.id.edtTitle)).setText("Fractions");
        ((EditText) form.findViewById(R.id.edtLink)).setText("https://meet.example.invalid/abc");
        // Both ends fall tomorrow, from 10:00 to 11:00, since this overload adds one day.
        pickDateTime(form, R.id.txtDateFrom, 10);
        pickDateTime(form, R.id.txtDateTill, 11);
        form.findViewById(R.id.btnSave).performClick();
        // Waiting on the stored row rather than on the request means the fake server has finished
        // the insert before the fields are read.
        idleUntil(() -> server().table("Schedules").size() == 1, 5000);
        JsonObject schedule = server().table("Schedules").get(0).getAsJsonObject();
        assertEquals("1", schedule.get("ClassId").getAsString());
        assertEquals("5", schedule.get("SubjectId").getAsString());
        assertEquals("Maths", schedule.get("SubjectName").getAsString());
        // substring(11) drops the date part and its space, so a value shaped like the fixture's
        // DateFrom keeps only "10:00:00".
        assertEquals("10:00:00", schedule.get("DateFrom").getAsString().substring(11));
        assertEquals("11:00:00", schedule.get("DateTill").getAsString().substring(11));
    }

    @Test
    public void teacherSchedulesATestBankTestAnExternalTestAndAPersonalMeeting() throws Exception {
        // Only Quiz 1 belongs to subject 5 of class 1; Quiz 2 is in subject 6, so the form has to
        // leave it out.
        start(RESULTS.replace("Subjects:[", "TestBank:[{TestId:7,Title:'Quiz 1',SubjectId:5,ClassId:1},{TestId:8,Title:'Quiz 2',SubjectId:6,ClassId:1}],Subjects:["), "sksa_teacher");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        server().table("Schools").get(0).getAsJsonObject().addProperty("CurrentSession", "01/01/" + (year - 1) + "-31/12/" + (year + 1));
        // User 2's meeting link is the one the personal case expects, as the GetUserPersonalLink
        // check later confirms.
        server().find("Users", "UserId", "2").addProperty("PersonalLink", "https://meet.example.invalid/tarun");
        loginAs("sksa_teacher");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddOnlineScheduleActivity.class)
                .putExtra("bridavo.intent.extra.SUBID", "5").putExtra("bridavo.intent.extra.CLASS_ID", "1");

        // "Online Test (Test Bank)": the class's tests of the subject, a test picked, no link and no till date
        AddOnlineScheduleActivity bank = Robolectric.buildActivity(AddOnlineScheduleActivity.class, add).setup().get();
        ((Spinner) bank.findViewById(R.id.spinScheduleType)).setSelection(1, false);
        Spinner tests = bank.findViewById(R.id.spinTestBank);
        // The two entries are the "Select" placeholder and Quiz 1, which shows the list is
        // filtered by subject.
        idleUntil(() -> tests.getAdapter() != null && tests.getAdapter().getCount() == 2, 5000);
        ((EditText) bank.findViewById(R.id.edtTitle)).setText("Quiz");
        pickDateTime(bank, R.id.txtDateFrom, 9);
        // Saving with the placeholder still selected sends no Test Bank request.
        bank.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no test picked, nothing sent", server().lastRequest("AddTestBankScheduleV3"));
        // Position 1 picks Quiz 1, so TestId 7 is sent.
        tests.setSelection(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        bank.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> server().table("Schedules").size() == 1, 5000);
        assertEquals("7", server().lastRequest("AddTestBankScheduleV3").text("TestId"));
        assertEquals("true", server().lastRequest("AddTestBankScheduleV3").text("IsMutiple"));
        JsonObject test = server().table("Schedules").get(0).getAsJsonObject();
        // Spinner position 1 is stored as ScheduleType 2.
        assertEquals("2", test.get("ScheduleType").getAsString());
        assertEquals("09:00:00", test.get("DateFrom").getAsString().substring(11));

        // "Online Test (External)": the typed link
        AddOnlineScheduleActivity external = Robolectric.buildActivity(AddOnlineScheduleActivity.class, add).setup().get();
        ((Spinner) external.findViewById(R.id.spinScheduleType)).setSelection(2, false);
        // Idling runs the type spinner's selection handling before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) external.findViewById(R.id.edtTitle)).setText("Olympiad");
        ((EditText) external.findViewById(R.id.edtLink)).setText("https://forms.example.invalid/olympiad");
        pickDateTime(external, R.id.txtDateFrom, 10);
        pickDateTime(external, R.id.txtDateTill, 11);
        external.findViewById(R.id.btnSave).performClick();
        // The count keeps rising across the three forms because the fake server keeps its state
        // for the whole test.
        idleUntil(() -> server().table("Schedules").size() == 2, 5000);
        // The external test at position 2 goes out through AddSchedule with ScheduleType 1.
        assertEquals("1", server().lastRequest("AddSchedule").text("ScheduleType"));
        assertEquals("https://forms.example.invalid/olympiad", server().lastRequest("AddSchedule").text("Link"));

        // "Online Class (Personal Meeting Id)": the link comes from the teacher's stored meeting id
        AddOnlineScheduleActivity personal = Robolectric.buildActivity(AddOnlineScheduleActivity.class, add).setup().get();
        ((Spinner) personal.findViewById(R.id.spinScheduleType)).setSelection(3, false);
        EditText link = personal.findViewById(R.id.edtLink);
        // The link field fills by itself once the stored PersonalLink comes back, before anything
        // is typed.
        idleUntil(() -> link.getText().length() > 0, 5000);
        assertEquals("2", server().lastRequest("GetUserPersonalLink").text("Id"));
        ((EditText) personal.findViewById(R.id.edtTitle)).setText("Doubts");
        pickDateTime(personal, R.id.txtDateFrom, 12);
        pickDateTime(personal, R.id.txtDateTill, 13);
        personal.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> server().table("Schedules").size() == 3, 5000);
        // Position 3 maps to ScheduleType 3, and the stored link is sent unchanged.
        assertEquals("3", server().lastRequest("AddSchedule").text("ScheduleType"));
        assertEquals("https://meet.example.invalid/tarun", server().lastRequest("AddSchedule").text("Link"));
    }

    @Test
    public void aTimetablePeriodsOnlineScheduleOptionCarriesItsClassAndSubject() throws Exception {
        // Today's English weekday name, so the seeded period falls on the current weekday.
        String day = new java.text.SimpleDateFormat("EEEE", java.util.Locale.ENGLISH).format(new java.util.Date());
        // Class 2 appears only in this period and its test, so a ClassId of 2 sent later can only
        // come from the period.
        start(RESULTS.replace("Subjects:[", "TestBank:[{TestId:7,Title:'Quiz 1',SubjectId:5,ClassId:2}],TimeTable:[{TeacherId:11,ClassId:2,SubjectId:5,"
                + "SubjectName:'Maths',TeacherClassId:7,Period:'1',DayOfWeek:'" + day + "'}],Subjects:["), "sksa_teacher");
        // the teacher list's timetable icon, then a period's menu: "Add online schedule"
        com.bridavo.ui.TimeTableActivity timetable = Robolectric.buildActivity(com.bridavo.ui.TimeTableActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.TEACHER_ID", 11)).setup().get();
        androidx.recyclerview.widget.RecyclerView periods = com.bridavo.testing.AppTestHarness.laidOut(timetable.findViewById(R.id.recyclerClasses), 1);
        // Opens the first period's menu, a dialog fragment under the empty tag, whose add-schedule
        // entry starts the form.
        periods.getChildAt(0).findViewById(R.id.img_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.fragment.app.DialogFragment) timetable.getSupportFragmentManager().findFragmentByTag("")).getDialog()
                .findViewById(R.id.txt_add_online_schedule).performClick();
        // The intent the timetable started is fed to a new form, so its extras are the ones the
        // period supplied.
        Intent add = shadowOf(timetable).getNextStartedActivity();
        assertEquals(AddOnlineScheduleActivity.class.getName(), add.getComponent().getClassName());
        AddOnlineScheduleActivity form = Robolectric.buildActivity(AddOnlineScheduleActivity.class, add).setup().get();
        ((Spinner) form.findViewById(R.id.spinScheduleType)).setSelection(1, false);
        Spinner tests = form.findViewById(R.id.spinTestBank);
        idleUntil(() -> tests.getAdapter() != null && tests.getAdapter().getCount() == 2, 5000); // "Select" and the test
        // Class 2 and subject 5 match the period; the test set no extras of its own here.
        assertEquals("2", server().lastRequest("GetTestBankTests").text("ClassId"));
        assertEquals("5", server().lastRequest("GetTestBankTests").text("SubjectId"));
    }

    @Test
    public void aTestBankTestScheduledForTodayShowsInTheListEndingAfterItsDuration() throws Exception {
        // Quiz 1 lasts 45 minutes, and that figure sets the listed end time.
        start(RESULTS.replace("Subjects:[", "TestBank:[{TestId:7,Title:'Quiz 1',SubjectId:5,ClassId:1,Duration:45}],Subjects:["), "sksa_teacher");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        server().table("Schools").get(0).getAsJsonObject().addProperty("CurrentSession", "01/01/" + (year - 1) + "-31/12/" + (year + 1));
        loginAs("sksa_teacher");
        AddOnlineScheduleActivity form = Robolectric.buildActivity(AddOnlineScheduleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddOnlineScheduleActivity.class).putExtra("bridavo.intent.extra.SUBID", "5").putExtra("bridavo.intent.extra.CLASS_ID", "1")).setup().get();
        ((Spinner) form.findViewById(R.id.spinScheduleType)).setSelection(1, false);
        Spinner tests = form.findViewById(R.id.spinTestBank);
        idleUntil(() -> tests.getAdapter() != null && tests.getAdapter().getCount() == 2, 5000);
        tests.setSelection(1, false);
        ((EditText) form.findViewById(R.id.edtTitle)).setText("Quiz");
        // Zero days gives today at 9:00, and no till date is picked for a Test Bank test.
        pickDateTime(form, R.id.txtDateFrom, 0, 9);
        form.findViewById(R.id.chkShuffleQuestion).performClick(); // shuffle on, background left off
        form.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> server().table("Schedules").size() == 1, 5000);
        assertEquals("true", server().lastRequest("AddTestBankScheduleV3").text("ShuffleQuestions"));
        assertEquals("false", server().lastRequest("AddTestBankScheduleV3").text("BackgroundAllowed"));

        // the teacher's online schedule list of today
        OnlineScheduleActivity list = Robolectric.buildActivity(OnlineScheduleActivity.class).setup().get();
        String today = new java.text.SimpleDateFormat("MMM dd yyyy", java.util.Locale.ENGLISH).format(new java.util.Date());
        // The end time is derived from the start: 09:00 plus the 45-minute duration gives 09:45,
        // printed with AM and no space.
        assertEquals("Date Till: " + today + " 09:45AM", text(laidOut(list.findViewById(R.id.recyclerClasses), 1), 0, R.id.txt_date_till));
    }
}
