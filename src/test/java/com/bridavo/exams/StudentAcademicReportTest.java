/*
 * Robolectric test of an admin's academic report for a class. The screen loads a report at once,
 * and the test then picks from and to dates through a date picker and asks for the report again.
 * It reads each student's homework counts and opens one student's report. WORK seeds two homework
 * items for subject 5, in February and March, and one submission from student 3.
 */
package com.bridavo.exams;

import static com.bridavo.exams.PerformanceTest.start;
import static com.bridavo.exams.PerformanceTest.tapRow;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.StudentAcademicReportActivity;
import com.bridavo.ui.TeacherAcademicReportActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudentAcademicReportTest {
    /**
     * Only work 1 (Feb 11) falls between Feb 1 and Feb 28, so student 3's count becomes 1
     * submitted of 1.
     */
    private static final String WORK = "{Works:[{WorkId:1,ClassId:1,SubjectId:5,WorkType:'Homework',Date:'2025-02-11'},"
            + "{WorkId:2,ClassId:1,SubjectId:5,WorkType:'Homework',Date:'2025-03-20'}],WorkSubmissions:[{WorkId:1,StudentId:3}]}";

    @Test
    public void adminPicksDatesAndOpensAStudentsReport() throws Exception {
        start(WORK, "sksa_admin");
        // the class's report button (fab) of a period's "Academic report" student list (StudentListFragment, CALL_FROM "Report")
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudentAcademicReportActivity.class).putExtra("bridavo.intent.extra.CLASS_ID", 1);
        StudentAcademicReportActivity screen = Robolectric.buildActivity(StudentAcademicReportActivity.class, open).setup().get();
        // The screen requests a report on setup, before any date is picked.
        idleUntil(() -> server().lastRequest("GetAllStudentAcademicReport") != null, 5000);
        for (int id : new int[]{R.id.txtFromDate, R.id.txtToDate}) {
            // Draining first lets the previous picker's dismissal finish, so the "date_dialog" tag
            // now finds the new picker.
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DatePickerDialog picker = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("date_dialog");
            // The month is zero-based, so 1 is February, as the expected "Feb 28, 2025" bears out.
            picker.onDayOfMonthSelected(2025, 1, id == R.id.txtFromDate ? 1 : 28);
            // Selecting a day alone does not reach the screen; notifyOnDateListener passes the
            // date on.
            picker.notifyOnDateListener();
            picker.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.txtGetReport).performClick();
        // The new request carries the picked end date, formatted as "Feb 28, 2025".
        idleUntil(() -> "Feb 28, 2025".equals(server().lastRequest("GetAllStudentAcademicReport").text("DateTill")), 5000);
        RecyclerView rows = screen.findViewById(R.id.recyclerReportData);
        idleUntil(() -> {
            // Layout runs inside the poll because rows are only bound once the list is laid out
            // after the data arrives.
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            return rows.getChildCount() == 2 && ((TextView) rows.getChildAt(1).findViewById(R.id.txtDetail)).getText().toString()
                    .startsWith("Homework Submitted = 1/1\n");
        }, 5000);
        tapRow(rows, 1);
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeacherAcademicReportActivity.class.getName(), report.getComponent().getClassName());
        // For row 1, the student's id 3 goes out in the TEACHER_ID extra, with CALL_FROM
        // "Student".
        assertEquals(3, report.getIntExtra("bridavo.intent.extra.TEACHER_ID", 0));
        assertEquals("Student", report.getStringExtra("bridavo.intent.extra.CALL_FROM"));
    }
}
