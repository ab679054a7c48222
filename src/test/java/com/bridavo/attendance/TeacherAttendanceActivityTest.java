/*
 * Robolectric tests of the admin's teacher attendance screen for one date. The tests punch a
 * teacher in, mark a leave type, finalize the day, and follow the links to a leave application and
 * to the free teachers list. Each mark is followed by a reload of the teachers, and the tests wait
 * for that reload to be counted before the next step, so they never act on stale rows. Punch times
 * are checked in the server's InDateTime format.
 */
package com.bridavo.attendance;

import static com.bridavo.attendance.AttendanceActivityTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.FreeTeachersActivity;
import com.bridavo.ui.SubmitLeaveApplicationActivity;
import com.bridavo.ui.TeacherAttendanceActivity;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeacherAttendanceActivityTest {
    /**
     * Uma (12) has approved leave 4 on the screen's date, and two leave types are seeded. Sick,
     * the second, is what the leave test picks.
     */
    private static final String STAFF = "{Teachers:[{TeacherId:11,Name:'Tarun',ContactNo:'98111'},{TeacherId:12,Name:'Uma',ContactNo:'98112'}],"
            + "LeaveTypes:[{LeaveTypeId:1,Type:'Casual'},{LeaveTypeId:2,Type:'Sick'}],"
            + "TeacherLeaves:[{Id:4,TeacherId:12,FromDate:'2025-03-03',ToDate:'2025-03-03',LeaveStatus:1}]}";

    private static TeacherAttendanceActivity open() throws Exception {
        // as the admin's glance screen starts it (DATE "YYYY-MM-dd")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherAttendanceActivity.class)
                .putExtra("bridavo.intent.extra.DATE", "2025-03-03");
        // The ISO date extra is sent to the server as "03/03/2025".
        return Robolectric.buildActivity(TeacherAttendanceActivity.class, intent).setup().get();
    }

    /** Opened by the admin on STAFF, once its two teachers and the leave types are loaded. */
    private static TeacherAttendanceActivity openedByAdmin() throws Exception {
        start(STAFF);
        loginAs("sksa_admin");
        TeacherAttendanceActivity a = open();
        RecyclerView list = a.findViewById(R.id.recyclerTeachers);
        // The leave-type dialog needs the types loaded, so the test waits for that request as well
        // as for both rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && server().lastRequest("GetLeaveType") != null, 5000);
        return a;
    }

    private static View row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        // The height is 3000, enough to lay out both rows and their controls.
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void adminPunchesInMarksLeaveTypeAndFinalizes() throws Exception {
        TeacherAttendanceActivity a = openedByAdmin();
        RecyclerView list = a.findViewById(R.id.recyclerTeachers);
        assertEquals("03/03/2025", server().lastRequest("GetTeachersForAttendanceV3").text("AttendanceDateTime"));
        row(list, 0, R.id.switch_compat_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.txt_mark_attendance).performClick();
        idleUntil(() -> server().lastRequest("MarkTeacherAttendanceV3") != null, 5000);
        JsonObject punch = server().lastRequest("MarkTeacherAttendanceV3").body;
        assertEquals(11, punch.get("TeacherId").getAsInt());
        // The punch time is sent in a shape such as "Mar 03 2025 10:15AM".
        assertTrue(punch.get("InDateTime").getAsString().matches("\\w{3} \\d{2} \\d{4} \\d{2}:\\d{2}[AP]M"));
        // Every mark reloads the teacher list. Waiting for the second load, then settling, keeps
        // the next click on fresh rows.
        idleUntil(() -> server().requests("GetTeachersForAttendanceV3").size() == 2, 5000);
        settle();
        row(list, 1, R.id.chkLeaveApplied).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The leave-type dialog is taken as the most recently added fragment.
        DialogFragment types = (DialogFragment) a.getSupportFragmentManager().getFragments().get(a.getSupportFragmentManager().getFragments().size() - 1);
        android.view.ViewGroup typeList = types.getDialog().findViewById(R.id.layout_main);
        // Child 1 is the second type, Sick, and it is sent as the LeaveType name.
        typeList.getChildAt(1).performClick();
        idleUntil(() -> server().requests("MarkTeacherAttendanceV3").size() == 2, 5000);
        assertEquals("Sick", server().lastRequest("MarkTeacherAttendanceV3").text("LeaveType"));
        idleUntil(() -> server().requests("GetTeachersForAttendanceV3").size() == 3, 5000);
        settle();
        a.findViewById(R.id.btnFinalize).performClick();
        // The finalize button hides once the server accepts, and that marks the day as locked.
        idleUntil(() -> a.findViewById(R.id.btnFinalize).getVisibility() == View.GONE, 5000);
        // Any change after finalizing only shows an alert, whose message is read back.
        row(list, 0, R.id.layoutIn).performClick();
        assertEquals("Attendance is finalized so now you cannot change it.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aPunchTimePickedOnAnotherDayIsStampedWithThatDay() throws Exception {
        TeacherAttendanceActivity a = openedByAdmin();
        RecyclerView list = a.findViewById(R.id.recyclerTeachers);
        row(list, 0, R.id.switch_compat_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.txt_edit_mark_attendance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) a.getSupportFragmentManager().findFragmentByTag("time_dialog");
        // Choosing 9:05 is stamped with the screen's date, 2025-03-03, and not today's, which
        // gives "Mar 03 2025 9:05AM".
        time.getOnTimeSetListener().onTimeSet(time, 9, 5, 0);
        idleUntil(() -> server().lastRequest("MarkTeacherAttendanceV3") != null, 5000);
        assertEquals("Mar 03 2025 9:05AM", server().lastRequest("MarkTeacherAttendanceV3").text("InDateTime"));
    }

    @Test
    public void opensTheTeachersLeaveApplicationAndFreeTeachers() throws Exception {
        start(STAFF);
        loginAs("sksa_admin");
        TeacherAttendanceActivity a = open();
        RecyclerView list = a.findViewById(R.id.recyclerTeachers);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        // Row 1 is Uma. Her view-leave link opens the form by her leave's id, 4, as an int.
        row(list, 1, R.id.txtViewLeave).performClick();
        Intent leave = shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitLeaveApplicationActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals(4, leave.getIntExtra("bridavo.intent.extra.ID", 0));
        // The action_all menu item opens FreeTeachersActivity.
        shadowOf(a).clickMenuItem(R.id.action_all);
        assertEquals(FreeTeachersActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
