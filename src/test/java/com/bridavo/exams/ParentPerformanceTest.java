/*
 * Robolectric test that follows a parent from the exam results screen, through its subject and
 * term tabs, to a term's marks table and its PDF report card, against the harness server seeded
 * with PerformanceTest's tables. It reuses PerformanceTest's start, tapRow and cell helpers.
 * pdfViewer registers an activity that accepts http PDF view intents before any screen fires one.
 * fetch then downloads the address that intent carries, so the served file's content can be
 * checked.
 */
package com.bridavo.exams;

import static com.bridavo.exams.PerformanceTest.RESULTS;
import static com.bridavo.exams.PerformanceTest.cell;
import static com.bridavo.exams.PerformanceTest.start;
import static com.bridavo.exams.PerformanceTest.tapRow;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TableLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.ParentPerformanceActivity;
import com.bridavo.ui.PerformanceTabActivityNew;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ParentPerformanceTest {

    @Test
    public void parentOpensTermResultsAndDownloadsTheReportCard() throws Exception {
        // RESULTS contains "TestCount:1}]" once, at the end of the Term 1 row; Subjects ends in
        // "TestCount:0}]". So only the term gains IsIndividualRCAvailable:true, which enables its
        // report card.
        start(RESULTS.replace("TestCount:1}]", "TestCount:1,IsIndividualRCAvailable:true}]"), "sksa_parent");
        // The student and class ids must sit in preferences before any activity is built, since
        // the screens read them when they set up.
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        AppPreferences.setClassId(RuntimeEnvironment.getApplication(), "1");
        pdfViewer();
        // the parent dashboard's "Exam Results" tile
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), ParentPerformanceActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", 1).putExtra("extra_activity_from", "ParentPerformance_1");
        ParentPerformanceActivity results = Robolectric.buildActivity(ParentPerformanceActivity.class, tile).setup().get();
        // The list is checked only after the subjects request has reached the server.
        idleUntil(() -> server().lastRequest("GetClassStudentSubjects") != null, 5000);
        // "Subject Wise": a subject tile opens that subject's tests of the child
        RecyclerView subjects = results.findViewById(R.id.recyclerPreviousWork);
        // Two rows, one for each seeded subject of class 1: Maths (5) and English (6).
        idleUntil(() -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() == 2, 5000);
        // Row 0 is Maths, so the started intent carries SUBID "5" and the subject-wise type
        // "ClassTest".
        tapRow(subjects, 0);
        Intent subject = shadowOf(results).getNextStartedActivity();
        assertEquals(PerformanceTabActivityNew.class.getName(), subject.getComponent().getClassName());
        assertEquals("ClassTest", subject.getStringExtra("bridavo.intent.extra.TYPE"));
        assertEquals("5", subject.getStringExtra("bridavo.intent.extra.SUBID"));
        TabLayout tabs = results.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // Idling the looper lets the tab listener run before the wait for the terms request.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> server().lastRequest("GetClassStudentTerms1") != null, 5000);
        // The term list reuses the same RecyclerView id, and it holds the single seeded term.
        RecyclerView terms = results.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> terms.getAdapter() != null && terms.getAdapter().getItemCount() == 1, 5000);
        tapRow(terms, 0);

        Intent open = shadowOf(results).getNextStartedActivity();
        assertEquals("Term", open.getStringExtra("bridavo.intent.extra.TYPE"));
        PerformanceTabActivityNew term = Robolectric.buildActivity(PerformanceTabActivityNew.class, open).setup().get();
        // Rows are added asynchronously, so the test polls until the table reaches three children.
        idleUntil(() -> term.findViewById(R.id.tableLayout1) != null
                && ((TableLayout) term.findViewById(R.id.tableLayout1)).getChildCount() == 3, 5000);
        // The term row's SubjectId (9) is what goes out as the request's SubjectId.
        assertEquals("9", server().lastRequest("GetTermwiseAllTestNewV2").text("SubjectId"));
        // 40 obtained out of TotalMarks 50 is 80 percent, the figure in parentheses.
        assertEquals("Obtained Marks = 40.0(80)\nA", cell(term.findViewById(R.id.tableLayout1), 2, R.id.text3));

        term.findViewById(R.id.btnReportCard).performClick();
        // The report card starts only after a server round trip, so the test waits with peek,
        // which leaves the intent queued, and then takes it.
        idleUntil(() -> shadowOf(term).peekNextStartedActivity() != null, 5000);
        Intent card = shadowOf(term).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, card.getAction());
        assertEquals("application/pdf", card.getType());
        assertEquals("9", server().lastRequest("GetTermReportCard2").text("TermId"));
        // The intent's data is an http address served by the harness, so the PDF can be read back.
        String file = fetch(card.getDataString());
        assertTrue(file.startsWith("%PDF") && file.contains("Unit 1: 40 / 50"));
    }

    /** A PDF viewer on the device, for the screens that hand a PDF's address to one. */
    static void pdfViewer() throws Exception {
        ComponentName viewer = new ComponentName("pdf.viewer", "pdf.viewer.Main");
        // The package manager must know the activity before an intent filter can be attached to
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter needs both the http scheme and the PDF type, so it only matches a view intent
        // that carries both.
        pdf.addDataScheme("http");
        pdf.addDataType("application/pdf");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, pdf);
    }

    /** The file the server serves at the address. */
    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // ISO-8859-1 maps every byte to one char, so binary PDF bytes survive and the "%PDF"
            // prefix and the plain text lines can be matched.
            return new String(in.readAllBytes(), "ISO-8859-1");
        }
    }
}
