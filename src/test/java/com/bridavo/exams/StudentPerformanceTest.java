/*
 * Robolectric tests of an admin's list of a student's performance records. They cover the first
 * load, filtering by a criterion spinner, opening a detail, adding a record through a form, and
 * loading the next chunk on scroll. PERFORMANCES seeds two criteria and one record each for
 * students 1 and 3. The list for student 1 therefore starts with one row.
 */
package com.bridavo.exams;

import static com.bridavo.exams.PerformanceTest.start;
import static com.bridavo.exams.PerformanceTest.tapRow;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.AddStudentPerformanceActivity;
import com.bridavo.ui.StudentPerformanceDetailActivity;
import com.bridavo.ui.StudentPerformanceListActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudentPerformanceTest {
    private static final String PERFORMANCES = "{PerformanceCriteria:[{PerformanceCriteriaId:1,Title:'Discipline'},{PerformanceCriteriaId:2,Title:'Sports'}],"
            + "StudentPerformances:[{StudentPerformanceId:4,StudentId:1,PerformanceCriteriaId:1,ClassName:'I-A',Remarks:'Always on time',"
            + "PerformanceDate:'02/10/2025 10:00:00 AM'},{StudentPerformanceId:5,StudentId:3,PerformanceCriteriaId:2,Remarks:'Other child'}]}";

    @Test
    public void adminListsOpensAndAddsAStudentsPerformance() throws Exception {
        start(PERFORMANCES, "sksa_admin");
        // ProfileActivityNew's "Performance" card
        Intent card = new Intent(RuntimeEnvironment.getApplication(), StudentPerformanceListActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", 1).putExtra("bridavo.intent.extra.name", "Kiran");
        StudentPerformanceListActivity list = Robolectric.buildActivity(StudentPerformanceListActivity.class, card).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerPerformaceCriteria);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, 5000);
        // The first, unfiltered load sends "-1" as the criterion id.
        assertEquals("-1", server().lastRequest("ListStudentPerformance").text("PerformanceCriteriaId"));
        tapRow(rows, 0);
        StudentPerformanceDetailActivity detail = Robolectric.buildActivity(StudentPerformanceDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Performance: Discipline", ((TextView) detail.findViewById(R.id.txt_performance_type)).getText().toString());
        // PerformanceDate '02/10/2025 10:00:00 AM' is read month first and shown as Feb 10, 2025.
        assertEquals("Issue date: Feb 10, 2025", ((TextView) detail.findViewById(R.id.txt_issue_date)).getText().toString());

        // filtering by a criterion the child has none of
        ((Spinner) list.findViewById(R.id.spinPerformanceCriteria)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Spinner position 2 sends criterion id 2 (Sports), which student 1 has no record of, so
        // the list empties.
        idleUntil(() -> "2".equals(server().lastRequest("ListStudentPerformance").text("PerformanceCriteriaId")), 5000);
        idleUntil(() -> rows.getAdapter().getItemCount() == 0, 5000);

        shadowOf(list).clickMenuItem(1);
        // The add form is started for a result, so its intent comes from that queue.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddStudentPerformanceActivity form = Robolectric.buildActivity(AddStudentPerformanceActivity.class, add).setup().get();
        // The criteria spinner is filled after a server reply, so it is polled before a selection
        // is made.
        idleUntil(() -> ((Spinner) form.findViewById(R.id.spinPerformanceCriteria)).getAdapter() != null, 5000);
        ((Spinner) form.findViewById(R.id.spinPerformanceCriteria)).setSelection(1);
        form.findViewById(R.id.txtDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("date_dialog");
        // Month 2 is zero-based March, so day 3 gives "03/03/2025", checked below.
        picker.onDayOfMonthSelected(2025, 2, 3);
        picker.notifyOnDateListener();
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting with an empty remark must send nothing; the remark is filled in before the
        // second submit.
        assertNull("no remarks, nothing sent", server().lastRequest("AddStudentPerformance"));
        ((EditText) form.findViewById(R.id.edtRemark)).setText("Won the race");
        form.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> server().lastRequest("AddStudentPerformance") != null, 5000);
        // In the form, spinner position 1 sent criterion id 2.
        assertEquals("2", server().lastRequest("AddStudentPerformance").text("PerformanceCriteriaId"));
        // Index 1 is student 1's second record, the one just added after the seeded one.
        assertEquals("Won the race", server().where("StudentPerformances", "StudentId", "1").get(1).get("Remarks").getAsString());
        assertEquals("03/03/2025", server().lastRequest("AddStudentPerformance").text("PerformanceDate").substring(0, 10));
        // The same card intent rebuilds the list, which now shows both records.
        StudentPerformanceListActivity again = Robolectric.buildActivity(StudentPerformanceListActivity.class, card).setup().get();
        RecyclerView added = again.findViewById(R.id.recyclerPerformaceCriteria);
        idleUntil(() -> added.getAdapter() != null && added.getAdapter().getItemCount() == 2, 5000);
        // ClassName 'I-A' is shown spaced as "I - A".
        assertEquals("Class: I - A", text(added, 0, R.id.txt_class_name));
    }

    @Test
    public void scrollingLoadsTheNextChunk() throws Exception {
        StringBuilder many = new StringBuilder("{PerformanceCriteria:[{PerformanceCriteriaId:1,Title:'Discipline'}],StudentPerformances:[");
        // Builds 25 records for student 1 under one criterion, numbered 1 to 25.
        for (int i = 1; i <= 25; i++) many.append(i > 1 ? "," : "").append("{StudentPerformanceId:").append(i).append(",StudentId:1,PerformanceCriteriaId:1,Remarks:'R")
                .append(i).append("',PerformanceDate:'02/10/2025 10:00:00 AM'}");
        start(many.append("]}").toString(), "sksa_admin");
        Intent card = new Intent(RuntimeEnvironment.getApplication(), StudentPerformanceListActivity.class).putExtra("bridavo.intent.extra.STUDENT_ID", 1);
        StudentPerformanceListActivity list = Robolectric.buildActivity(StudentPerformanceListActivity.class, card).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerPerformaceCriteria);
        // The first load stops at 20 of the 25 records.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 20, 5000);
        rows.measure(0, 0);
        // A 600-pixel-high list cannot show all 20 rows, so the scroll below really reaches the
        // end.
        rows.layout(0, 0, 1000, 600);
        rows.scrollToPosition(19);
        // Scrolling past the last row starts the next chunk's load.
        rows.scrollBy(0, 5000);
        idleUntil(() -> rows.getAdapter().getItemCount() == 25, 5000);
        // The second request starts at offset 20, just after the first chunk, and brings the total
        // to 25.
        assertEquals("20", server().lastRequest("ListStudentPerformance").text("ChunkStart"));
    }
}
