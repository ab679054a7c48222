/*
 * Robolectric tests of the driver's log screen in its two modes. Without a tripId extra, it shows
 * a tab per route and lists the selected route's trips. Tapping a trip opens an option dialog that
 * leads to the attendance or the tracking screen. With a tripId, it lists the location points
 * logged for that trip, or shows the no-record toast when there are none.
 */
package com.bridavo.transport;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.transport.BusesActivityTest.row;
import static com.bridavo.transport.BusesActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.BusTrackingActivity;
import com.bridavo.ui.DriverAttendanceActivity;
import com.bridavo.ui.LogActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    /**
     * Idles the main looper so the dialog fragment shown by the row click exists, clicks the
     * chosen option in its dialog, and idles again so the resulting start is recorded.
     */
    static void choose(LogActivity a, int option) {
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void driverSeesTheTripsOfEachRouteAndOpensOne() throws Exception {
        start("{}");
        loginAs("sksa_driver");
        // as the driver's dashboard "Logs" button starts it
        LogActivity a = Robolectric.buildActivity(LogActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        RecyclerView list = a.findViewById(R.id.recyclerLogs);
        // Two tabs for routes 5 and 6, and two trips of route 5, with trip 7 at position 0.
        idleUntil(() -> tabs.getTabCount() == 2 && list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("5", server().lastRequest("GetAllRouteTrips").text("RouteId"));
        row(list, 0).performClick();
        choose(a, R.id.txt_student_bus_attendance);
        Intent attendance = shadowOf(a).getNextStartedActivity();
        assertEquals(DriverAttendanceActivity.class.getName(), attendance.getComponent().getClassName());
        // The attendance screen gets trip 7 as an int extra.
        assertEquals(7, attendance.getIntExtra("bridavo.intent.extra.TRIP_ID", 0));
        row(list, 0).performClick();
        choose(a, R.id.txt_show_tracking);
        Intent tracking = shadowOf(a).getNextStartedActivity();
        assertEquals(BusTrackingActivity.class.getName(), tracking.getComponent().getClassName());
        // The tracking screen gets the trip id as a string, and is flagged as on a trip because
        // trip 7 has no stop time.
        assertEquals("7", tracking.getStringExtra("bridavo.intent.extra.TRIP_ID"));
        assertTrue(tracking.getBooleanExtra("bridavo.intent.extra.IS_ON_TRIP", false));
        // route R6 has no trips; R5's second load (its tab's selection and loadRoutes both ask) answers first
        com.bridavo.testing.AppTestHarness.settle();
        tabs.getTabAt(1).select();
        // Route 6 has no trips, so the list's empty view shows.
        idleUntil(() -> a.findViewById(android.R.id.empty).isShown(), 5000);
        assertEquals("6", server().lastRequest("GetAllRouteTrips").text("RouteId"));
    }

    @Test
    public void aTripsLocationLogListsItsPoints() throws Exception {
        start("{}");
        loginAs("sksa_driver");
        // The tripId extra, a string, switches the screen to a trip's location log.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogActivity.class).putExtra("tripId", "7");
        LogActivity a = Robolectric.buildActivity(LogActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerLogs);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000);
        // The fixture's one point for trip 7 is shown with a Location prefix.
        assertEquals("Location: 12.5,77.25", ((TextView) row(list, 0).findViewById(R.id.txt_distance)).getText().toString());
        Intent none = new Intent(RuntimeEnvironment.getApplication(), LogActivity.class).putExtra("tripId", "6");
        Robolectric.buildActivity(LogActivity.class, none).setup();
        // Trip 6 has no logged points; after its request, the screen shows the no-record toast.
        idleUntil(() -> server().requests("GetLocationLogOfTrip").size() == 2, 5000);
        idleUntil(() -> a.getString(R.string.no_record).equals(ShadowToast.getTextOfLatestToast()), 5000);
    }
}
