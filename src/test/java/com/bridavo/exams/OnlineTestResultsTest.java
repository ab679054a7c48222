/*
 * Robolectric tests of an online test's results, driven as a teacher against the harness server
 * seeded with the shared ONLINE_TEST fixture. The results screen splits students into those who
 * took the test and those absent. Its rows lead to a student's answer sheet, and its menu leads to
 * exporting marks into an existing class test (picked in a TestListDialog) or importing them as a
 * new test. Its floating button resets every student's attempt. Assertions read the rendered rows
 * and the server tables and requests the actions change.
 */
package com.bridavo.exams;

import static com.bridavo.exams.PerformanceTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridavo.R;
import com.bridavo.ui.ExportTestActivity;
import com.bridavo.ui.ImportOnlineTestActivity;
import com.google.gson.JsonObject;
import com.bridavo.ui.StudentTestDetailActivity;
import com.bridavo.ui.ViewTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.dialog2.TestListDialog;
import app.util.SchoolAppHelper;

@RunWith(RobolectricTestRunner.class)
public class OnlineTestResultsTest {
    /**
     * Schedule 9 is test T-9. Student 1 took it once (attempt 31, instance 90) and scored 8, with
     * one recorded answer. Class 1 has test 44 for subject 5 and test 45 for subject 6, so only 44
     * matches the SUBID 5 passed to the export screen.
     */
    static final String ONLINE_TEST = "{Schedules:[{ScheduleId:9,ClassId:1,SubjectId:5,Title:'Quiz',ScheduleType:2,Link:'T-9',"
            + "DateFrom:'02/10/2025 10:00:00',DateTill:'02/10/2025 11:00:00',CreatedByUserId:2}],"
            + "StudentTests:[{StudentTestId:31,ScheduleId:9,TestInstanceId:90,StudentId:1,StartDateTime:'02/10/2025 10:05:00',"
            + "EndDateTime:'02/10/2025 10:40:00',MarksObtained:8}],"
            + "Tests:[{TestID:44,ClassId:1,SubjectId:5,TestTitle:'Quiz marks',TotalMarks:10},{TestID:45,ClassId:1,SubjectId:6,TestTitle:'English'}],"
            + "StudentResponses:[{StudentTestId:31,QuestionId:1,Question:'2+2',CorrectOption:'4',StudentResponse:'4',IsCorrect:true}]}";

