/*
 * Drives the admin's notice and summary screen, AdminNoticeActivity, for a logged-in admin,
 * launching it by intent the way the at-a-glance and dashboard entries do. The CALL_FROM extra
 * picks the mode. OnGlance lists one day's notices, and Syllabus Summary lists the syllabus topics
 * covered on a date. Planner Summary and Diary Summary list today's diary plans. Each test checks
 * the title bar, the rows laid out, the date sent in the server request and where a row tap leads.
 * The notice data reuses NoticeDashboardTest's fixture with one creation date moved.
 */
package com.bridavo.notices;

import static com.bridavo.testing.AppTestHarness.row;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.AdminNoticeActivity;
import com.bridavo.ui.FragmentHolderActivity;
import com.bridavo.ui.ViewDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdminNoticeTest {

    @Test
    public void adminReadsDaysNoticesFromGlance() throws Exception {
        // The shared fixture is edited so the Class notice dated 02/01 moves to 02/02/2025. The
        // first day then shows three rows, and the second day shows one whose class name is
        // visible.
        Notes.start(NoticeDashboardTest.NOTICES.replace("NoticeCreationDate:'02/01/2025',EntityFor:'Class'", "NoticeCreationDate:'02/02/2025',EntityFor:'Class'"));
        loginAs("sksa_admin");
        // The extras mimic the at-a-glance entry: CALL_FROM OnGlance selects the notices mode, and
        // DATE, written as yyyy-MM-dd, picks the day.
        Intent glance = new Intent().setClassName("com.bridavo", AdminNoticeActivity.class.getName())
                .putExtra("bridavo.intent.extra.CALL_FROM", "OnGlance").putExtra("bridavo.intent.extra.DATE", "2025-02-01");
        AdminNoticeActivity notices = Robolectric.buildActivity(AdminNoticeActivity.class, glance).setup().get();
        RecyclerView list = laidOut(notices.findViewById(R.id.recyclerPreviousWork), 3);
        assertEquals("Notices", notices.getSupportActionBar().getTitle().toString());
        assertEquals("Bus route", ((TextView) row(list, 0).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Asha Admin", ((TextView) row(list, 0).findViewById(R.id.txtTeacherName)).getText().toString());
        // A notice with no class target hides the class-name field instead of showing it empty;
        // the second day's Class notice below shows I-A in that same field.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txtClassName).getVisibility());
        row(list, 2).performClick();
        Intent details = shadowOf(notices).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Tapping the third row opens the details screen with that notice's id, 1 here, in the
        // WORK_ID extra; the -1 default would show if the extra were missing.
        assertEquals(1, details.getIntExtra("bridavo.intent.extra.WORK_ID", -1));

        // The same intent, with only the date changed, starts a fresh activity for 2025-02-02, and
        // the server request is checked to carry that date as given.
        glance.putExtra("bridavo.intent.extra.DATE", "2025-02-02");
        list = laidOut(Robolectric.buildActivity(AdminNoticeActivity.class, glance).setup().get().findViewById(R.id.recyclerPreviousWork), 1);
        assertEquals("I-A", ((TextView) row(list, 0).findViewById(R.id.txtClassName)).getText().toString());
        assertEquals("2025-02-02", server().lastRequest("NoticeSummaryWithSort").text("Date"));
    }

    @Test
    public void adminReadsDaysSyllabusAndPlannerSummaries() throws Exception {
        // Formatting today's date in the diary's MMM dd yyyy form puts the first diary entry on
        // the current day. The second entry is fixed in the past, so the planner and diary modes
        // are expected to show only the first.
        String today = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).format(new Date());
        // Syllabus 41 is covered on Feb 1, written with a space-padded day, and 42 on Feb 2, while
        // 43 is not covered. Only 41 is expected for 2025-02-01.
        Notes.start("{TeacherClasses:[{TeacherClassId:5,TeacherId:11,ClassId:1,SubjectId:3}],Subjects:[{SubjectId:3,SubjectName:'Maths'}],"
                + "Syllabus:[{SyllabusId:'41',ClassId:1,SubjectId:3,Topic:'Fractions',SubTopics:'Halves',IsCovered:true,CompletionDate:'Feb  1 2025 10:00AM'},"
                + "{SyllabusId:'42',ClassId:1,SubjectId:3,Topic:'Decimals',SubTopics:'',IsCovered:true,CompletionDate:'Feb 02 2025 10:00AM'},"
                + "{SyllabusId:'43',ClassId:1,SubjectId:3,Topic:'Shapes',SubTopics:'',IsCovered:false,CompletionDate:''}],"
                + "Diaries:[{DairyId:'1',TeacherClassId:'5',ClassId:1,DairyDate:'" + today + " 12:00AM',DairyText:'Read chapter 2 and learn the table of 3'},"
                + "{DairyId:'2',TeacherClassId:'5',ClassId:1,DairyDate:'Feb 03 2025 12:00AM',DairyText:'Old plan'}]}");
        loginAs("sksa_admin");
        Intent glance = new Intent().setClassName("com.bridavo", AdminNoticeActivity.class.getName())
                .putExtra("bridavo.intent.extra.CALL_FROM", "Syllabus Summary").putExtra("bridavo.intent.extra.DATE", "2025-02-01");
        AdminNoticeActivity syllabus = Robolectric.buildActivity(AdminNoticeActivity.class, glance).setup().get();
        RecyclerView list = laidOut(syllabus.findViewById(R.id.recyclerPreviousWork), 1);
        assertEquals("Syllabus Summary", syllabus.getSupportActionBar().getTitle().toString());
        // The title joins the subject, the topic in parentheses and the subtopics after a dash:
        // Maths, Fractions and Halves give "Maths (Fractions) - Halves".
        assertEquals("Maths (Fractions) - Halves", ((TextView) row(list, 0).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("I-A", ((TextView) row(list, 0).findViewById(R.id.txtClassName)).getText().toString());
        // The teacher is reached through TeacherClasses, whose only entry links class 1 and
        // subject 3 to teacher 11.
        assertEquals("Tarun Teacher", ((TextView) row(list, 0).findViewById(R.id.txtTeacherName)).getText().toString());
        assertEquals("2025-02-01", server().lastRequest("SyllabusSummary").text("Date"));
        glance.putExtra("bridavo.intent.extra.DATE", "2025-02-05");
        syllabus = Robolectric.buildActivity(AdminNoticeActivity.class, glance).setup().get();
        // An empty list has no row count to wait for. The test idles until the request for
        // 2025-02-05 has gone out, then until the empty view turns visible, since nothing in the
        // fixture was covered on that date.
        com.bridavo.testing.AppTestHarness.idleUntil(() -> server().lastRequest("SyllabusSummary").text("Date").equals("2025-02-05"), 5000);
        View empty = syllabus.findViewById(android.R.id.empty);
        com.bridavo.testing.AppTestHarness.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 5000);

        // Both modes are launched without a DATE extra. Each is expected to show the same single
        // plan, titled with class and subject, with the teacher's name in the class-name field.
        for (String mode : new String[]{"Planner Summary", "Diary Summary"}) {
            Intent dashboard = new Intent().setClassName("com.bridavo", AdminNoticeActivity.class.getName()).putExtra("bridavo.intent.extra.CALL_FROM", mode);
            AdminNoticeActivity planner = Robolectric.buildActivity(AdminNoticeActivity.class, dashboard).setup().get();
            list = laidOut(planner.findViewById(R.id.recyclerPreviousWork), 1);
            assertEquals(mode, planner.getSupportActionBar().getTitle().toString());
            assertEquals("I-A (Maths)", ((TextView) row(list, 0).findViewById(R.id.txtTitle)).getText().toString());
            assertEquals("Tarun Teacher", ((TextView) row(list, 0).findViewById(R.id.txtClassName)).getText().toString());
            // Tapping the row opens FragmentHolderActivity tagged with DescriptionFragment, and
            // the diary's full text is passed as the DESCRIPTION extra.
            row(list, 0).performClick();
            Intent text = shadowOf(planner).getNextStartedActivity();
            assertEquals(FragmentHolderActivity.class.getName(), text.getComponent().getClassName());
            assertEquals("DescriptionFragment", text.getStringExtra("bridavo.intent.extra.frag_tag"));
            assertEquals("Read chapter 2 and learn the table of 3", text.getStringExtra("bridavo.intent.extra.DESCRIPTION"));
        }
        // None of the summary and planner modes asked the server for notices, so no
        // NoticeSummaryWithSort request is recorded in this test.
        assertNull(server().lastRequest("NoticeSummaryWithSort"));
    }
}
