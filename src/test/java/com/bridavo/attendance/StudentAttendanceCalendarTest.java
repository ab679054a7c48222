/*
 * Robolectric tests of the attendance calendar fragment, hosted in FragmentHolderActivity and
 * chosen by the frag_tag extra. The tests seed attendance rows around the current month and check
 * the monthly counts and the month sent in each request. Moving between months is driven with the
 * arrows, with day cells of neighbouring months, and with the private calendar field set by
 * reflection. The CALL_FROM "Teacher" extra switches the fragment to teacher attendance and its
 * late and early counts.
 */
package com.bridavo.attendance;

import static com.bridavo.attendance.AttendanceActivityTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavo.Fragment.StudentAttendanceCalendarFargment;
import com.bridavo.R;
import com.bridavo.ui.FragmentHolderActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.school.model.AttendanceRecord2;
import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class StudentAttendanceCalendarTest {

    /** Starts FragmentHolderActivity with the extras the caller gives, as the caller does. */
    private static AppCompatActivity host(Bundle extras) {
        return Robolectric.buildActivity(FragmentHolderActivity.class, hostIntent(extras)).setup().get();
    }

    private static Intent hostIntent(Bundle extras) {
        // The host picks which fragment to show from frag_tag, so every launch sets it alongside
        // the caller's extras.
        extras.putString("bridavo.intent.extra.frag_tag", StudentAttendanceCalendarFargment.tag);
        return new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class).putExtras(extras);
    }

    private static String text(AppCompatActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void parentSeesTheMonthsCountsAndTeacherBranchShowsLateAndEarly() throws Exception {
        // Starting from the 1st keeps plusDays(1) and plusDays(2) inside the same month.
        LocalDate day = LocalDate.now().withDayOfMonth(1);
        // Student 1 has one present day, one absent day, one absent day with Remark 2, and one
        // absence a month earlier. The expected counts of 1 present, 1 absent and 1 half leave
        // show that Remark 2 counts as a half leave and that the earlier month is left out.
        start("{Attendance:[{StudentId:1,Date:'" + day + "',IsAbsent:false},{StudentId:1,Date:'" + day.plusDays(1) + "',IsAbsent:true},"
                + "{StudentId:1,Date:'" + day.plusDays(2) + "',IsAbsent:true,Remark:2},{StudentId:1,Date:'" + day.minusMonths(1) + "',IsAbsent:true}],"
                + "TeacherAttendance:[{TeacherId:11,Date:'" + day + "',InDateTime:'x',LateComing:true},{TeacherId:11,Date:'" + day.plusDays(1) + "',IsAbsent:true}]}");
        loginAs("sksa_parent");
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        // as the parent dashboard's "Attendance" tile sends it through FragmentHolderActivity
        Bundle extras = new Bundle();
        extras.putInt("bridavo.intent.extra.STUDENT_ID", 1);
        extras.putString("bridavo.intent.extra.name", "Attendance");
        AppCompatActivity a = host(extras);
        idleUntil(() -> "1".equals(text(a, R.id.txtPresentCount)), 5000);
        assertEquals("1", text(a, R.id.txtAbsentCount));
        assertEquals("1", text(a, R.id.txtHalfLeaveCount));
        // The request's Month is 1-based and matches LocalDate's month value.
        assertEquals(day.getMonthValue(), server().lastRequest("GetStudentAttendanceForMonth").body.get("Month").getAsInt());
        // The shared static records hold only this month's three rows. Index 2 carries the first
        // day's date, so their order is checked too.
        assertEquals(3, AttendanceRecord2.records.size());
        assertEquals(day.toString(), AttendanceRecord2.records.get(2).timestamp);

        // Logging in as the teacher in the same test shows that the second host loads teacher rows
        // rather than the parent's.
        loginAs("sksa_teacher");
        Bundle teacher = new Bundle();
        teacher.putInt("bridavo.intent.extra.STUDENT_ID", 11);
        teacher.putString("bridavo.intent.extra.CALL_FROM", "Teacher");
        AppCompatActivity t = host(teacher);
        // Teacher 11 was late once (LateComing:true) and absent once. The late and early row is
        // shown only on this branch.
        idleUntil(() -> "1".equals(text(t, R.id.txtLateComingCount)), 5000);
        assertEquals(View.VISIBLE, t.findViewById(R.id.layoutEarlyLate).getVisibility());
        assertEquals("1", text(t, R.id.txtAbsentCount));
    }

    @Test
    public void arrowsOnThe31stStepOneMonth() throws Exception {
        start("{}");
        loginAs("sksa_parent");
        Bundle extras = new Bundle();
        extras.putInt("bridavo.intent.extra.STUDENT_ID", 1);
        AppCompatActivity a = host(extras);
        idleUntil(() -> server().lastRequest("GetStudentAttendanceForMonth") != null, 5000);
        // settle lets the first load finish before the calendar is replaced, so the next request
        // is counted as the second.
        com.bridavo.testing.AppTestHarness.settle();
        // The private calendar field is set by reflection to reach the 31st without going through
        // the arrows.
        java.lang.reflect.Field calendar = StudentAttendanceCalendarFargment.class.getDeclaredField("calendar");
        calendar.setAccessible(true);
        Object fragment = a.getSupportFragmentManager().findFragmentByTag(StudentAttendanceCalendarFargment.tag);
        calendar.set(fragment, new java.util.GregorianCalendar(2025, java.util.Calendar.MARCH, 31));
        a.findViewById(R.id.ib_prev).performClick();
        idleUntil(() -> server().requests("GetStudentAttendanceForMonth").size() == 2, 5000);
        // Stepping back from March 31 must ask for month 2, February, even though February has no
        // 31st.
        assertEquals(2, server().lastRequest("GetStudentAttendanceForMonth").body.get("Month").getAsInt());
        com.bridavo.testing.AppTestHarness.settle();
        calendar.set(fragment, new java.util.GregorianCalendar(2025, java.util.Calendar.JANUARY, 31));
        a.findViewById(R.id.Ib_next).performClick();
        idleUntil(() -> server().requests("GetStudentAttendanceForMonth").size() == 3, 5000);
        // Stepping forward from January 31 must also land on month 2, not on March.
        assertEquals(2, server().lastRequest("GetStudentAttendanceForMonth").body.get("Month").getAsInt());
    }

    @Test
    public void tapOnADayOfTheNeighbouringMonthOpensThatMonth() throws Exception {
        start("{}");
        int year = LocalDate.now().getYear();
        // The same session span as in LeaveApplicationTest keeps today's month inside the session,
        // so a neighbouring month can open.
        server().table("Schools").get(0).getAsJsonObject().addProperty("CurrentSession", "01/01/" + (year - 1) + "-31/12/" + (year + 1));
        loginAs("sksa_teacher");
        Bundle extras = new Bundle();
        extras.putInt("bridavo.intent.extra.STUDENT_ID", 11);
        extras.putString("bridavo.intent.extra.CALL_FROM", "Teacher");
        AppCompatActivity a = host(extras);
        idleUntil(() -> server().lastRequest("GetTeacherAttendanceForMonth") != null, 5000);
        com.bridavo.testing.AppTestHarness.settle();
        android.widget.GridView grid = a.findViewById(R.id.gv_calendar);
        int month = server().lastRequest("GetTeacherAttendanceForMonth").body.get("Month").getAsInt();
        // the first cell is a day of the month before unless the month starts on a Sunday; then the last is one of the next
        boolean before = !app.gson.CalendarAdapter.dates.get(0).endsWith("-01");
        int cell = before ? 0 : grid.getAdapter().getCount() - 1;
        // A null view is enough here, because only the position is used to pick the cell.
        grid.performItemClick(null, cell, cell);
        // For a previous-month cell, (month + 10) % 12 + 1 gives the month before; for example,
        // month 1 gives 12. For a next-month cell, month % 12 + 1 gives the month after; for
        // example, 12 gives 1.
        idleUntil(() -> server().lastRequest("GetTeacherAttendanceForMonth").body.get("Month").getAsInt() == (before ? (month + 10) % 12 + 1 : month % 12 + 1), 5000);
    }

    @Test
    public void leavingTheMonthBeforeItArrives() throws Exception {
        start("{}");
        loginAs("sksa_parent");
        Bundle extras = new Bundle();
        extras.putInt("bridavo.intent.extra.STUDENT_ID", 1);
        // The lock is held across the fragment's whole life, so the month's reply arrives only
        // after destroy. settle delivers it, and the test passes if nothing throws.
        synchronized (server()) { // the server answers once the screen is closed
            Robolectric.buildActivity(FragmentHolderActivity.class, hostIntent(extras)).setup().pause().stop().destroy();
        }
        com.bridavo.testing.AppTestHarness.settle();
    }
}
