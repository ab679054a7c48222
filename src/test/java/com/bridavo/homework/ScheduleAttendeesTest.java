/*
 * Checks that a teacher on a schedule's attendance screen can mark an absent student present. The
 * fake server starts with schedule 7 and one attendance row. The screen lists one attendee and one
 * absentee. Flipping the absentee's switch and confirming the dialog sends a mark request to the
 * server.
 */
package com.bridavo.homework;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.bridavo.R;
import com.bridavo.ui.WorkSeenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScheduleAttendeesTest {

    @Test
    public void teacherMarksAbsentStudentPresent() throws Exception {
        // Schedule 7 has ScheduleType 1, which matches the TYPE extra passed to the screen. Its
        // single attendance row is what puts one child in the seen list asserted below.
        Works.start("{Schedules:[{ScheduleId:7,ClassId:1,SubjectId:5,Title:'Fractions',ScheduleType:1}],ScheduleAttends:[{Id:1,ScheduleId:7,StudentId:1,AttendedAt:'Feb 03 2025 10:00AM'}]}");
        loginAs("sksa_teacher");
        // the eye button of a schedule row (OnlineScheduleActivity)
        WorkSeenActivity a = Robolectric.buildActivity(WorkSeenActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkSeenActivity.class)
                .putExtra("bridavo.intent.extra.ID", 7).putExtra("bridavo.intent.extra.TYPE", 1).putExtra("bridavo.intent.extra.CALL_FROM", "OnlineSchedule")).setup().get();
        ViewGroup absent = a.findViewById(R.id.layoutNotSeen);
        // Both lists fill only after a server round trip, so the test polls for up to 5000 ms for
        // the absent row before reading either list.
        idleUntil(() -> absent.getChildCount() == 1, 5000);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.layoutSeenBy)).getChildCount());
        ((SwitchCompat) absent.getChildAt(0).findViewById(R.id.switchPresent)).setChecked(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog click posted before the test polls for
        // the request.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> server().lastRequest("MarkScheduleAttend") != null, 5000);
        // The request must name the absentee, id 3, rather than student 1 who already attended,
        // together with schedule 7 from the intent.
        assertEquals("3", server().lastRequest("MarkScheduleAttend").text("StudentId"));
        assertEquals("7", server().lastRequest("MarkScheduleAttend").text("ScheduleId"));
    }
}
