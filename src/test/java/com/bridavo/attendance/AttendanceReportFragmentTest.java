/*
 * Checks the per-student attendance calendar hosted by FragmentHolderActivity under the
 * AttendanceReport tag. Online, the first visit syncs with an empty timestamp and stores the marks
 * through the AttendanceContract provider. Tapping today's cell then requests that day's subject
 * absences and shows them in a dialog. A second visit syncs with the stored timestamp. Offline,
 * the next-month button still advances the heading. All dates are computed from today because the
 * calendar opens on the current month.
 */
package com.bridavo.attendance;

import static com.bridavo.attendance.AttendanceActivityTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavo.R;
import com.bridavo.ui.FragmentHolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import app.gson.CalendarAdapter;
import app.school.data.AttendanceContract;
import app.school.model.AttendanceRecord2;

@RunWith(RobolectricTestRunner.class)
public class AttendanceReportFragmentTest {

    /** As SearchStudentActivity's attendance option starts it for one student. */
    private static AppCompatActivity host(int studentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("bridavo.intent.extra.frag_tag", "AttendanceReport")
                .putExtra("bridavo.intent.extra.STUDENT_ID", studentId)
                .putExtra("bridavo.intent.extra.name", "Kiran")
                .putExtra("extra_activity_from", "Admin Student List");
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    @Test
    public void adminSeesTheSyncedMonthAndTheDaysSubjectAbsences() throws Exception {
        String today = LocalDate.now().toString();
        // The second date is the 1st, or the 2nd when today is the 1st, so it never equals today.
        // The holiday is seeded on that same day.
        String first = LocalDate.now().withDayOfMonth(LocalDate.now().getDayOfMonth() == 1 ? 2 : 1).toString();
        start("{Attendance:[{StudentId:1,Date:'" + today + "',IsAbsent:true,Subject:'Maths'},"
                + "{StudentId:1,Date:'" + today + "',IsAbsent:false,Subject:'English'},{StudentId:1,Date:'" + first + "',IsAbsent:false}],"
                + "Holidays:[{HolidayId:9,Title:'Founders Day',HolidayDate:'" + first + "'}]}");
        loginAs("sksa_admin");
        AppCompatActivity a = host(1);
        // AttendanceRecord2.records is a static list. The test polls it until it holds at least
        // the three seeded marks.
        idleUntil(() -> AttendanceRecord2.records.size() >= 3, 5000);
        // The first visit has no stored timestamp, so it sends an empty one.
        assertEquals("", server().lastRequest("GetAttendance").text("Timestamp"));
        // The synced marks must also be written to the content provider. The query for student 1
        // expects at least two rows.
        try (Cursor stored = RuntimeEnvironment.getApplication().getContentResolver().query(AttendanceContract.CONTENT_URI,
                new String[]{"date", "is_absent"}, "student_id =?", new String[]{"1"}, null)) {
            assertTrue(stored.getCount() >= 2);
        }
        GridView grid = a.findViewById(R.id.gv_calendar);
        // CalendarAdapter.dateList holds each grid cell's date in the same ISO form as today, so
        // indexOf gives today's cell position.
        int cell = CalendarAdapter.dateList.indexOf(today);
        grid.performItemClick(null, cell, cell);
        // The test waits for both the absent-details request and a dialog to be present.
        idleUntil(() -> server().lastRequest("GetStudentAbsentDetails") != null && ShadowDialog.getLatestDialog() != null, 5000);
        // The absence day is sent as MM/dd/yyyy.
        assertEquals(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy").format(LocalDate.now()),
                server().lastRequest("GetStudentAbsentDetails").text("DateOfAbsent"));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // a second visit syncs only what changed since the stored timestamp
        host(1);
        idleUntil(() -> server().requests("GetAttendance").size() == 2, 5000);
        // The second sync sends the non-empty timestamp stored by the first.
        assertTrue(!server().lastRequest("GetAttendance").text("Timestamp").isEmpty());
    }

    @Test
    public void offlineAdminStepsToTheNextMonth() throws Exception {
        start("{Attendance:[]}");
        loginAs("sksa_admin");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AppCompatActivity a = host(1);
        // With no network, the next button still moves the calendar forward one month.
        a.findViewById(R.id.Ib_next).performClick();
        // The heading uses the full English month name followed by the year.
        String next = java.time.format.DateTimeFormatter.ofPattern("MMMM yyyy", java.util.Locale.ENGLISH).format(LocalDate.now().plusMonths(1));
        assertEquals(next, ((TextView) a.findViewById(R.id.tv_month)).getText().toString());
    }
}
