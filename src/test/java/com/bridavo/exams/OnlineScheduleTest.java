/*
 * Robolectric tests of the online schedule screen for a parent, a teacher and an admin, each
 * logged in by PerformanceTest.start against the harness server. The fixtures are built at run
 * time with today's date, so the schedules fall inside or outside their time windows when the test
 * runs. The role decides which list call the screen makes (ListStudentSchedule,
 * ListTeacherScheduleV2 or ListScheduleforAdmin). Each test then checks the rows shown, the
 * intents started from row buttons, and the requests and table rows the server recorded.
 */
package com.bridavo.exams;

import static com.bridavo.exams.PerformanceTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.ViewTestActivity;
import com.bridavo.ui.WorkSeenActivity;

import com.bridavo.R;
import com.bridavo.ui.OnlineScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

@RunWith(RobolectricTestRunner.class)
public class OnlineScheduleTest {
    private static String schedules() {
        // The date format must match the 'MM/dd/yyyy HH:mm:ss' text of the fixture's DateFrom and
        // DateTill; the English locale keeps the digits Latin.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date());
        // Schedule 7 is a class-1 Maths class running from 00:01 to 23:59 today; schedule 8
        // belongs to class 2, and both were created by user 2.
        return "{Schedules:[{ScheduleId:7,ClassId:1,SubjectId:5,SubjectName:'Maths',ClassName:'I',Title:'Fractions',ScheduleType:1,"
                + "ScheduleTypeDetail:'Class',Link:'https://meet.example.invalid/abc',DateFrom:'" + today + " 00:01:00',DateTill:'" + today
                + " 23:59:00',CreatedByUserId:2,Creator:'Tarun'},{ScheduleId:8,ClassId:2,Title:'Other class',ScheduleType:1,DateFrom:'" + today
                + " 00:01:00',DateTill:'" + today + " 23:59:00',CreatedByUserId:2}]}";
    }

    private static RecyclerView list(OnlineScheduleActivity screen) {
        return screen.findViewById(R.id.recyclerClasses);
    }

