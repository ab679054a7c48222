/*
 * Tests the two-tab trips screen of a bus route. BusTripFragment lists the route's trips and opens
 * an option dialog per trip that starts attendance or tracking, and VehicleStudent lists the
 * route's students with a call button. Helpers build the screen from the real intent BusesActivity
 * produces, wait for a page to attach and tap a dialog option. Other cases cover a bus with a
 * RouteUrl showing a web page in place of the list, closing the screen before replies arrive, and
 * a call permission answered after recreation.
 */
package com.bridavo.transport;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.transport.BusesActivityTest.row;
import static com.bridavo.transport.BusesActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.Fragment.BusTripFragment;
import com.bridavo.Fragment.VehicleStudent;
import com.bridavo.R;
import com.bridavo.ui.BusTrackingActivity;
import com.bridavo.ui.BusTripActivity;
import com.bridavo.ui.BusesActivity;
import com.bridavo.ui.DriverAttendanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusTripActivityTest {

    /**
     * Each call first drives BusesActivity for its intent, so the server must be started and a
     * user logged in beforehand.
     */
    static BusTripActivity open() throws InterruptedException {
        return Robolectric.buildActivity(BusTripActivity.class, tripsIntent()).setup().get();
    }

    /** The intent BusesActivity starts the trips screen with, for route R5 of bus KA-01. */
    static Intent tripsIntent() throws InterruptedException {
        BusesActivity buses = Robolectric.buildActivity(BusesActivity.class).setup().get();
        RecyclerView list = buses.findViewById(R.id.recyclerPreviousWork);
        // The buses list starts with the one bus of the example data.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // Tapping the bus adds a second row for its route R5, and tapping that row starts the
        // trips screen.
        row(list, 0).performClick();
        row(list, 1).performClick();
        Intent intent = shadowOf(buses).getNextStartedActivity();
        assertEquals(BusTripActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Pages attach asynchronously, so this waits up to five seconds for a fragment of the type and
     * returns the first match; if none appears, the Optional's get() throws
     * NoSuchElementException.
     */
    static <T extends Fragment> T page(BusTripActivity a, Class<T> type) throws InterruptedException {
        idleUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance), 5000);
        return type.cast(a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /**
     * The option dialog is found under the empty tag; idling first lets it commit, and idling
     * after lets the chosen option start its activity.
     */
    static void choose(BusTripActivity a, int option) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tripTabListsTheRouteTripsAndHandsATripOn() throws Exception {
        start("{}");
        loginAs("sksa_admin");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        BusTripActivity a = open();
        assertEquals("KA-01", a.getSupportActionBar().getTitle().toString());
        BusTripFragment trips = page(a, BusTripFragment.class);
        RecyclerView list = trips.getView().findViewById(R.id.recyclerTrips);
        // Route 5 has two trips: running trip 7 and ended trip 6.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("5", server().lastRequest("GetAllRouteTrips").text("RouteId"));
        // the running trip 7 first
        assertEquals("Starts from Dec 15 2026  7:05 AM to ", ((TextView) row(list, 0).findViewById(R.id.txt_trip_time)).getText().toString());
        row(list, 0).performClick();
        choose(a, R.id.txt_student_bus_attendance);
        Intent attendance = shadowOf(a).getNextStartedActivity();
        assertEquals(DriverAttendanceActivity.class.getName(), attendance.getComponent().getClassName());
        // Attendance receives the trip id as an int extra, while tracking receives it as a String.
        assertEquals(7, attendance.getIntExtra("bridavo.intent.extra.TRIP_ID", 0));
        row(list, 1).performClick();
        choose(a, R.id.txt_show_tracking);
        Intent tracking = shadowOf(a).getNextStartedActivity();
        assertEquals(BusTrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("6", tracking.getStringExtra("bridavo.intent.extra.TRIP_ID"));
        assertEquals("KA-01", tracking.getStringExtra("bridavo.intent.extra.BUS_NUMBER"));
        // The default of true makes this fail when the extra is missing, so the ended trip has to
        // pass false explicitly.
        assertFalse(tracking.getBooleanExtra("bridavo.intent.extra.IS_ON_TRIP", true));
    }

    @Test
    public void aBusWithAMapLinkShowsItsPageInPlaceOfTheTrips() throws Exception {
        // This RouteUrl switches the trips tab to the web page.
        start("{Buses:[{BusId:1,BusNo:'KA-01',RegNo:'KA01AB1234',RouteUrl:'https://map.example/ka01'}]}");
        loginAs("sksa_admin");
        BusTripFragment trips = page(open(), BusTripFragment.class);
        WebView page = trips.getView().findViewById(R.id.webview);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, trips.getView().findViewById(R.id.recyclerTrips).getVisibility());
        assertEquals("https://map.example/ka01", shadowOf(page).getLastLoadedUrl());
        com.bridavo.testing.AppTestHarness.settle();
        // Settling first gives any trips request time to be recorded, so the null shows that none
        // was sent.
        assertNull(server().lastRequest("GetAllRouteTrips"));
    }

    @Test
    public void studentsTabListsTheRouteStudentsAndCallsOne() throws Exception {
        start("{}");
        loginAs("sksa_admin");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BusTripActivity a = open();
        VehicleStudent students = page(a, VehicleStudent.class);
        RecyclerView list = students.getView().findViewById(R.id.recyclerTrips);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("5", server().lastRequest("GetStudentsForRoute").text("RouteId"));
        View kiran = row(list, 0);
        assertEquals("Kiran", ((TextView) kiran.findViewById(R.id.txt_name)).getText().toString());
        kiran.findViewById(R.id.imgPhone).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9100000001", call.getDataString());
    }

    @Test
    public void leavingTheTripsAndStudentsOfARouteWithoutAnyBeforeTheyArrive() throws Exception {
        // Empty Trips and Students tables, so both tabs get replies without rows.
        start("{Trips:[],Students:[]}");
        loginAs("sksa_admin");
        Intent trips = tripsIntent();
        // Holding the server's lock while the screen is built and destroyed keeps its replies back
        // until the screen is gone; settle then delivers them, and the test passes as long as none
        // of them throws.
        synchronized (server()) { // the server answers once the screen is closed
            Robolectric.buildActivity(BusTripActivity.class, trips).setup().pause().stop().destroy();
        }
        com.bridavo.testing.AppTestHarness.settle();
    }

    @Test
    public void callPermissionGrantedAfterARotationCallsTheTappedStudent() throws Exception {
        start("{}");
        loginAs("sksa_admin");
        // With CALL_PHONE denied, tapping the phone icon asks for the permission instead of
        // placing the call.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        org.robolectric.android.controller.ActivityController<BusTripActivity> screen = Robolectric.buildActivity(BusTripActivity.class, tripsIntent()).setup();
        RecyclerView list = page(screen.get(), VehicleStudent.class).getView().findViewById(R.id.recyclerTrips);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        row(list, 0).findViewById(R.id.imgPhone).performClick();
        // The request is read from the first instance, because its result is delivered to the
        // recreated one.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        // recreate() replaces the activity as a rotation would, restoring its fragments in a new
        // instance.
        BusTripActivity turned = screen.recreate().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result arrives at the new activity, and the asserted number shows that the tapped
        // student survived the recreation.
        turned.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // One second of looper time lets the call intent be started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("tel:9100000001", shadowOf(turned).getNextStartedActivity().getDataString());
    }
}
