/*
 * Walks through the absentees report. The test seeds two students and their absence marks, logs in
 * as admin and grants the phone permission. It opens the report from the admin attendance screen's
 * menu and checks the empty-days validation, the day count sent to GetRegularAbsentees, and the
 * single matching row. It also checks the tel: intent from that row's phone button, and that a
 * longer day count ends with the empty view shown.
 */
package com.bridavo.attendance;

import static com.bridavo.attendance.AttendanceActivityTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.AbsenteesReportActivity;
import com.bridavo.ui.AdminAttendanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AbsenteesReportActivityTest {
    /**
     * Student 1 is absent on both seeded dates, while student 3 is absent on only the first. A
     * two-day query is therefore expected to list student 1 alone. Student 1's ContactNo holds two
     * numbers separated by a comma.
     */
    private static final String MARKS = "{Students:[{StudentId:1,Name:'Kiran',ClassId:1,ContactNo:'98100,98101',FatherName:'Ravi'},"
            + "{StudentId:3,Name:'Rohan',ClassId:1}],Attendance:["
            + "{StudentId:1,Date:'2025-03-01',IsAbsent:true},{StudentId:1,Date:'2025-03-03',IsAbsent:true},"
            + "{StudentId:3,Date:'2025-03-01',IsAbsent:true},{StudentId:3,Date:'2025-03-03',IsAbsent:false}]}";

    @Test
    public void regularAbsenteesForNDaysAndCallParent() throws Exception {
        start(MARKS);
        loginAs("sksa_admin");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // the admin attendance screen's report menu item opens it
        AdminAttendanceActivity admin = Robolectric.buildActivity(AdminAttendanceActivity.class).setup().get();
        // Robolectric does not launch started activities. The intent the menu item requested is
        // read from the shadow, and the report is built from it.
        shadowOf(admin).clickMenuItem(1);
        AbsenteesReportActivity a = Robolectric.buildActivity(AbsenteesReportActivity.class,
                shadowOf(admin).getNextStartedActivity()).setup().get();
        // Submitting with the days field empty shows the validation toast.
        a.findViewById(R.id.imgSubmit).performClick();
        assertEquals("Please enter day's", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edtDays)).setText("2");
        a.findViewById(R.id.imgSubmit).performClick();
        RecyclerView list = a.findViewById(R.id.recyclerAbsentee);
        // The result arrives asynchronously, so idleUntil waits up to 5000 ms for the adapter to
        // hold one row.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("2", server().lastRequest("GetRegularAbsentees").text("Days"));
        // A RecyclerView creates no view holders until it is measured and laid out, and there is
        // no window to do that here. The test does it by hand with a 1000 by 2000 area.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Student Name : Kiran", ((TextView) row.findViewById(R.id.txtStudentName)).getText().toString());
        row.findViewById(R.id.imgPhone).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the dialog's positive button queued before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the number before the comma in ContactNo is dialled.
        assertEquals("tel:98100", shadowOf(a).getNextStartedActivity().getDataString());
        ((EditText) a.findViewById(R.id.edtDays)).setText("3");
        a.findViewById(R.id.imgSubmit).performClick();
        // No seeded student is absent on three dates, so a three-day query matches nobody and the
        // list's empty view must become visible.
        idleUntil(() -> a.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE, 5000);
    }
}
