/*
 * Follows the admin's summary of one day's attendance. The test seeds one class's marks for a
 * date, an auto-attendance row and a teacher, then opens the summary for that date. It checks the
 * date format sent to AttendanceSummary and the counters shown. It then checks the class row's two
 * taps: the row itself opens the class roll for that day, and its info icon opens the
 * auto-attendance detail. Finally, picking another day in the week strip must request that day and
 * show the empty view.
 */
package com.bridavo.attendance;

import static com.bridavo.attendance.AttendanceActivityTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.AdminAttendanceActivity;
import com.bridavo.ui.AttendanceActivity;
import com.bridavo.ui.AttendanceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdminAttendanceActivityTest {
    /**
     * Both marks belong to class 1 on the same date and share AttendanceId 7, which the
     * AutoAttendance row also refers to. Only student 1 is absent.
     */
    private static final String MARKED = "{Attendance:[{StudentId:1,ClassId:1,Date:'2025-03-03',IsAbsent:true,Remark:2,AttendanceId:7},"
            + "{StudentId:3,ClassId:1,Date:'2025-03-03',IsAbsent:false,AttendanceId:7}],"
            + "AutoAttendance:[{AttendanceId:7,Student:'Kiran',Schedules:'2',Videos:'1',Works:'0'}],"
            + "Teachers:[{TeacherId:11,Name:'Tarun Teacher'}]}";

    @Test
    public void summaryOfTheDayOpensClassAttendanceAndAutoAttendanceDetail() throws Exception {
        start(MARKED);
        loginAs("sksa_admin");
        // as AdminOnGlanceActivity starts it (DATE "YYYY-MM-dd")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminAttendanceActivity.class)
                .putExtra("bridavo.intent.extra.DATE", "2025-03-03");
        AdminAttendanceActivity a = Robolectric.buildActivity(AdminAttendanceActivity.class, intent).setup().get();
        RecyclerView classes = a.findViewById(R.id.recyclerClasses);
        idleUntil(() -> classes.getAdapter().getItemCount() == 1, 5000);
        // The extra's date is sent to the server as month/day/year, so 2025-03-03 becomes
        // 03/03/2025.
        assertEquals("03/03/2025", server().lastRequest("AttendanceSummary").text("AttendanceDate"));
        // Two students were marked and none has a full-day leave. The strength of three is larger
        // than the two marked students.
        assertEquals("2", ((TextView) a.findViewById(R.id.txtAttendanceMarkedFor)).getText().toString());
        assertEquals("Full Day Leave=0", ((TextView) a.findViewById(R.id.txtFullLeave)).getText().toString());
        assertEquals("3", ((TextView) a.findViewById(R.id.txtTotalStrength)).getText().toString());
        classes.measure(0, 0);
        classes.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder row = classes.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        Intent roll = shadowOf(a).getNextStartedActivity();
        assertEquals(AttendanceActivity.class.getName(), roll.getComponent().getClassName());
        // The roll screen receives the date rewritten as MMM dd, yyyy.
        assertEquals("Mar 03, 2025", roll.getStringExtra("bridavo.intent.extra.SELECTED_DATE"));
        row.itemView.findViewById(R.id.img_info).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        // The detail screen is built from the intent the info icon requested, since Robolectric
        // starts nothing by itself.
        AttendanceDetailActivity detail = Robolectric.buildActivity(AttendanceDetailActivity.class, info).setup().get();
        RecyclerView students = detail.findViewById(R.id.recyclerAttendance);
        idleUntil(() -> students.getAdapter().getItemCount() == 1, 5000);
        // The title joins the class name and the teacher's name with two spaces.
        assertEquals("I-A  Tarun Teacher", detail.getSupportActionBar().getTitle().toString());
        // the week strip starts on Sunday Mar 02, 2025; its fourth day is Wednesday Mar 05
        RecyclerView week = a.findViewById(R.id.recyclerTime);
        week.measure(0, 0);
        week.layout(0, 0, 2000, 200);
        // Position 3 is the fourth day. The strip is laid out 2000 px wide so that this cell has a
        // view holder.
        week.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Picking a day queries the summary again with that date. No marks exist for it, so the
        // empty view appears and the header shows the chosen day.
        idleUntil(() -> "03/05/2025".equals(server().lastRequest("AttendanceSummary").text("AttendanceDate")), 5000);
        idleUntil(() -> a.findViewById(android.R.id.empty).getVisibility() == android.view.View.VISIBLE, 5000);
        assertEquals("Mar 05, 2025", ((TextView) a.findViewById(R.id.date)).getText().toString());
    }
}