    /**
     * Unlike the harness helper, this one lays out once and does not wait for a row count.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void teacherViewsResultsOpensAnAnswerSheetExportsAndResetsAll() throws Exception {
        start(ONLINE_TEST, "sksa_teacher");
        // OnlineScheduleActivity's "View" on a test schedule that has ended
        Intent view = new Intent(RuntimeEnvironment.getApplication(), ViewTestActivity.class)
                .putExtra("bridavo.intent.extra.Link", "T-9").putExtra("bridavo.intent.extra.SCHEDULE_ID", 9)
                .putExtra("bridavo.intent.extra.SUBID", 5).putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra(SchoolAppHelper.extraIsOk, true);
        ViewTestActivity results = Robolectric.buildActivity(ViewTestActivity.class, view).setup().get();
        RecyclerView taken = results.findViewById(R.id.recyclerTest);
        RecyclerView absent = results.findViewById(R.id.recyclerAbsent);
        // Both lists fill from the server asynchronously: one student took the test and one is
        // absent.
        idleUntil(() -> taken.getAdapter().getItemCount() == 1 && absent.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Obtained Marks - 8", ((TextView) laidOut(taken).getChildAt(0).findViewById(R.id.txtMarkObtained)).getText().toString());
        assertEquals("Rohan", ((TextView) laidOut(absent).getChildAt(0).findViewById(R.id.txtName)).getText().toString());

        // The detail link on a finished attempt opens that attempt's answer sheet.
        taken.getChildAt(0).findViewById(R.id.txtDetail).performClick();
        StudentTestDetailActivity sheet = Robolectric.buildActivity(StudentTestDetailActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        RecyclerView answers = sheet.findViewById(R.id.recyclerTest);
        idleUntil(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 1, 5000);
        assertEquals("31", server().lastRequest("GetScheduledTestStudentDetail").text("StudentTestId"));
        assertEquals("Selected option - 4", ((TextView) laidOut(answers).getChildAt(0).findViewById(R.id.txtSelectedOption)).getText().toString());

        // Menu item 1 opens export with the schedule's ids.
        shadowOf(results).clickMenuItem(1);
        Intent export = shadowOf(results).getNextStartedActivity();
        assertEquals(ExportTestActivity.class.getName(), export.getComponent().getClassName());
        ExportTestActivity exporting = Robolectric.buildActivity(ExportTestActivity.class, export).setup().get();
        // ExportTestActivity shows the test picker as a fragment tagged "test_list" as soon as it
        // starts.
        TestListDialog pick = (TestListDialog) exporting.getSupportFragmentManager().findFragmentByTag("test_list");
        RecyclerView tests = pick.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> tests.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Quiz marks", ((TextView) laidOut(tests).getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
        // Picking test 44 writes one mark per student: 8 for the student who took it, and -1 for
        // absent student 3.
        tests.getChildAt(0).performClick();
        idleUntil(() -> server().table("TestMarks").size() == 2, 5000);
        assertEquals("9", server().lastRequest("AddOnlineTestMarksV3").text("ScheduleId"));
        assertEquals("8", server().where("TestMarks", "StudentId", "1").get(0).get("ObtainedMarks").getAsString());
        assertEquals("-1", server().where("TestMarks", "StudentId", "3").get(0).get("ObtainedMarks").getAsString());

        // The button resets all attempts after a confirmation and sends the test instance id.
        results.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Every StudentTests row is gone after the reset.
        idleUntil(() -> server().table("StudentTests").size() == 0, 5000);
        assertEquals("90", server().lastRequest("ResetAllStudentTest").text("TestInstanceId"));
    }

    @Test
    public void testPickedInTheListRebuiltByARotationExportsItsMarks() throws Exception {
        start(ONLINE_TEST, "sksa_teacher");
        Intent export = new Intent(RuntimeEnvironment.getApplication(), ExportTestActivity.class).putExtra("bridavo.intent.extra.ID", 9)
                .putExtra("bridavo.intent.extra.SUBID", 5).putExtra("bridavo.intent.extra.CLASS_ID", 1);
        // Recreating straight after setup leaves the picker restored by the system and the one the
        // new activity opens side by side.
        ExportTestActivity turned = Robolectric.buildActivity(ExportTestActivity.class, export).setup().recreate().get();
        // the copy the system rebuilt (its activity as context), under the one the new screen opens
        TestListDialog rebuilt = (TestListDialog) turned.getSupportFragmentManager().getFragments().get(0);
        RecyclerView tests = rebuilt.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> tests.getAdapter().getItemCount() == 1, 5000);
        laidOut(tests).getChildAt(0).performClick();
        idleUntil(() -> server().table("TestMarks").size() == 2, 5000);
        // The restored picker still exports into test 44.
        assertEquals("44", server().lastRequest("AddOnlineTestMarksV3").text("TestId"));
        // Settling lets the export's remaining work finish before the test ends.
        com.bridavo.testing.AppTestHarness.settle();
    }

    @Test
    public void teacherImportsTheOnlineTestAsANewClassTest() throws Exception {
        // The schedule is linked to bank test 3 with MaxMarks 10, which becomes the new test's
        // TotalMarks "10".
        start(ONLINE_TEST.replace("Link:'T-9',", "Link:'T-9',TestId:3,")
                .replace("StudentResponses:", "TestBank:[{TestId:3,MaxMarks:10}],StudentResponses:"), "sksa_teacher");
        Intent export = new Intent(RuntimeEnvironment.getApplication(), ExportTestActivity.class).putExtra("bridavo.intent.extra.ID", 9)
                .putExtra("bridavo.intent.extra.SUBID", 5).putExtra("bridavo.intent.extra.CLASS_ID", 1);
        ExportTestActivity exporting = Robolectric.buildActivity(ExportTestActivity.class, export).setup().get();
        shadowOf(exporting).clickMenuItem(1);
        ImportOnlineTestActivity form = Robolectric.buildActivity(ImportOnlineTestActivity.class, shadowOf(exporting).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.btnSave).performClick();
        // Saving without a name and date only shows this toast and sends nothing.
        assertEquals("Please enter test name and date.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edtTestName)).setText("Quiz 1");
        // onDateSet is called directly with a zero-based month, so 2025, 1, 10 is 10 February and
        // is stored as "02/10/2025".
        form.onDateSet(null, 2025, 1, 10);
        form.findViewById(R.id.btnSave).performClick();
        // Import creates the test and writes both students' marks.
        idleUntil(() -> server().find("Tests", "TestTitle", "Quiz 1") != null && server().table("TestMarks").size() == 2, 5000);
        JsonObject test = server().find("Tests", "TestTitle", "Quiz 1");
        assertEquals("02/10/2025", test.get("DateOfTest").getAsString());
        assertEquals("10", test.get("TotalMarks").getAsString());
        assertEquals("8", server().where("TestMarks", "StudentId", "1").get(0).get("ObtainedMarks").getAsString());
    }

    @Test
    public void teacherResetsTheTestOfAStudentWhoStartedButNeverEnded() throws Exception {
        // Student 3 gets attempt 32, started but never ended, so the taken list has two rows and
        // the second offers Reset.
        start(ONLINE_TEST.replace("MarksObtained:8}", "MarksObtained:8},{StudentTestId:32,ScheduleId:9,TestInstanceId:90,StudentId:3,"
                + "StartDateTime:'02/10/2025 10:06:00'}"), "sksa_teacher");
        Intent view = new Intent(RuntimeEnvironment.getApplication(), ViewTestActivity.class)
                .putExtra("bridavo.intent.extra.Link", "T-9").putExtra("bridavo.intent.extra.SCHEDULE_ID", 9)
                .putExtra("bridavo.intent.extra.SUBID", 5).putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra(SchoolAppHelper.extraIsOk, true);
        ViewTestActivity results = Robolectric.buildActivity(ViewTestActivity.class, view).setup().get();
        RecyclerView taken = com.bridavo.testing.AppTestHarness.laidOut(results.findViewById(R.id.recyclerTest), 2);
        TextView reset = taken.getChildAt(1).findViewById(R.id.txtDetail);
        assertEquals("Reset", reset.getText().toString());
        reset.performClick();
        // Reset deletes attempt 32, leaving only attempt 31.
        idleUntil(() -> server().table("StudentTests").size() == 1, 5000);
        assertEquals("32", server().lastRequest("UpdateStudentTestStatusV2").text("StudentTestId"));
        // After the reset student 3 counts as absent again, so each list holds one row.
        idleUntil(() -> ((RecyclerView) results.findViewById(R.id.recyclerAbsent)).getAdapter().getItemCount() == 1
                && taken.getAdapter().getItemCount() == 1, 5000);
    }

    @Test
    public void pullWhileOfflineStopsTheRefreshIndicator() throws Exception {
        start(ONLINE_TEST, "sksa_teacher");
        Intent view = new Intent(RuntimeEnvironment.getApplication(), ViewTestActivity.class)
                .putExtra("bridavo.intent.extra.Link", "T-9").putExtra("bridavo.intent.extra.SCHEDULE_ID", 9)
                .putExtra("bridavo.intent.extra.SUBID", 5).putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra(SchoolAppHelper.extraIsOk, true);
        ViewTestActivity results = Robolectric.buildActivity(ViewTestActivity.class, view).setup().get();
        com.bridavo.testing.AppTestHarness.laidOut(results.findViewById(R.id.recyclerTest), 1);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen's connectivity check report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // a pull: the layout shows its indicator, then calls the listener
        SwipeRefreshLayout swipe = results.findViewById(R.id.swipe_container);
        // This mimics a user pull: the layout shows its indicator, then calls the listener.
        swipe.setRefreshing(true);
        // The listener sits in a private field with no public getter, so it is read by reflection.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Without a network the screen shows the no-network toast and must turn the indicator off
        // itself, or it would keep spinning.
        assertFalse(swipe.isRefreshing());
    }
}
