/*
 * Checks the add-test form under Robolectric from end to end: creating and finalizing a test with
 * marks, keeping marks in rows that were scrolled away, and giving grades from the school's grade
 * scale. Each test seeds fixture data, opens the form with class and subject extras and waits for
 * its student rows. It then fills the test name, the maximum marks and the per-row fields, and
 * reads back the AddTestV3 request and the fake server's tables. Special cases in a row are sent
 * as negative marks: -100 for the NA box and -101 for the ML box.
 */
package com.bridavo.exams;

import static com.bridavo.exams.PerformanceTest.RESULTS;
import static com.bridavo.exams.PerformanceTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.AddTestActivity;
import com.bridavo.ui.AdminOnGlanceActivity;
import com.bridavo.ui.PerformanceTabActivityNew;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.dialog2.GradeDialog;

@RunWith(RobolectricTestRunner.class)
public class AddTestTest {

    @Test
    public void teacherAddsAndFinalizesATestWithMarks() throws Exception {
        start(RESULTS, "sksa_teacher");
        // ClassTestFragment's Maths tile for the teacher's class
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), PerformanceTabActivityNew.class)
                .putExtra("bridavo.intent.extra.SUBJECT", "Maths").putExtra("bridavo.intent.extra.CLASS_NAME", "I-A")
                .putExtra("bridavo.intent.extra.CLASS_ID", "1").putExtra("bridavo.intent.extra.SUBID", "5")
                .putExtra("extra_activity_from", "teacherPerformance").putExtra("bridavo.intent.extra.TYPE", "ClassTest");
        // The subject screen loads the class's results first, and its menu then starts the form.
        PerformanceTabActivityNew subject = Robolectric.buildActivity(PerformanceTabActivityNew.class, tile).setup().get();
        idleUntil(() -> server().lastRequest("GetTestResultsForClassNew4") != null, 5000);
        // The menu item with id 1 is expected to start the form for a result, and its intent is
        // reused so the form gets the subject screen's extras.
        shadowOf(subject).clickMenuItem(1);
        Intent add = shadowOf(subject).getNextStartedActivityForResult().intent;
        AddTestActivity form = Robolectric.buildActivity(AddTestActivity.class, add).setup().get();
        RecyclerView students = form.findViewById(R.id.recyclerDetail);
        // Class 1 has two students, one row each.
        idleUntil(() -> students.getAdapter().getItemCount() == 2, 5000);

        // Finalizing with no name or maximum shows the toast and sends nothing.
        form.findViewById(R.id.btnFinalize).performClick();
        assertEquals("Please enter test name and maximum marks.", ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("AddTestV3"));
        ((EditText) form.findViewById(R.id.edtTestName)).setText("Unit 2");
        ((EditText) form.findViewById(R.id.edtMaxMarks)).setText("20");
        // Rows exist only after a layout pass, so measure and layout come before reading children.
        students.measure(0, 0);
        students.layout(0, 0, 1000, 2000);
        ((EditText) students.getChildAt(0).findViewById(R.id.edtMarksObtained)).setText("18");
        ((CheckBox) students.getChildAt(1).findViewById(R.id.chkML)).setChecked(true);
        // Row 0 has 18 marks and row 1 the ML box; finalizing then closes the form with RESULT_OK.
        form.findViewById(R.id.btnFinalize).performClick();
        idleUntil(() -> form.isFinishing(), 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonObject test = server().find("Tests", "TestTitle", "Unit 2");
        assertTrue(test.get("IsFinalize").getAsBoolean());
        assertEquals("5", test.get("SubjectId").getAsString());
        assertEquals("18", server().where("TestMarks", "TestID", test.get("TestID").getAsString()).get(0).get("ObtainedMarks").getAsString());
        // The ML row is sent as -101 in place of marks.
        assertEquals("-101", server().lastRequest("AddTestV3").body.getAsJsonArray("Marks").get(1).getAsJsonObject().get("MarksObtained").getAsString());

        // the not-finalized test row of the subject table opens the form on that test
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddTestActivity.class).putExtra("bridavo.intent.extra.CLASS_ID", "1")
                .putExtra("bridavo.intent.extra.SUBID", "5").putExtra("bridavo.intent.extra.TEST_ID", "41");
        // TEST_ID 41 names the unfinalized Unit 1, so the form loads its name and its maximum of
        // 50.
        AddTestActivity editing = Robolectric.buildActivity(AddTestActivity.class, edit).setup().get();
        idleUntil(() -> "Unit 1".equals(((TextView) editing.findViewById(R.id.edtTestName)).getText().toString()), 5000);
        assertEquals("50", ((TextView) editing.findViewById(R.id.edtMaxMarks)).getText().toString());
        // Unit 2, held today, counts on the admin's glance
        com.bridavo.testing.AppTestHarness.loginAs("sksa_admin");
        AdminOnGlanceActivity glance = Robolectric.buildActivity(AdminOnGlanceActivity.class).setup().get();
        // settle lets the glance screen's requests answer before the count is read.
        com.bridavo.testing.AppTestHarness.settle();
        assertEquals("1", ((TextView) glance.findViewById(R.id.testsText)).getText().toString());
    }

    @Test
    public void marksTypedInARowScrolledAwayAreKept() throws Exception {
        start(RESULTS, "sksa_teacher");
        // Forty extra students, ids 100 to 139, together with the two seeded ones give the 42 rows
        // awaited below.
        for (int i = 100; i < 140; i++) {
            server().table("Students").add(com.google.gson.JsonParser.parseString("{StudentId:" + i + ",Name:'S" + i + "',ClassId:1,RollNo:" + i + "}"));
        }
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddTestActivity.class).putExtra("bridavo.intent.extra.CLASS_ID", "1")
                .putExtra("bridavo.intent.extra.SUBID", "5").putExtra("bridavo.intent.extra.SUBJECT", "Maths");
        AddTestActivity form = Robolectric.buildActivity(AddTestActivity.class, add).setup().get();
        RecyclerView students = form.findViewById(R.id.recyclerDetail);
        idleUntil(() -> students.getAdapter().getItemCount() == 42, 5000);
        ((EditText) form.findViewById(R.id.edtTestName)).setText("Unit 3");
        ((EditText) form.findViewById(R.id.edtMaxMarks)).setText("20");
        students.measure(0, 0);
        students.layout(0, 0, 1000, 2000);
        EditText marks = students.getChildAt(0).findViewById(R.id.edtMarksObtained);
        marks.requestFocus(); // the teacher taps the first row's field and types
        marks.setText("18");
        // Row 1 is marked NA by a click, as a teacher would do it.
        students.getChildAt(1).findViewById(R.id.chkNA).performClick();
        // Scrolling far past the end moves the first rows away, so what is saved next has to come
        // from data kept apart from those views.
        students.scrollBy(0, 100000);
        // Save, not finalize, is enough to send the marks.
        form.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> server().find("Tests", "TestTitle", "Unit 3") != null, 5000);
        com.google.gson.JsonArray sent = server().lastRequest("AddTestV3").body.getAsJsonArray("Marks");
        assertEquals("18", sent.get(0).getAsJsonObject().get("MarksObtained").getAsString());
        // The NA row is sent as -100.
        assertEquals("-100", sent.get(1).getAsJsonObject().get("MarksObtained").getAsString());
        // Scrolling back rebinds rows 0 and 1, which must show the typed 18 and the ticked NA
        // again.
        students.scrollBy(0, -100000);
        assertEquals("18", ((TextView) students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edtMarksObtained)).getText().toString());
        assertTrue(((CheckBox) students.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chkNA)).isChecked());
    }

    @Test
    public void teacherGivesGradesInAGradedTest() throws Exception {
        // Grade A stands for 9 marks and B for 7.
        start(RESULTS.replace("Terms:[", "GradeScale:[{GradeId:1,Grade:'A',Marks:9},{GradeId:2,Grade:'B',Marks:7}],Terms:["), "sksa_teacher");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddTestActivity.class).putExtra("bridavo.intent.extra.CLASS_ID", "1")
                .putExtra("bridavo.intent.extra.SUBID", "6").putExtra("bridavo.intent.extra.SUBJECT", "English");
        AddTestActivity form = Robolectric.buildActivity(AddTestActivity.class, add).setup().get();
        RecyclerView students = form.findViewById(R.id.recyclerDetail);
        idleUntil(() -> students.getAdapter().getItemCount() == 2, 5000);
        ((CheckBox) form.findViewById(R.id.chkIsGraded)).setChecked(true);
        // Ticking the graded box is expected to fetch terms and grades through ListTermAndGradeV3.
        idleUntil(() -> server().lastRequest("ListTermAndGradeV3") != null, 5000);
        com.bridavo.testing.AppTestHarness.settle(); // the grades must have answered, not only been asked
        ((EditText) form.findViewById(R.id.edtTestName)).setText("Reading");
        ((EditText) form.findViewById(R.id.edtMaxMarks)).setText("10");
        students.measure(0, 0);
        students.layout(0, 0, 1000, 2000);
        TextView grade = students.getChildAt(0).findViewById(R.id.edtGradeObtained);
        // The first row's grade field turns visible only once the graded state and the grades are
        // in.
        idleUntil(() -> grade.getVisibility() == android.view.View.VISIBLE, 5000);
        grade.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the field shows the grade picker under the tag "grade".
        GradeDialog pick = (GradeDialog) form.getSupportFragmentManager().findFragmentByTag("grade");
        RecyclerView choices = pick.getView().findViewById(R.id.recycler_view);
        // The picker's list also needs a layout pass before its rows exist.
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 1000);
        // Choice 1 is B, the second grade in the seeded scale.
        choices.getChildAt(1).performClick();
        assertEquals("B", grade.getText().toString());
        form.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> server().find("Tests", "TestTitle", "Reading") != null, 5000);
        JsonObject mark = server().lastRequest("AddTestV3").body.getAsJsonArray("Marks").get(0).getAsJsonObject();
        assertEquals("B", mark.get("Grade").getAsString());
        // B's Marks of 7 are sent as the mark, written as the double "7.0".
        assertEquals("7.0", mark.get("MarksObtained").getAsString());
        // The stored test is flagged as graded.
        assertTrue(server().find("Tests", "TestTitle", "Reading").get("IsGrade").getAsBoolean());
    }
}
