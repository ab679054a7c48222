/*
 * Robolectric tests of the driver's trip attendance screen against the seeded local server. The
 * screen is opened by an Intent with a trip id and loads that trip's students with
 * GetTripAttendance. For the running trip, the driver toggles students and sends the marks from
 * the done menu item after confirming a dialog. A trip that has ended opens without that item,
 * showing its stored marks.
 */
package com.bridavo.transport;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.transport.BusesActivityTest.row;
import static com.bridavo.transport.BusesActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.DriverAttendanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DriverAttendanceActivityTest {

    @Test
    public void driverMarksTheRunningTripsStudents() throws Exception {
        start("{}");
        loginAs("sksa_driver");
        // as the trip screen's "Mark attendance" button starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverAttendanceActivity.class)
                .putExtra("bridavo.intent.extra.ID", 7);
        DriverAttendanceActivity a = Robolectric.buildActivity(DriverAttendanceActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerStudents);
        // Trip 7 is on route 5, which has one student in the fixture.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("7", server().lastRequest("GetTripAttendance").text("Id"));
        View kiran = row(list, 0);
        assertEquals("Kiran", ((TextView) kiran.findViewById(R.id.txt_student_name)).getText().toString());
        // Ticking the switch and then the done item opens a confirmation dialog. button1 is its
        // positive button, and pressing it sends the marks.
        kiran.findViewById(R.id.switch_compat).performClick();
        shadowOf(a).clickMenuItem(R.id.action_done);
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.button1).performClick();
        idleUntil(() -> "Attendance marked successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("7", server().lastRequest("MarkTripAttendance").text("TripId"));
        // The stored record for student 1 has StatusId 1, from the ticked switch.
        assertEquals("1", server().find("TripAttendance", "StudentId", "1").get("StatusId").getAsString());
    }

    @Test
    public void aTripFromTheLogsIsViewOnlyAnUnknownTripIsToldAndOfflineLoadsNothing() throws Exception {
        // Seeds student 1 as already marked on the ended trip 6, so its switch shows checked.
        start("{TripAttendance:[{TripId:6,StudentId:1,StatusId:1}]}");
        loginAs("sksa_driver");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverAttendanceActivity.class)
                .putExtra("bridavo.intent.extra.TRIP_ID", 6);
        DriverAttendanceActivity a = Robolectric.buildActivity(DriverAttendanceActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerStudents);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertTrue(((android.widget.Checkable) row(list, 0).findViewById(R.id.switch_compat)).isChecked());
        // The ended trip offers no done item.
        assertNull(shadowOf(a).getOptionsMenu().findItem(R.id.action_done));
        // Trip 99 is not in the fixture, and the screen answers with a toast.
        Robolectric.buildActivity(DriverAttendanceActivity.class, new Intent(intent).putExtra("bridavo.intent.extra.TRIP_ID", 99)).setup();
        idleUntil(() -> "Trip not found".equals(ShadowToast.getTextOfLatestToast()), 5000);
        shadowOf(a.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(DriverAttendanceActivity.class, intent).setup();
        assertEquals(a.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Two requests were made, for trips 6 and 99; the screen built offline sent none.
        assertEquals(2, server().requests("GetTripAttendance").size());
    }
}
