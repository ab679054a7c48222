/*
 * Robolectric tests of a parent's subject-wise performance screens, plus the fixture and helpers
 * that the other exam tests share. RESULTS seeds two subjects, one term, a finalized test, a
 * deleted test and two students' marks. start merges tables like these into the harness example
 * data, starts the server and logs a user in, and it must run before any activity is built. Each
 * test then builds activities from intents, polls with idleUntil for list contents or toasts, and
 * checks what the server recorded for each request.
 */
package com.bridavo.exams;

import static com.bridavo.testing.AppTestHarness.exampleData;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.PerformanceActivity;
import com.bridavo.ui.PerformanceTabActivityNew;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {
    /** Two subjects of class I, a finalized Maths test and its marks (Rohan above Kiran, Meera of class II apart). */
    static final String RESULTS = "{Subjects:[{SubjectId:5,SubjectName:'Maths',ClassId:1,TestCount:1},{SubjectId:6,SubjectName:'English',ClassId:1,TestCount:0}],"
            + "Terms:[{SubjectId:9,SubjectName:'Term 1',ClassId:1,TestCount:1}],"
            + "Tests:[{TestID:41,ClassId:1,SubjectId:5,TermId:9,TestTitle:'Unit 1',DateOfTest:'02/10/2025',TotalMarks:50,IsFinalize:true},"
            + "{TestID:42,ClassId:1,SubjectId:5,TermId:9,TestTitle:'Old',DateOfTest:'01/10/2025',TotalMarks:50,IsDeleted:true}],"
            + "TestMarks:[{TestID:41,StudentId:1,ObtainedMarks:40},{TestID:41,StudentId:3,ObtainedMarks:45}]}";

    /** The example school plus the given tables, with that user logged in. */
    static void start(String tables, String user) throws Exception {
        JsonObject data = exampleData();
        // JsonObject.add replaces a member of the same name, so each given table replaces the
        // example data's table rather than adding rows to it.
        JsonParser.parseString(tables).getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        // Login comes after the server starts, since it needs the server running with the merged
        // data.
        startServer(data.toString());
        loginAs(user);
    }

    /** Lays the list out and taps its row. */
    static void tapRow(RecyclerView list, int position) {
        // Measure and layout make the RecyclerView create view holders. Without them,
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click's handler may post work, so the main looper is drained before the caller reads
        // the started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the TextView with the given id inside the table's child at that row index; a missing
     * view or a non-TextView throws.
     */
    static String cell(TableLayout table, int row, int id) {
        return ((TextView) table.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void parentOpensASubjectAndSeesTheChildsMarks() throws Exception {
        start(RESULTS, "sksa_parent");
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        AppPreferences.setClassId(RuntimeEnvironment.getApplication(), "1");
        // the parent dashboard's "Performance" tile
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), PerformanceActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", 1).putExtra("extra_activity_from", "ParentPerformance_1");
        PerformanceActivity subjects = Robolectric.buildActivity(PerformanceActivity.class, tile).setup().get();
        RecyclerView tiles = subjects.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 2, 5000);
        // The StudentId sent is the "1" put into preferences, not the intent extra.
        assertEquals("1", server().lastRequest("GetClassStudentSubjects").text("StudentId"));
        tapRow(tiles, 0);

        Intent open = shadowOf(subjects).getNextStartedActivity();
        assertEquals(PerformanceTabActivityNew.class.getName(), open.getComponent().getClassName());
        PerformanceTabActivityNew tests = Robolectric.buildActivity(PerformanceTabActivityNew.class, open).setup().get();
        // The table is polled until it has two children before any cell is read.
        idleUntil(() -> ((TableLayout) tests.findViewById(R.id.tableLayout1)) != null
                && ((TableLayout) tests.findViewById(R.id.tableLayout1)).getChildCount() == 2, 5000);
        assertEquals("5", server().lastRequest("GetSubjectwiseAllTest3V3").text("SubjectId"));
        TableLayout table = tests.findViewById(R.id.tableLayout1);
        // DateOfTest '02/10/2025' is read month first, hence Feb 10.
        assertEquals("Feb 10, 2025", cell(table, 1, R.id.text1));
        // Row 1 shows the 40 obtained marks and, below, TotalMarks 50.
        assertEquals("40", cell(table, 1, R.id.text3));
        assertEquals("50", cell(table, 1, R.id.text6));
    }

    @Test
    public void withoutNetworkOrWithAnUnknownStudentTheScreensSaySo() throws Exception {
        start(RESULTS, "sksa_parent");
        // The class id is valid, but student 99 below is not among the seeded students.
        AppPreferences.setClassId(RuntimeEnvironment.getApplication(), "1");
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), PerformanceActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", 1).putExtra("extra_activity_from", "ParentPerformance_1");
        // a student the school does not have: the server's Status is not Success and its Message shows
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "99");
        // The test screen is opened directly with SUBID 5, not from a subject tile, so its request
        // runs with student 99.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PerformanceTabActivityNew.class).putExtra("bridavo.intent.extra.SUBID", "5")
                .putExtra("bridavo.intent.extra.CLASS_ID", "1").putExtra("extra_activity_from", "ParentPerformance_1");
        Robolectric.buildActivity(PerformanceTabActivityNew.class, open).setup();
        // The server's failure Message reaches the user as a toast.
        idleUntil(() -> "Student not found".equals(ShadowToast.getTextOfLatestToast()), 5000);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next screen is expected to stop before making any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(PerformanceActivity.class, tile).setup();
        // The toast is already there right after setup, with no polling, and the check below
        // proves the subjects request was never sent.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(null, server().lastRequest("GetClassStudentSubjects"));
    }
}
