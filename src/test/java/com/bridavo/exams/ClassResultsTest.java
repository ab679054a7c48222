/*
 * Robolectric tests that walk an admin through the class-results screens against the harness's
 * in-process server. Each test seeds server tables and logs in through PerformanceTest.start
 * before any activity is built. It then builds each screen from a hand-made intent, or from the
 * intent the previous screen started, so every step relies on the navigation of the step before.
 * Loads are asynchronous, so the tests poll with idleUntil and then check both the rendered tables
 * and the requests and rows the server recorded. Two helpers at the end supply the Term 1 tile
 * intent and the unfinalize-then-Yes sequence.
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

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TableLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.dialog.ViewMarksDialog;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AddTestActivity;
import com.bridavo.ui.ParentPerformanceActivity;
import com.bridavo.ui.PerformanceTabActivityNew;
import com.bridavo.ui.TestDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassResultsTest {

    @Test
    public void adminSeesClassResultsThenATestsMarksAndUnfinalizesIt() throws Exception {
        // Seeding and login must come first; every screen below sends its requests as soon as
        // setup() resumes it.
        start(RESULTS, "sksa_admin");
        // ClassListActivity (extra_activity_from "TestAdmin") on a class row
        Intent row = new Intent(RuntimeEnvironment.getApplication(), ParentPerformanceActivity.class)
                .putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra("bridavo.intent.extra.CLASS_NAME", "I-A")
                .putExtra("extra_activity_from", "TestAdmin");
        // setup() runs create, start and resume, which is what sends the subject request.
        ParentPerformanceActivity classScreen = Robolectric.buildActivity(ParentPerformanceActivity.class, row).setup().get();
        assertEquals("I-A", classScreen.getSupportActionBar().getTitle().toString());
        RecyclerView tiles = classScreen.findViewById(R.id.recyclerPreviousWork);
        // The adapter is attached and filled only after the server answers, so both the null check
        // and the exact count of 2 are needed before any row is tapped.
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 2, 5000);
        // The integer CLASS_ID extra 1 reaches the server as the text "1".
        assertEquals("1", server().lastRequest("GetClassSubjects").text("ClassId"));
        tapRow(tiles, 0);

        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken only once.
        Intent open = shadowOf(classScreen).getNextStartedActivity();
        assertEquals(PerformanceTabActivityNew.class.getName(), open.getComponent().getClassName());
        PerformanceTabActivityNew subject = Robolectric.buildActivity(PerformanceTabActivityNew.class, open).setup().get();
        // Row 0 of the table is never read; the single row the test checks and clicks is child 1,
        // so 2 children means that row has arrived.
        idleUntil(() -> subject.findViewById(R.id.tableLayout1) != null
                && ((TableLayout) subject.findViewById(R.id.tableLayout1)).getChildCount() == 2, 5000);
        TableLayout table = subject.findViewById(R.id.tableLayout1);
        // 42.5 is the mean of the 40.0 and 45.0 shown beside it, the same figure the detail screen
        // later puts in its Avg Marks title.
        assertEquals("42.5", cell(table, 1, R.id.text3));
        assertEquals("40.0", cell(table, 1, R.id.text5));
        assertEquals("45.0", cell(table, 1, R.id.text6));
        table.getChildAt(1).performClick();

        Intent test = shadowOf(subject).getNextStartedActivity();
        assertEquals(TestDetailActivity.class.getName(), test.getComponent().getClassName());
        TestDetailActivity detail = Robolectric.buildActivity(TestDetailActivity.class, test).setup().get();
        // Three children here: the two student rows read below sit at indexes 1 and 2.
        idleUntil(() -> detail.findViewById(R.id.tableLayout1) != null
                && ((TableLayout) detail.findViewById(R.id.tableLayout1)).getChildCount() == 3, 5000);
        TableLayout marks = detail.findViewById(R.id.tableLayout1);
        assertEquals("Kiran", cell(marks, 1, R.id.text2));
        assertEquals("40.0", cell(marks, 1, R.id.text4));
        assertEquals("2", cell(marks, 1, R.id.text5));
        assertEquals("1", cell(marks, 2, R.id.text5));
        // Menu item 2 is not an action; its title carries the test average.
        assertEquals("Avg Marks:42.5", detail.getToolbar().getMenu().findItem(2).getTitle().toString());

        // the admin's edit icon: the test's form, whose saved marks the detail shows on return
        shadowOf(detail).clickMenuItem(3);
        // The form is started for a result, so it appears in the for-result queue, and the same
        // intent is later handed back through receiveResult.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(AddTestActivity.class.getName(), edit.getComponent().getClassName());
        // The test id travels as a string extra, "41", not as an int.
        assertEquals("41", edit.getStringExtra("bridavo.intent.extra.TEST_ID"));
        AddTestActivity form = Robolectric.buildActivity(AddTestActivity.class, edit).setup().get();
        // The form fills its fields from a server load; the name showing "Unit 1" marks that load
        // as done, so marks typed earlier could be overwritten.
        idleUntil(() -> "Unit 1".equals(((TextView) form.findViewById(R.id.edtTestName)).getText().toString()), 5000);
        // A RecyclerView has no child views until it is laid out; the harness helper returns it
        // once two student rows exist.
        RecyclerView students = AppTestHarness.laidOut(form.findViewById(R.id.recyclerDetail), 2);
        ((EditText) students.getChildAt(0).findViewById(R.id.edtMarksObtained)).setText("42");
        form.findViewById(R.id.btnFinalize).performClick();
        // Finalizing saves and then finishes the form, so isFinishing is the signal that the save
        // round trip completed.
        idleUntil(form::isFinishing, 5000);
        assertEquals("41", server().lastRequest("FinalizeTestUpdation2").text("TestId"));
        // The first student's stored mark is now 42, replacing the 40 asserted on the detail
        // screen above.
        assertEquals("42", server().where("TestMarks", "StudentId", "1").get(0).get("ObtainedMarks").getAsString());
        // Robolectric never returns results by itself; delivering RESULT_OK is what makes the
        // detail screen reload its marks.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, null);
        // The row count is 3 both before and after the reload, so only the new "42.0" cell proves
        // the table was rebuilt.
        idleUntil(() -> detail.findViewById(R.id.tableLayout1) != null && ((TableLayout) detail.findViewById(R.id.tableLayout1)).getChildCount() == 3
                && "42.0".equals(cell(detail.findViewById(R.id.tableLayout1), 1, R.id.text4)), 5000);
        AppTestHarness.settle();

        // Menu.FIRST + 3 (item id 4) is the unfinalize action, the same id the askToUnfinalize
        // helper clicks.
        shadowOf(detail).clickMenuItem(android.view.Menu.FIRST + 3);
        // The confirmation dialog is posted to the main looper; idling shows it before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server().lastRequest("UnfinalizeTest") != null, 5000);
        // The request may be recorded before the row changes, so the test waits separately for
        // IsFinalize to turn false.
        idleUntil(() -> !server().find("Tests", "TestID", "41").get("IsFinalize").getAsBoolean(), 5000);
        assertEquals("41", server().lastRequest("UnfinalizeTest").text("TestId"));
    }

    @Test
    public void adminShowsDeletedTestsAndRevivesOne() throws Exception {
        start(RESULTS, "sksa_admin");
        // ClassTestFragment's Maths tile for an admin ("TestAdmin")
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), PerformanceTabActivityNew.class)
                .putExtra("bridavo.intent.extra.SUBJECT", "Maths").putExtra("bridavo.intent.extra.CLASS_ID", "1")
                .putExtra("bridavo.intent.extra.SUBID", "5").putExtra("extra_activity_from", "TestAdmin").putExtra("bridavo.intent.extra.TYPE", "ClassTest");
        PerformanceTabActivityNew subject = Robolectric.buildActivity(PerformanceTabActivityNew.class, tile).setup().get();
        idleUntil(() -> subject.findViewById(R.id.tableLayout1) != null
                && ((TableLayout) subject.findViewById(R.id.tableLayout1)).getChildCount() == 2, 5000);
        // The button switches the same table to the class's deleted tests.
        subject.findViewById(R.id.btnShowTests).performClick();
        idleUntil(() -> server().lastRequest("GetDeletedTestForClass") != null, 5000);
        TableLayout table = subject.findViewById(R.id.tableLayout1);
        // The table holds two children both before and after the switch, so the "Revive" text is
        // what shows the deleted list has replaced the active one.
        idleUntil(() -> table.getChildCount() == 2 && "Revive".equals(cell(table, 1, R.id.text3)), 5000);
        assertEquals("Old.", cell(table, 1, R.id.text2));
        // Only the Revive cell is clicked, not the whole row; the row click opens the test
        // instead.
        table.getChildAt(1).findViewById(R.id.text3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !server().find("Tests", "TestID", "42").get("IsDeleted").getAsBoolean(), 5000);
        assertEquals("42", server().lastRequest("ReviveTest").text("TestId"));
    }

    @Test
    public void adminOpensATermTileAndViewsTheDetailedMarksPdf() throws Exception {
        // Each replace inserts entries at the head of a fixture array: a Hindi subject 7,
        // Dictation test 43 in term 9 with marks -1 for student 1 and 18 for student 3, and test
        // 44 in term 8. The PDF must print -1 as "Ab" with a 0.0/20.0 total and must leave out
        // test 44.
        start(RESULTS.replace("Subjects:[", "Subjects:[{SubjectId:7,SubjectName:'Hindi',ClassId:1,TestCount:1},")
                .replace("TestMarks:[", "TestMarks:[{TestID:43,StudentId:1,ObtainedMarks:-1},{TestID:43,StudentId:3,ObtainedMarks:18},")
                .replace("Tests:[", "Tests:[{TestID:43,ClassId:1,SubjectId:7,TermId:9,TestTitle:'Dictation',DateOfTest:'03/10/2025',TotalMarks:20,IsFinalize:true},"
                        + "{TestID:44,ClassId:1,SubjectId:7,TermId:8,TestTitle:'Other term',TotalMarks:20},"), "sksa_admin");
        Intent row = new Intent(RuntimeEnvironment.getApplication(), ParentPerformanceActivity.class)
                .putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra("bridavo.intent.extra.CLASS_NAME", "I-A").putExtra("extra_activity_from", "TestAdmin");
        ParentPerformanceActivity classScreen = Robolectric.buildActivity(ParentPerformanceActivity.class, row).setup().get();
        idleUntil(() -> server().lastRequest("GetClassSubjects") != null, 5000);
        ((TabLayout) classScreen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView terms = classScreen.findViewById(R.id.recyclerPreviousWork);
        // Checking for exactly one tile guards against reading the subject tiles that were in the
        // list before the switch.
        idleUntil(() -> server().lastRequest("GetClassStudentTerms1") != null && terms.getAdapter() != null && terms.getAdapter().getItemCount() == 1, 5000);
        tapRow(terms, 0);

        // ClassTestFragment's term tile opens the subject screen, whose "View Marks" asks for the detailed PDF
        Intent open = shadowOf(classScreen).getNextStartedActivity();
        assertEquals(PerformanceTabActivityNew.class.getName(), open.getComponent().getClassName());
        assertEquals("Term", open.getStringExtra("bridavo.intent.extra.TYPE"));
        PerformanceTabActivityNew term = Robolectric.buildActivity(PerformanceTabActivityNew.class, open).setup().get();
        idleUntil(() -> server().lastRequest("GetTestResultsForClassTermNewV2") != null, 5000);
        AppTestHarness.settle();
        // Menu item 2 ("View Marks") shows a ViewMarksDialog, which the fragment manager holds
        // under the empty tag.
        shadowOf(term).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ViewMarksDialog dialog = (ViewMarksDialog) term.getSupportFragmentManager().findFragmentByTag("");
        ((Spinner) dialog.getDialog().findViewById(R.id.spnReportType)).setSelection(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.btnSave).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it below.
        idleUntil(() -> shadowOf(term).peekNextStartedActivity() != null, 5000);
        // The TermId is the "9" the term tile carried.
        assertEquals("9", server().lastRequest("TermMarksOfClassDetailReport").text("TermId"));
        Intent pdf = shadowOf(term).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertTrue(pdf.getDataString(), pdf.getDataString().contains("/ReportPDF/SKSA/"));
        // The PDF is fetched from its URL and checked as text, starting from the %PDF header.
        String file = ParentPerformanceTest.fetch(pdf.getDataString());
        assertTrue(file, file.startsWith("%PDF") && file.contains("(Kiran) '") && file.contains("Maths: Unit 1 40/50; total 40.0/50.0")
                && file.contains("Hindi: Dictation Ab/20; total 0.0/20.0") && file.contains("Hindi: Dictation 18/20; total 18.0/20.0")
                && !file.contains("Other term") && !file.contains("Old"));
    }

    @Test
    public void viewMarksDialogRebuiltByARotationStillOpensTheTermsPdfAndCloses() throws Exception {
        start(RESULTS, "sksa_admin");
        Intent tile = termOneTile();
        // The controller is kept so that recreate() can rebuild the activity the way a rotation
        // does.
        org.robolectric.android.controller.ActivityController<PerformanceTabActivityNew> controller = Robolectric.buildActivity(PerformanceTabActivityNew.class, tile).setup();
        idleUntil(() -> server().lastRequest("GetTestResultsForClassTermNewV2") != null, 5000);
        AppTestHarness.settle();
        shadowOf(controller.get()).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity, and the fragment manager restores the
        // open dialog onto the new instance, which is why it is looked up on term and not on the
        // old activity.
        PerformanceTabActivityNew term = controller.recreate().get();
        AppTestHarness.settle();
        ViewMarksDialog dialog = (ViewMarksDialog) term.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.btnSave).performClick();
        idleUntil(() -> shadowOf(term).peekNextStartedActivity() != null, 5000);
        // The ids come from termOneTile's extras, which must survive the recreation for the
        // request to carry them.
        assertEquals("9", server().lastRequest("TermMarksOfClassReport").text("TermId"));
        assertEquals("1", server().lastRequest("TermMarksOfClassReport").text("ClassId"));
        dialog.getDialog().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Cancel the dialog fragment must be gone from the rebuilt activity's manager.
        assertEquals(null, term.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void adminOpensTheReportCardsOfATerm() throws Exception {
        start(RESULTS, "sksa_admin");
        // ClassTestFragment's term tile for an admin
        Intent tile = termOneTile();
        PerformanceTabActivityNew term = Robolectric.buildActivity(PerformanceTabActivityNew.class, tile).setup().get();
        idleUntil(() -> server().lastRequest("GetTestResultsForClassTermNewV2") != null, 5000);
        AppTestHarness.settle();
        // Clearing old toasts stops an earlier toast from ending the wait below.
        ShadowToast.reset();
        shadowOf(term).clickMenuItem(3);
        // The wait ends on either outcome, so a failure shows the toast's text instead of running
        // into a timeout.
        idleUntil(() -> shadowOf(term).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null, 5000);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        Intent pdf = shadowOf(term).getNextStartedActivity();
        assertTrue(pdf.getDataString(), pdf.getDataString().contains("/ReportPDF/SKSA/"));
        String file = ParentPerformanceTest.fetch(pdf.getDataString());
        // Both Maths marks, 40 and 45, belong in the term's report cards.
        assertTrue(file, file.startsWith("%PDF") && file.contains("(Kiran) '") && file.contains("Maths: Unit 1 40/50; total 40.0/50.0")
                && file.contains("Maths: Unit 1 45/50; total 45.0/50.0") && !file.contains("Old"));
    }

    @Test
    public void adminDownloadsTheClassMarksPdf() throws Exception {
        start(RESULTS, "sksa_admin");
        ParentPerformanceTest.pdfViewer();
        // No CLASS_NAME extra here; only the class id and the caller matter for the download.
        Intent row = new Intent(RuntimeEnvironment.getApplication(), ParentPerformanceActivity.class)
                .putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra("extra_activity_from", "TestAdmin");
        ParentPerformanceActivity classScreen = Robolectric.buildActivity(ParentPerformanceActivity.class, row).setup().get();
        idleUntil(() -> server().lastRequest("GetClassSubjects") != null, 5000);
        classScreen.findViewById(R.id.btnTestMarks).performClick();
        idleUntil(() -> shadowOf(classScreen).peekNextStartedActivity() != null, 5000);
        Intent pdf = shadowOf(classScreen).getNextStartedActivity();
        // The class marks are started as a typed application/pdf view intent.
        assertEquals("application/pdf", pdf.getType());
        String file = ParentPerformanceTest.fetch(pdf.getDataString());
        assertTrue(file.startsWith("%PDF") && file.contains("Kiran, Unit 1: 40/50") && file.contains("Rohan, Unit 1: 45/50"));
    }

    @Test
    public void adminLeavesATestsMarksBeforeTheyArriveAndWhileItIsUnfinalized() throws Exception {
        start(RESULTS, "sksa_admin");
        Intent test = new Intent(RuntimeEnvironment.getApplication(), TestDetailActivity.class).putExtra("bridavo.intent.extra.TEST_ID", "41");
        synchronized (server()) { // the server answers once the screen is closed
            // The activity is set up and torn down while the lock is held, so the answer to its
            // marks request can only arrive after destroy.
            Robolectric.buildActivity(TestDetailActivity.class, test).setup().pause().stop().destroy();
        }
        // Once the lock is released, settling delivers the held answer to the destroyed screen.
        AppTestHarness.settle();
        org.robolectric.android.controller.ActivityController<TestDetailActivity> detail = Robolectric.buildActivity(TestDetailActivity.class, test).setup();
        synchronized (server()) {
            // The unfinalize click and the teardown happen under the same lock, so its reply also
            // lands after destroy.
            askToUnfinalize(detail.get());
            detail.pause().stop().destroy();
        }
        AppTestHarness.settle();
        // The server still applies the unfinalize even though the screen that asked for it is
        // gone.
        assertEquals(false, server().find("Tests", "TestID", "41").get("IsFinalize").getAsBoolean());
        // the screen is left while "Test Unfinalized successfully." shows
        detail = Robolectric.buildActivity(TestDetailActivity.class, test).setup();
        // No lock this time: the reply arrives and its success toast is showing while the screen
        // is destroyed.
        askToUnfinalize(detail.get());
        AppTestHarness.settle();
        detail.pause().stop().destroy();
        // Running five seconds of delayed main-thread work lets anything posted by the reply fire
        // after destroy; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
    }

    /** ClassTestFragment's Term 1 tile for an admin. */
    private static Intent termOneTile() {
        // SUBID "9" is the term id that the report requests send back as TermId, and STUDENT_ID
        // "0" goes with the tile.
        return new Intent(RuntimeEnvironment.getApplication(), PerformanceTabActivityNew.class)
                .putExtra("bridavo.intent.extra.SUBJECT", "Term 1").putExtra("bridavo.intent.extra.CLASS_NAME", "I-A").putExtra("bridavo.intent.extra.CLASS_ID", "1")
                .putExtra("bridavo.intent.extra.SUBID", "9").putExtra("extra_activity_from", "TestAdmin").putExtra("bridavo.intent.extra.STUDENT_ID", "0").putExtra("bridavo.intent.extra.TYPE", "Term");
    }

    /** The unfinalize icon, then Yes. */
    private static void askToUnfinalize(TestDetailActivity detail) {
        // Menu.FIRST + 3 is the unfinalize item; the confirmation dialog only appears after the
        // looper idles.
        shadowOf(detail).clickMenuItem(android.view.Menu.FIRST + 3);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after Yes lets the click handler dispatch the unfinalize request before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
