/*
 * Exercises the class attendance roll. It also holds two helpers that the other attendance tests
 * import: start boots the test server with the example records plus the given tables, and roster
 * builds the intent for class 1 on Mar 03, 2025. The tests cover a teacher marking an absentee and
 * notifying parents. They also cover an admin on an already-marked day sorting the list, opening a
 * leave, calling a parent and deleting the marks. The last test covers a failed load and a start
 * with no network.
 */
package com.bridavo.attendance;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AttendanceActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {

    /** The example records plus the tables of the JSON text. */
    static void start(String tablesJson) throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleDataWith(tablesJson).toString());
    }

    /**
     * Here DATE is a boolean extra, unlike the string DATE that AdminAttendanceActivity receives.
     * SELECTED_DATE carries the day as MMM dd, yyyy.
     */
    static Intent roster() {
        // as AllTeacherTimeTableFragment's row menu starts it (attendance option)
        return new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class)
                .putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", 1)
                .putExtra("bridavo.intent.extra.SELECTED_DATE", "Mar 03, 2025")
                .putExtra("bridavo.intent.extra.CLASS_NAME", "I-A")
                .putExtra("bridavo.intent.extra.DATE", true)
                .putExtra("extra_activity_from", true);
    }

    @Test
    public void teacherMarksAbsenteesAndNotifiesParents() throws Exception {
        // The only seeded table is a leave for student 3 that covers the roster date.
        start("{StudentLeaves:[{Id:5,StudentId:3,FromDate:'2025-03-03',ToDate:'2025-03-04',LeaveStatus:1}]}");
        loginAs("sksa_teacher");
        AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class, roster()).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerAttendance);
        // Two rows appear although this test seeds no students, so both students of class 1 come
        // from the example records.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder kiran = list.findViewHolderForAdapterPosition(0);
        assertEquals("Kiran", ((TextView) kiran.itemView.findViewById(R.id.txt_student_name)).getText().toString());
        // Toggling the first row's switch marks student 1 absent, as the request checked below
        // confirms.
        kiran.itemView.findViewById(R.id.switch_compat).performClick();
        // Saving asks for confirmation. The test waits for the activity to finish after the
        // positive button is pressed.
        shadowOf(a).clickMenuItem(R.id.action_done);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(a::isFinishing, 5000);
        // Absent ids are sent as one string, here only student 1, together with the request to
        // notify parents. Afterwards both students have a mark stored for the date.
        JsonObject sent = server().lastRequest("MarkClassExtendedAttendance").body;
        assertEquals("1", sent.get("AbsentStudentIds").getAsString());
        assertTrue(sent.get("IsNotify").getAsBoolean());
        assertEquals(2, server().where("Attendance", "Date", "2025-03-03").size());
    }

    @Test
    public void markedDaySortsOpensLeaveCallsParentAndDeletes() throws Exception {
        // Roll numbers put student 1 first, but name order puts student 3 first, so sorting by
        // name visibly reorders the list.
        start("{Students:[{StudentId:1,Name:'Zoya',ClassId:1,RollNo:1,ContactNo:'98100'},{StudentId:3,Name:'Amit',ClassId:1,RollNo:2}],"
                + "Attendance:[{StudentId:1,ClassId:1,Date:'2025-03-03',IsAbsent:true},{StudentId:3,ClassId:1,Date:'2025-03-03',IsAbsent:false}],"
                + "StudentLeaves:[{Id:5,StudentId:1,FromDate:'2025-03-03',ToDate:'2025-03-03',LeaveStatus:0}]}");
        loginAs("sksa_admin");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class, roster()).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerAttendance);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        // One absent mark on the day gives a count of one.
        assertEquals("Absentees: 1", ((TextView) a.findViewById(R.id.txtAbsenteesCount)).getText().toString());
        // The floating button opens the sort choices as a DialogFragment with an empty tag. Idling
        // lets it commit before it is looked up.
        a.findViewById(R.id.fab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment sort = (androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("");
        sort.getDialog().findViewById(R.id.txt_by_name).performClick();
        list.measure(0, 0);
        // After the sort, the list is laid out again so that holders exist for positions 0 and 1.
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Amit", ((TextView) first.itemView.findViewById(R.id.txt_student_name)).getText().toString());
        RecyclerView.ViewHolder zoya = list.findViewHolderForAdapterPosition(1);
        // Student 1's leave link starts the leave screen with the leave's id, 5.
        zoya.itemView.findViewById(R.id.txtViewLeave).performClick();
        Intent leave = shadowOf(a).getNextStartedActivity();
        assertEquals(5, leave.getIntExtra("bridavo.intent.extra.ID", 0));
        // Tapping the number asks for confirmation before dialling. CALL_PHONE was granted at the
        // start of the test for this step.
        zoya.itemView.findViewById(R.id.txt_contact_no).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("tel:98100", shadowOf(a).getNextStartedActivity().getDataString());
        // The delete prompt is a platform AlertDialog, not the AppCompat one used for calling, so
        // the cast differs.
        shadowOf(a).clickMenuItem(R.id.action_delete);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting empties the server's Attendance table. The request names the day as 03/03/2025.
        idleUntil(() -> server().table("Attendance").size() == 0, 5000);
        assertEquals("03/03/2025", server().lastRequest("DeleteAttendance").text("AttendanceDateTime"));
    }

    @Test
    public void failedLoadShowsTheMessageAndNoNetworkSendsNothing() throws Exception {
        start("{}");
        loginAs("sksa_teacher");
        // No class has id 9, so the load fails and "Class not found" is shown as a toast.
        Intent unknownClass = roster().putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", 9);
        Robolectric.buildActivity(AttendanceActivity.class, unknownClass).setup();
        idleUntil(() -> "Class not found".equals(ShadowToast.getTextOfLatestToast()), 5000);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the next activity see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AttendanceActivity.class, roster()).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Only one GetExtendedAttendance request was sent, which shows the offline activity sent
        // none of its own.
        assertEquals(1, server().requests("GetExtendedAttendance").size());
    }
}
