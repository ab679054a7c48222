/*
 * Robolectric tests of the leave summary screen, opened for teacher or student leaves through the
 * CALL_FROM extra. The tests seed tables, log in, wait for the list, and then drive the row
 * buttons and dialogs. They check both the server's stored status and the title, which names the
 * current status filter. One test destroys the screen before the server replies, to check that a
 * late answer is absorbed.
 */
package com.bridavo.attendance;

import static com.bridavo.attendance.AttendanceActivityTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.LeaveSummaryActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeaveSummaryTest {
    /**
     * Tarun's leave 7 is pending (status 0) and Uma's leave 8 is approved (status 1). The pending
     * view therefore starts with one row, and the approved view ends with two.
     */
    private static final String LEAVES = "{Teachers:[{TeacherId:11,Name:'Tarun',ContactNo:'98111'},{TeacherId:12,Name:'Uma'}],"
            + "TeacherLeaves:[{Id:7,TeacherId:11,FromDate:'2025-03-05',ToDate:'2025-03-05',Reason:'Wedding',LeaveStatus:0},"
            + "{Id:8,TeacherId:12,FromDate:'2025-03-06',ToDate:'2025-03-07',Reason:'Trip',LeaveStatus:1}]}";

    /**
     * The looper idles first so the dialog fragment from the preceding click is committed. The
     * last fragment is assumed to be that dialog; any other kind of fragment would fail the cast.
     */
    private static DialogFragment lastDialog(LeaveSummaryActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        return (DialogFragment) fragments.get(fragments.size() - 1);
    }

    @Test
    public void adminApprovesAPendingTeacherLeaveAndFiltersApproved() throws Exception {
        start(LEAVES);
        loginAs("sksa_admin");
        // as the admin's glance screen opens teacher leaves
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveSummaryActivity.class)
                .putExtra("bridavo.intent.extra.CALL_FROM", "Teacher");
        LeaveSummaryActivity a = Robolectric.buildActivity(LeaveSummaryActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerLeaveSummary);
        // The adapter is checked for null because it may be set only once the leaves have arrived.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Teacher Applied Leaves(Pending)", a.getSupportActionBar().getTitle().toString());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Tarun", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtTeacherName)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtApprove).performClick();
        DialogFragment approve = lastDialog(a);
        ((EditText) approve.getDialog().findViewById(R.id.txtRemarks)).setText("Enjoy");
        approve.getDialog().findViewById(R.id.txtApproveReject).performClick();
        // Approving sets LeaveStatus to "1", with the typed remark sent along.
        idleUntil(() -> "1".equals(server().find("TeacherLeaves", "Id", "7").get("LeaveStatus").getAsString()), 5000);
        assertEquals("Enjoy", server().lastRequest("UpdateTeacherLeaveStatus").text("Remarks"));
        // With no pending leave left, the list is hidden rather than shown empty.
        idleUntil(() -> list.getVisibility() != android.view.View.VISIBLE, 5000);
        a.findViewById(R.id.fab).performClick();
        // Choosing "approved" in the filter dialog reloads with LeaveStatus 1. That returns leave
        // 7, now approved, together with leave 8.
        lastDialog(a).getDialog().findViewById(R.id.txt_approved).performClick();
        idleUntil(() -> list.getVisibility() == android.view.View.VISIBLE && list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("1", server().lastRequest("TeacherLeaves").text("LeaveStatus"));
        assertEquals("Teacher Applied Leaves(Approved)", a.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void adminLeavesTheTeacherLeavesBeforeTheyArrive() throws Exception {
        start(LEAVES);
        loginAs("sksa_admin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveSummaryActivity.class)
                .putExtra("bridavo.intent.extra.CALL_FROM", "Teacher");
        // The server's monitor is held from setup through destroy. Per the comment above, the
        // reply to the load therefore lands on a destroyed screen. settle then delivers it, and
        // the test passes if nothing throws.
        synchronized (server()) { // the leaves answer once the screen is closed
            Robolectric.buildActivity(LeaveSummaryActivity.class, intent).setup().pause().stop().destroy();
        }
        com.bridavo.testing.AppTestHarness.settle();
    }

    @Test
    public void coordinatorRejectsAStudentLeaveOpensProfileAndCallsParent() throws Exception {
        // Classes 1 and 2 have teachers 11 and 12, and both leaves are pending. Teacher 11 should
        // see only Kiran's leave, from class 1.
        start("{Students:[{StudentId:1,Name:'Kiran',ClassId:1,ContactNo:'98100'},{StudentId:2,Name:'Meera',ClassId:2}],"
                + "Classes:[{ClassId:1,ClassName:'I',Section:'A',TeacherId:11},{ClassId:2,ClassName:'II',Section:'A',TeacherId:12}],"
                + "StudentLeaves:[{Id:3,StudentId:1,FromDate:'2025-02-10',ToDate:'2025-02-11',Reason:'Fever',LeaveStatus:0},"
                + "{Id:4,StudentId:2,FromDate:'2025-02-12',ToDate:'2025-02-12',Reason:'Trip',LeaveStatus:0}]}");
        loginAs("sksa_teacher");
        // The call permission is granted up front, so confirming the call leads straight to the
        // dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // the teacher dashboard's "Student Leaves" tile
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveSummaryActivity.class)
                .putExtra("bridavo.intent.extra.CALL_FROM", "Student");
        LeaveSummaryActivity a = Robolectric.buildActivity(LeaveSummaryActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerLeaveSummary);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // The teacher's id goes out as CordId, and that is what limits the list to their class.
        assertEquals("11", server().lastRequest("StudentLeaves").text("CordId"));
        assertEquals("Student Applied Leaves(Pending)", a.getSupportActionBar().getTitle().toString());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Tapping the name opens the student's profile with the row's StudentId as an int.
        row.findViewById(R.id.layoutName).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(com.bridavo.ui.ProfileActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("bridavo.intent.extra.STUDENT_ID", 0));
        // Tapping the contact first asks for confirmation. Only the positive button starts the
        // call, to Kiran's ContactNo 98100.
        row.findViewById(R.id.layoutContact).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:98100", shadowOf(a).getNextStartedActivity().getDataString());
        row.findViewById(R.id.txtReject).performClick();
        DialogFragment reject = lastDialog(a);
        ((EditText) reject.getDialog().findViewById(R.id.txtRemarks)).setText("No proof");
        reject.getDialog().findViewById(R.id.txtApproveReject).performClick();
        // Rejecting sets LeaveStatus to "2" on leave 3.
        idleUntil(() -> "2".equals(server().find("StudentLeaves", "Id", "3").get("LeaveStatus").getAsString()), 5000);
        assertEquals("3", server().lastRequest("UpdateStudentLeaveStatus").text("LeaveId"));
    }
}