    @Test
    public void studentJoinsTodaysClassInTheBrowser() throws Exception {
        start(schedules(), "sksa_parent");
        // The student id is set after login; ListStudentSchedule sends it as "1".
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        ComponentName chrome = new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main");
        // A browser activity is registered with an https VIEW filter so the screen can resolve a
        // handler and put its package on the join intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chrome);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chrome, view);
        // the student dashboard's "Online Classes" tile starts it with no extras
        OnlineScheduleActivity screen = Robolectric.buildActivity(OnlineScheduleActivity.class).setup().get();
        // Only one of the two fixture schedules reaches the student's list.
        idleUntil(() -> list(screen).getAdapter().getItemCount() == 1, 5000);
        assertEquals("1", server().lastRequest("ListStudentSchedule").text("StudentId"));
        // Measuring and laying out by hand makes the RecyclerView create its row views, so
        // getChildAt works.
        list(screen).measure(0, 0);
        list(screen).layout(0, 0, 1000, 2000);
        assertEquals("Fractions", ((TextView) list(screen).getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        list(screen).getChildAt(0).findViewById(R.id.btnStartJoin).performClick();
        // Joining first records attendance and only then starts the browser, so the request is
        // awaited before the started activity.
        idleUntil(() -> server().lastRequest("MarkScheduleAttend") != null, 5000);
        assertEquals("7", server().lastRequest("MarkScheduleAttend").text("ScheduleId"));
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 5000);
        Intent join = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://meet.example.invalid/abc", join.getDataString());
        assertEquals("com.android.chrome", join.getPackage());
    }

    @Test
    public void teacherDeletesAScheduleAndAdminFiltersNone() throws Exception {
        start(schedules(), "sksa_teacher");
        OnlineScheduleActivity screen = Robolectric.buildActivity(OnlineScheduleActivity.class).setup().get();
        // Both schedules show for the teacher, and the list is requested for UserId "2", the
        // creator of both.
        idleUntil(() -> list(screen).getAdapter().getItemCount() == 2, 5000);
        assertEquals("2", server().lastRequest("ListTeacherScheduleV2").text("UserId"));
        list(screen).measure(0, 0);
        list(screen).layout(0, 0, 1000, 2000);
        // Row 0 is schedule 7, the one whose delete the server must record.
        list(screen).getChildAt(0).findViewById(R.id.imgDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server().lastRequest("DeleteSchedule") != null, 5000);
        assertEquals("7", server().lastRequest("DeleteSchedule").text("Id"));
        // The server marks the row as deleted instead of removing it.
        assertTrue(server().find("Schedules", "ScheduleId", "7").get("IsDeleted").getAsBoolean());
    }

    /** Today's class 7 (class I), a deleted class 8 (class II) and the ended online test 9 (class I), all the teacher's. */
    private static String withTest() {
        // Same date formatting as schedules(), so the added test shares today's date.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date());
        // The first replace puts online test 9 (ScheduleType 2, link T-9) at the head of the list,
        // with a window of 00:00:00 to 00:00:30 so it has already ended. The second marks schedule
        // 8 deleted by matching the tail that only the last array entry has.
        return schedules().replace("Schedules:[", "Schedules:[{ScheduleId:9,ClassId:1,SubjectId:5,Title:'Quiz',ScheduleType:2,Link:'T-9',DateFrom:'"
                + today + " 00:00:00',DateTill:'" + today + " 00:00:30',CreatedByUserId:2},").replace("DateTill:'" + today + " 23:59:00',CreatedByUserId:2}]",
                "DateTill:'" + today + " 23:59:00',CreatedByUserId:2,IsDeleted:true}]");
    }

    @Test
    public void teacherOpensSeenByAndResultsThenRestoresADeletedSchedule() throws Exception {
        start(withTest(), "sksa_teacher");
        OnlineScheduleActivity screen = Robolectric.buildActivity(OnlineScheduleActivity.class).setup().get();
        // Active schedules only: row 0 is test 9 and row 1 is class 7, while the deleted schedule
        // 8 stays hidden.
        laidOut(list(screen), 2);
        // the eye of the class: who joined it
        list(screen).getChildAt(1).findViewById(R.id.imgEye).performClick();
        Intent seen = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkSeenActivity.class.getName(), seen.getComponent().getClassName());
        // The seen-by screen gets the schedule id as an int extra and the caller as
        // "OnlineSchedule".
        assertEquals(7, seen.getIntExtra("bridavo.intent.extra.ID", 0));
        assertEquals("OnlineSchedule", seen.getStringExtra("bridavo.intent.extra.CALL_FROM"));
        // "View" on the ended test: its results, with export offered to its maker
        list(screen).getChildAt(0).findViewById(R.id.btnStartJoin).performClick();
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewTestActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("T-9", results.getStringExtra("bridavo.intent.extra.Link"));
        assertEquals(9, results.getIntExtra("bridavo.intent.extra.SCHEDULE_ID", 0));
        assertTrue(results.getBooleanExtra(SchoolAppHelper.extraIsOk, false));

        // the filter's "Inactive": the deleted schedule, offered for restore
        AppTestHarness.settle();
        screen.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idleUntil(() -> "false".equals(server().lastRequest("ListTeacherScheduleV2").text("ShowActive")), 5000);
        // Only deleted schedule 8 remains in the inactive list.
        laidOut(list(screen), 1);
        assertEquals("Other class", ((TextView) list(screen).getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        list(screen).getChildAt(0).findViewById(R.id.imgRestore).performClick();
        idleUntil(() -> !server().find("Schedules", "ScheduleId", "8").get("IsDeleted").getAsBoolean(), 5000);
        assertEquals("8", server().lastRequest("ReviveSchedule").text("Id"));
    }

    /** The admin's schedules of all classes, once the classes of the filter have answered; the filter open. */
    private static org.robolectric.android.controller.ActivityController<OnlineScheduleActivity> adminsFilter() throws Exception {
        // An admin's first load asks for ClassId "-1", meaning every class, and returns both
        // schedules.
        start(schedules(), "sksa_admin");
        org.robolectric.android.controller.ActivityController<OnlineScheduleActivity> controller = Robolectric.buildActivity(OnlineScheduleActivity.class).setup();
        laidOut(list(controller.get()), 2);
        assertEquals("-1", server().lastRequest("ListScheduleforAdmin").text("ClassId"));
        // The class filter lists classes from GetAllClasses, so the test waits for that request
        // before opening it.
        idleUntil(() -> server().lastRequest("GetAllClasses") != null, 5000);
        AppTestHarness.settle();
        controller.get().findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Picks class II in the open filter; the list then holds its one schedule. */
    private static void pickClassTwo(OnlineScheduleActivity screen) throws Exception {
        // The admin's filter is a DialogFragment under the empty tag, not the list dialog the
        // teacher gets.
        androidx.fragment.app.DialogFragment classes = (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
        // "All", I, II: the third row
        laidOut(classes.getView().findViewById(R.id.recycler_view), 3).getChildAt(2).performClick();
        // Picking a class reloads the list with that class's id.
        idleUntil(() -> "2".equals(server().lastRequest("ListScheduleforAdmin").text("ClassId")), 5000);
        laidOut(list(screen), 1);
    }

    @Test
    public void adminFiltersByClass() throws Exception {
        OnlineScheduleActivity screen = adminsFilter().get();
        pickClassTwo(screen);
        assertEquals("Other class", ((TextView) list(screen).getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void adminFiltersByClassInTheFilterRebuiltByARotation() throws Exception {
        // The filter is open when the activity is recreated; the restored fragment must still
        // drive the new activity's list.
        OnlineScheduleActivity turned = adminsFilter().recreate().get();
        AppTestHarness.settle();
        pickClassTwo(turned);
    }

    @Test
    public void studentStartsAnOnlineTestOnce() throws Exception {
        start(withTest(), "sksa_parent");
        // The start URL and connection value are added to the school row after start() has already
        // logged in, so the test logs in again before opening the screen.
        server().table("Schools").get(0).getAsJsonObject().addProperty("StartTestUrl", "https://tests.example.invalid/start/");
        server().table("Schools").get(0).getAsJsonObject().addProperty("EnDBCon", "enc");
        loginAs("sksa_parent");
        // StudentId "1" is the student whose test status gets checked.
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        OnlineScheduleActivity screen = Robolectric.buildActivity(OnlineScheduleActivity.class).setup().get();
        laidOut(list(screen), 2);
        list(screen).getChildAt(0).findViewById(R.id.btnStartJoin).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 5000);
        assertEquals("T-9", server().lastRequest("CheckStudentTestStatus").text("Link"));
        // The browser URL is StartTestUrl + Link + "/" + EnDBCon + "/": ".../start/" + "T-9" +
        // "/enc/".
        assertEquals("https://tests.example.invalid/start/T-9/enc/", shadowOf(screen).getNextStartedActivity().getDataString());

        // once submitted, the server refuses and its message stays on screen
        server().table("StudentTests").add(com.google.gson.JsonParser.parseString("{StudentTestId:31,ScheduleId:9,StudentId:1,EndDateTime:'x'}"));
        AppTestHarness.settle();
        list(screen).getChildAt(0).findViewById(R.id.btnStartJoin).performClick();
        idleUntil(() -> screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null, 5000);
        assertEquals("You have already submitted this test.", ((TextView) screen.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // A refusal starts nothing, so the started-activity queue stays empty.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeTheListAnswersDoesNotCrash() throws Exception {
        start(schedules(), "sksa_teacher");
        // opened and left at once: the list's answer comes back to the closed screen
        Robolectric.buildActivity(OnlineScheduleActivity.class).create().destroy();
        AppTestHarness.settle();
        // The request was still sent, and its late answer to the destroyed screen must not throw.
        assertEquals("2", server().lastRequest("ListTeacherScheduleV2").text("UserId"));
    }
}
