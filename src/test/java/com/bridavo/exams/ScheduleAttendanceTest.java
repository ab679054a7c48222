/*
 * Robolectric test of a teacher's attendance screen for an online schedule. It covers the lists of
 * students who joined and who did not, the confirm dialog behind a student's present switch, and
 * the join-time detail. CLASS seeds schedule 7 with two join records, both for student 1. The test
 * checks that "No" leaves the server untouched and that "Yes" adds a record for student 3.
 */
package com.bridavo.exams;

import static com.bridavo.exams.PerformanceTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bridavo.R;
import com.bridavo.ui.ScheduleAttendedDetailActivity;
import com.bridavo.ui.WorkSeenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScheduleAttendanceTest {
    /**
     * Student 1 has two join records but fills one joined row, which shows the earlier time.
     * Student 3 has none and so is the one absent row.
     */
    private static final String CLASS = "{Schedules:[{ScheduleId:7,ClassId:1,Title:'Fractions',ScheduleType:1,CreatedByUserId:2}],"
            + "ScheduleAttends:[{Id:1,ScheduleId:7,StudentId:1,AttendedAt:'Feb 10 2025 10:02AM'},{Id:2,ScheduleId:7,StudentId:1,AttendedAt:'Feb 10 2025 10:31AM'}]}";

    @Test
    public void teacherMarksAnAbsentStudentPresentAndSeesWhenAnotherJoined() throws Exception {
        start(CLASS, "sksa_teacher");
        // OnlineScheduleActivity's eye icon on the class schedule
        Intent seen = new Intent(RuntimeEnvironment.getApplication(), WorkSeenActivity.class).putExtra("bridavo.intent.extra.ID", 7)
                .putExtra("bridavo.intent.extra.TYPE", 1).putExtra("bridavo.intent.extra.CALL_FROM", "OnlineSchedule");
        WorkSeenActivity screen = Robolectric.buildActivity(WorkSeenActivity.class, seen).setup().get();
        ViewGroup joined = screen.findViewById(R.id.layoutSeenBy);
        ViewGroup absent = screen.findViewById(R.id.layoutNotSeen);
        idleUntil(() -> joined.getChildCount() == 1 && absent.getChildCount() == 1, 5000);
        assertEquals("Kiran(Feb 10 2025 10:02AM)", ((TextView) joined.getChildAt(0).findViewById(R.id.txtName)).getText().toString());

        // "No" turns the switch back off and sends nothing; "Yes" marks the student present
        SwitchCompat present = absent.getChildAt(0).findViewById(R.id.switchPresent);
        // Turning the switch on shows a confirm dialog, and the idle lets it appear before its
        // button is read.
        present.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "No" must undo the switch and send no MarkScheduleAttend request.
        assertFalse(present.isChecked());
        assertNull(server().lastRequest("MarkScheduleAttend"));
        present.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Three records: the two seeded ones plus the one just marked.
        idleUntil(() -> server().table("ScheduleAttends").size() == 3, 5000);
        assertEquals("3", server().lastRequest("MarkScheduleAttend").text("StudentId"));
        // The marked student moves into the joined list, so it grows to two rows.
        idleUntil(() -> joined.getChildCount() == 2, 5000);

        joined.getChildAt(0).findViewById(R.id.imgHomework).performClick();
        // The detail screen is started for a result, so the intent is read from the
        // started-for-result queue.
        Intent times = shadowOf(screen).getNextStartedActivityForResult().intent;
        ScheduleAttendedDetailActivity detail = Robolectric.buildActivity(ScheduleAttendedDetailActivity.class, times).setup().get();
        ViewGroup rows = detail.findViewById(R.id.layoutDetail);
        // One row per join record of student 1. Row 1 holds the later time, 10:31AM.
        idleUntil(() -> rows.getChildCount() == 2, 5000);
        assertTrue(((TextView) rows.getChildAt(1).findViewById(R.id.txtName)).getText().toString().endsWith("Feb 10 2025 10:31AM"));
    }
}
