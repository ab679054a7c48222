/*
 * Drives the admin's term-test screens from the class list, through a row's popup menu, into the
 * detail screen, then marks a class's term done and checks the harness server's record. The Intent
 * that the list screen starts is passed straight into the detail screen, so the detail screen sees
 * only what the list row put into it. findList digs the popup's ListView out of whatever view the
 * popup window holds.
 */
package com.bridavo.exams;

import static com.bridavo.exams.PerformanceTest.RESULTS;
import static com.bridavo.exams.PerformanceTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.TermTestDetailActivity;
import com.bridavo.ui.TermsTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.school.model.Term;

@RunWith(RobolectricTestRunner.class)
public class TermTestDetailTest {

    @Test
    public void adminSeesWhichSubjectsHaveTheTermTestAndMarksTheClassTermDone() throws Exception {
        // Splices two school terms and two class-term rows into the shared RESULTS seed, just
        // ahead of its Terms array. Both classes sit on TermId 9, whose title is Term 1, which is
        // why the detail screen later asks for TermId 9 and shows Term 1 in its spinner.
        start(RESULTS.replace("Terms:[", "SchoolTerms:[{TermId:8,Title:'Term 0'},{TermId:9,Title:'Term 1'}],"
                + "ClassTermDone:[{ClassName:'I',TermId:9,IsDone:false,IsReportDone:false},{ClassName:'II',TermId:9,IsDone:false,IsReportDone:false}],Terms:["), "sksa_admin");
        // Settings' "Terms": a class row's menu, "Detail"
        TermsTestActivity terms = Robolectric.buildActivity(TermsTestActivity.class).setup().get();
        RecyclerView classes = terms.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> classes.getAdapter().getItemCount() == 2, 5000);
        // RecyclerView rows only exist after a layout pass, so the list is measured and laid out
        // by hand before getChildAt can return a row.
        classes.measure(0, 0);
        classes.layout(0, 0, 1000, 2000);
        // a tap on the second row (the adapter reports its position, 1) is not the menu's "Detail"
        classes.getChildAt(1).performClick();
        // A plain tap on a row must start nothing; only the menu entry opens the detail screen.
        assertNull(shadowOf(terms).getNextStartedActivity());
        classes.getChildAt(0).findViewById(R.id.btn_dot).performClick();
        // The dot button shows a popup window whose list is found by walking its content view;
        // item 0 is the Detail entry.
        ListView items = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        items.performItemClick(null, 0, 0);
        Intent open = shadowOf(terms).getNextStartedActivity();
        assertEquals(TermTestDetailActivity.class.getName(), open.getComponent().getClassName());
        TermTestDetailActivity screen = Robolectric.buildActivity(TermTestDetailActivity.class, open).setup().get();
        RecyclerView sections = screen.findViewById(R.id.recyclerTermTest);
        // Waits for the single section the detail screen builds for the chosen class.
        idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 1, 5000);
        assertEquals("9", server().lastRequest("GetSubjectTermsDetails").text("TermId"));
        // Lets the term spinner finish loading before its selection is read.
        settle();
        assertEquals("Term 1", ((Term) ((Spinner) screen.findViewById(R.id.spinTerms)).getSelectedItem()).getTitle());
        sections.measure(0, 0);
        sections.layout(0, 0, 1000, 2000);
        // Each child of layoutMain is one subject row: the first has the term test done and the
        // second does not.
        ViewGroup subjects = sections.getChildAt(0).findViewById(R.id.layoutMain);
        assertEquals("Term Completed: Yes", ((TextView) subjects.getChildAt(0).findViewById(R.id.txtTermCompleted)).getText().toString());
        assertEquals("Term Completed: No", ((TextView) subjects.getChildAt(1).findViewById(R.id.txtTermCompleted)).getText().toString());

        screen.findViewById(R.id.txtMarkClassTermAsDone).performClick();
        // The confirm dialog is posted to the main looper, so the looper is idled before
        // ShadowDialog can return it.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server().find("ClassTermDone", "ClassName", "I").get("IsDone").getAsBoolean(), 5000);
        assertEquals("9", server().lastRequest("MarkClassTermAsDone").text("TermId"));
        // Once the term is marked done, the button is hidden.
        idleUntil(() -> screen.findViewById(R.id.txtMarkClassTermAsDone).getVisibility() == View.GONE, 5000);
    }

    /**
     * Depth-first search that returns the first ListView at or below view, or null if there is
     * none; for a view that is not a group, the loop ends at once.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
