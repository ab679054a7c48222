/*
 * Robolectric tests of three substitution screens: free teachers by weekday, substitutions on one
 * date, and one teacher's substitutions over a date range. All three run on the same STAFF tables.
 * Each test starts its screen as the caller would, waits for the list, and reads row text after
 * forcing a layout. The tests also check how dates are formatted in requests and which validation
 * messages appear.
 */
package com.bridavo.attendance;

import static com.bridavo.attendance.AttendanceActivityTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.FreeTeachersActivity;
import com.bridavo.ui.SubstitutionActivity;
import com.bridavo.ui.TeacherSubstitutionActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubstitutionTest {
    /**
     * On Day 2, Tarun teaches period 1 and Uma period 2. On 2025-03-03, Tarun covers Uma's period
     * 2; on 2025-03-04, Vik covers Tarun.
     */
    private static final String STAFF = "{Teachers:[{TeacherId:11,Name:'Tarun'},{TeacherId:12,Name:'Uma'},{TeacherId:13,Name:'Vik'}],"
            + "TimeTable:[{TeacherId:11,Day:2,Period:1},{TeacherId:12,Day:2,Period:2},{TeacherId:13,Day:3,Period:1}],"
            + "Substitutions:[{Date:'2025-03-03',Period:'2',Class:'I-A',AbsentTeacherId:12,TeacherId:11},"
            + "{Date:'2025-03-04',Period:'1',Class:'II-A',AbsentTeacherId:11,TeacherId:13}]}";

    /**
     * Measuring and laying out on every call lets view holders exist for any position that fits in
     * the 2000-pixel height.
     */
    private static String text(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void freeTeachersOfAWeekday() throws Exception {
        start(STAFF);
        loginAs("sksa_admin");
        // TeacherAttendanceActivity's menu starts it with no extras
        FreeTeachersActivity a = Robolectric.buildActivity(FreeTeachersActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerFreeTeachers);
        ((Spinner) a.findViewById(R.id.spinDays)).setSelection(1);
        idleUntil(() -> "2".equals(server().lastRequest("GetFreeTeachers").text("Id")) && list.getAdapter().getItemCount() == 2, 5000);
        // Period 1 is Tarun's on Day 2, so Uma and Vik are free in it. The bullet character joins
        // their names.
        assertEquals("Uma \u2022 Vik", text(list, 0, R.id.txt_freeTeachers).trim());
        assertEquals("Period 2", text(list, 1, R.id.txt_period));
    }

    @Test
    public void substitutionsOfTheDateFromTheAdminsGlance() throws Exception {
        start(STAFF);
        loginAs("sksa_admin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubstitutionActivity.class)
                .putExtra("bridavo.intent.extra.DATE", "2025-03-03");
        SubstitutionActivity a = Robolectric.buildActivity(SubstitutionActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerClasses);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // The ISO DATE extra "2025-03-03" is sent as "Mar 03, 2025".
        assertEquals("Mar 03, 2025", server().requests("TodaySubstitution").get(0).text("Date"));
        // The substitute teacher (TeacherId 11) shows as assigned, and the absent teacher
        // (AbsentTeacherId 12) as the subject teacher.
        assertEquals("Assigned Teacher: Tarun", text(list, 0, R.id.txtAssignedTeacherName));
        assertEquals("Subject Teacher: Uma", text(list, 0, R.id.txtSubjectTeacherName));
        assertEquals("Period: 2", text(list, 0, R.id.txtPeriod));
        a.findViewById(R.id.date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("date_dialog");
        // Month 0 is January, so this picks 1 January 2020. That date lies outside the session and
        // is rejected with the toast.
        picker.onDayOfMonthSelected(2020, 0, 1);
        picker.notifyOnDateListener();
        assertEquals("Time table is not available for this session.", ShadowToast.getTextOfLatestToast());
        RecyclerView days = a.findViewById(R.id.recyclerTime);
        int day = 0;
        while (!text(days, day, R.id.txtDate).equals("03")) day++;
        days.findViewHolderForAdapterPosition(day).itemView.performClick();
        settle();
        // Tapping the 3rd again still shows the single substitution, so the rejected pick did not
        // change the loaded date.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void teachersSubstitutionsInTheSessionAndDateRule() throws Exception {
        start(STAFF);
        loginAs("sksa_admin");
        // as TeacherProfileActivity's substitution tile starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherSubstitutionActivity.class)
                .putExtra("bridavo.intent.extra.TEACHER_ID", "13");
        TeacherSubstitutionActivity a = Robolectric.buildActivity(TeacherSubstitutionActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.substitutionsList);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // No date has been picked, so the request goes out with the default from date, Apr 01,
        // 2024.
        assertEquals("Apr 01, 2024", server().lastRequest("GetSubstitutionsByTeacher").text("FromDate"));
        // Vik's only substitution falls on 2025-03-04, which is a Tuesday.
        assertEquals("Day: Tuesday", text(list, 0, R.id.txtDayName));
        ((TextView) a.findViewById(R.id.fromDateView)).setText("From Date");
        a.findViewById(R.id.searchButton).performClick();
        assertEquals("Please select valid from date.", ShadowToast.getTextOfLatestToast());
    }
}
