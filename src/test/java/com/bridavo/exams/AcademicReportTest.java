/*
 * Opens the academic report screen under Robolectric in two ways: as a teacher's class totals and
 * as a student's per-subject counts. Both read fixture data seeded on the fake server and check
 * the rendered rows of its main layout. The two tests share the WORK fixture and differ only in
 * the intent extras that choose the report kind.
 */
package com.bridavo.exams;

import static com.bridavo.exams.PerformanceTest.RESULTS;
import static com.bridavo.exams.PerformanceTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavo.R;
import com.bridavo.ui.TeacherAcademicReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AcademicReportTest {
    /** The results plus a homework, an assignment the student submitted and an attended class, all in the session. */
    private static final String WORK = RESULTS.substring(0, RESULTS.length() - 1)
            + ",Works:[{WorkId:1,ClassId:1,SubjectId:5,TeacherId:11,WorkType:'Homework',Date:'2025-02-11'},"
            + "{WorkId:2,ClassId:1,SubjectId:5,TeacherId:11,WorkType:'Assignment',Date:'2025-02-12'}],WorkSubmissions:[{WorkId:2,StudentId:1}],"
            + "Schedules:[{ScheduleId:7,ClassId:1,SubjectId:5,ScheduleType:1,DateFrom:'02/13/2025 10:00:00'}],ScheduleAttends:[{ScheduleId:7,StudentId:1}]}";

    /**
     * Goes to the child of layoutMain at index row and returns the text of the view with that id
     * inside it, so row 0 is the first rendered block.
     */
    private static String detail(TeacherAcademicReportActivity screen, int row, int id) {
        return ((TextView) ((ViewGroup) screen.findViewById(R.id.layoutMain)).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void adminSeesATeachersClassTotalsForTheSession() throws Exception {
        start(WORK, "sksa_admin");
        // TeacherListActivity's "Report" for a teacher
        Intent report = new Intent(RuntimeEnvironment.getApplication(), TeacherAcademicReportActivity.class)
                .putExtra("bridavo.intent.extra.TEACHER_ID", 11).putExtra("bridavo.intent.extra.name", "Tarun");
        TeacherAcademicReportActivity screen = Robolectric.buildActivity(TeacherAcademicReportActivity.class, report).setup().get();
        // Two children in layoutMain are awaited before anything is read, so the rows have been
        // added after the request answered.
        idleUntil(() -> ((ViewGroup) screen.findViewById(R.id.layoutMain)).getChildCount() == 2, 5000);
        // The request carries the session start as a short month name, a two-digit day and the
        // year.
        assertEquals("Apr 01, 2024", server().lastRequest("GetTeacherAcademicReport").text("Datefrom"));
        assertEquals("I-A", detail(screen, 0, R.id.txtClassName));
        // Each total is one: the Homework entry counts as Work, the Assignment as Assignment and
        // the schedule as Schedule, while the Test that WORK does not add must come from RESULTS;
        // no online test is seeded.
        assertEquals("Total Work = 1\nTotal Assignment = 1\nTotal Test = 1\nTotal Schedule = 1\nTotalOnlineTest = 0\n", detail(screen, 0, R.id.txtDetail));
    }

    @Test
    public void studentProfileShowsWhatTheStudentDidPerSubject() throws Exception {
        start(WORK, "sksa_admin");
        // ProfileActivityNew's "Academic Report" card
        Intent report = new Intent(RuntimeEnvironment.getApplication(), TeacherAcademicReportActivity.class)
                .putExtra("bridavo.intent.extra.TEACHER_ID", 1).putExtra("bridavo.intent.extra.CLASS_ID", 1)
                .putExtra("bridavo.intent.extra.name", "Kiran").putExtra("bridavo.intent.extra.CALL_FROM", "Student");
        TeacherAcademicReportActivity screen = Robolectric.buildActivity(TeacherAcademicReportActivity.class, report).setup().get();
        idleUntil(() -> ((ViewGroup) screen.findViewById(R.id.layoutMain)).getChildCount() == 2, 5000);
        // When CALL_FROM is Student, the TEACHER_ID extra holds the student, as the StudentId of 1
        // that is sent shows.
        assertEquals("1", server().lastRequest("GetStudentAcademicReport").text("StudentId"));
        assertEquals("Maths", detail(screen, 0, R.id.txtClassName));
        // Counts read done/total: Work is 0/1 because no submission names WorkId 1, Assignment is
        // 1/1 from student 1's submission of WorkId 2, and Schedule is 1/1 from the attendance of
        // schedule 7.
        assertEquals("Work = 0/1\nAssignment = 1/1\nTest = 1/1\nOnline test = 0/0\nSchedule = 1/1\n", detail(screen, 0, R.id.txtDetail));
    }
}
