/*
 * Robolectric tests of the leave list and leave form screens, run against the harness server. Each
 * test first seeds tables with start and logs in as a role. It then starts the activities with the
 * intents their callers use and waits with idleUntil for the asynchronous loads. Finally it checks
 * views, toasts, and the requests the server recorded. The flows covered are: a parent listing one
 * child's leaves, viewing one and applying for another; an admin opening a teacher's leaves and a
 * single application by id; and a teacher submitting a leave, with the order of the validation
 * messages checked.
 */
package com.bridavo.attendance;

import static com.bridavo.attendance.AttendanceActivityTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.LeaveApplicationsActivity;
import com.bridavo.ui.SubmitLeaveApplicationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class LeaveApplicationTest {

    /** The leave tables, in a school whose session runs through today (the date pickers stop at its end). */
    private static void startThisSession() throws Exception {
        // The Schools table is patched only after start has seeded the tables, so this call has to
        // come first.
        start(LEAVES);
        int year = java.time.LocalDate.now().getYear();
        // The session runs from the first day of last year to the last day of next year, so today
        // is always inside it. For example, in 2025 it becomes "01/01/2024-31/12/2026".
        server().table("Schools").get(0).getAsJsonObject().addProperty("CurrentSession", "01/01/" + (year - 1) + "-31/12/" + (year + 1));
    }

    /** A click, then the main looper runs, which re-enables ButterKnife's click debouncer for the next click. */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
    /**
     * Leave 3 belongs to student 1 and leave 4 to student 2. Teacher 11 has one pending leave, 7.
     * The parent list is expected to show only student 1's row, and the teacher list only leave 7.
     */
    private static final String LEAVES = "{StudentLeaves:[{Id:3,StudentId:1,FromDate:'2025-02-10',ToDate:'2025-02-11',TotalDays:2,"
            + "Reason:'Fever',SubmittedBy:'Priya',LeaveStatus:1,Remarks:'Get well'},{Id:4,StudentId:2,FromDate:'2025-02-12',ToDate:'2025-02-12',LeaveStatus:0}],"
            + "Teachers:[{TeacherId:11,Name:'Tarun'}],TeacherLeaves:[{Id:7,TeacherId:11,FromDate:'2025-03-05',ToDate:'2025-03-05',"
            + "Reason:'Wedding',TypeOfLeave:'Other',LeaveStatus:0}]}";

    @Test
    public void parentListsTheChildsLeavesAndAppliesForANewOne() throws Exception {
        startThisSession();
        loginAs("sksa_parent");
        // The parent's selected student id becomes the StudentId of the summary request, as the
        // assertion below checks.
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        // the parent's dashboard "Leave Form" tile starts it with no extras
        LeaveApplicationsActivity list = Robolectric.buildActivity(LeaveApplicationsActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerPreviousWork);
        // A single row proves the list kept student 1's leave and dropped student 2's.
        idleUntil(() -> rows.getAdapter().getItemCount() == 1, 5000);
        assertEquals("1", server().lastRequest("StudentLeavesSummary").text("StudentId"));
        // The list must be measured and laid out before it creates view holders. Without this,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // A row click starts the form with the leave in its intent. Building the form from that
        // captured intent opens it showing the leave.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        SubmitLeaveApplicationActivity shown = Robolectric.buildActivity(SubmitLeaveApplicationActivity.class, view).setup().get();
        // The stored FromDate '2025-02-10' is shown as "Feb 10, 2025".
        assertEquals("Feb 10, 2025", ((TextView) shown.findViewById(R.id.txtFromDate)).getText().toString());
        assertEquals("Get well", ((TextView) shown.findViewById(R.id.txtRemarks)).getText().toString());

        list.findViewById(R.id.fab).performClick();
        Intent apply = shadowOf(list).getNextStartedActivity();
        SubmitLeaveApplicationActivity form = Robolectric.buildActivity(SubmitLeaveApplicationActivity.class, apply).setup().get();
        // With nothing filled in, the from-date check is the first to fail.
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("Please select from date.", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.txtFromDate));
        // The month is zero-based, so 2 means March. It reaches the server as "03/10/2025
        // 12:00AM".
        form.onDateSet(null, 2025, 2, 10);
        ((EditText) form.findViewById(R.id.edtReasonForLeave)).setText("Family function");
        ((EditText) form.findViewById(R.id.edtSubmittedBy)).setText("Priya");
        click(form.findViewById(R.id.btnSubmit));
        // The form finishes only after the ApplyLeave request succeeds, so finishing stands in for
        // the submission being done.
        idleUntil(form::isFinishing, 5000);
        JsonObject sent = server().lastRequest("ApplyLeave").body;
        assertEquals("03/10/2025 12:00AM", sent.get("DateFrom").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The list receives the form's RESULT_OK and reloads, after which it shows the new leave
        // beside leave 3.
        shadowOf(list).receiveResult(apply, Activity.RESULT_OK, null);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2, 5000);
    }

    @Test
    public void adminOpensATeachersLeavesAndOneApplication() throws Exception {
        startThisSession();
        loginAs("sksa_admin");
        // as the timetable's teacher menu starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveApplicationsActivity.class)
                .putExtra("bridavo.intent.extra.TEACHER_ID", 11);
        LeaveApplicationsActivity list = Robolectric.buildActivity(LeaveApplicationsActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> rows.getAdapter().getItemCount() == 1, 5000);
        // The fab that applies for a new leave is hidden when the list is opened for a teacher.
        assertEquals(android.view.View.GONE, list.findViewById(R.id.fab).getVisibility());
        // TeacherAttendanceActivity's "view leave" opens one application by id
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), SubmitLeaveApplicationActivity.class)
                .putExtra("bridavo.intent.extra.ID", 7);
        // The form gets only the id here, so it must fetch leave 7 itself. That is why the test
        // waits for the reason to appear.
        SubmitLeaveApplicationActivity shown = Robolectric.buildActivity(SubmitLeaveApplicationActivity.class, byId).setup().get();
        TextView reason = shown.findViewById(R.id.edtReasonForLeave);
        idleUntil(() -> "Wedding".equals(reason.getText().toString()), 5000);
        assertEquals("Mar 05, 2025", ((TextView) shown.findViewById(R.id.txtFromDate)).getText().toString());
        // An existing application opens read-only, with no submit button.
        assertEquals(android.view.View.GONE, shown.findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test
    public void teacherAppliesWithTheLeaveTypeAfterTheReasonRule() throws Exception {
        startThisSession();
        loginAs("sksa_teacher");
        // Built without extras, the form opens empty for a new application.
        SubmitLeaveApplicationActivity form = Robolectric.buildActivity(SubmitLeaveApplicationActivity.class).setup().get();
        click(form.findViewById(R.id.txtFromDate));
        form.onDateSet(null, 2025, 2, 12);
        // With a date chosen, the next rule to fail is the missing reason.
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("Please enter reason for leave.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edtReasonForLeave)).setText("Exam duty");
        click(form.findViewById(R.id.btnSubmit));
        idleUntil(form::isFinishing, 5000);
        JsonObject sent = server().lastRequest("ApplyTeacherLeave").body;
        // The sksa_teacher login is sent as TeacherId 11. No leave type is picked, yet TypeOfLeave
        // still goes out as "Other".
        assertEquals("11", sent.get("TeacherId").getAsString());
        assertEquals("Other", sent.get("TypeOfLeave").getAsString());
        assertTrue(server().find("TeacherLeaves", "Reason", "Exam duty") != null);
    }
}
