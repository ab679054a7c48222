/*
 * Robolectric tests of the driver's route picking and trip running, from the route list through
 * the trip screen, attendance and alarms to stopping. phoneAt readies the phone's location and
 * makes the location service bindable. The route list opens the trip screen for a tapped route, or
 * opens it at once after a login with a trip running, unless the stored trip id was then set to
 * -1. The trip screen's Start button starts and stops trips on the server and keeps the trip id in
 * AppPreferences. The tests check what the server recorded: trips, their stop times, and the trip
 * locations uploaded on start and from the service.
 */
package com.bridavo.transport;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.transport.BusesActivityTest.row;
import static com.bridavo.transport.BusesActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.login.LoginTest;
import com.bridavo.location.LocationUpdatesService;
import com.bridavo.ui.DriverAttendanceActivity;
import com.bridavo.ui.RaiseAlarmActivity;
import com.bridavo.ui.RecordActivityJobServiceNew;
import com.bridavo.ui.RouteActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {

    /** The driver's phone: location granted and on at the given place, the trip service bindable. */
    static LocationUpdatesService phoneAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Fine, coarse and background location are all granted before any screen asks for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Simulates a fix, so the location manager already has a position at the given place when
        // a screen or the service asks.
        shadowOf(manager).simulateLocation(here);
        // setupService creates the service. Registering its binder makes a bindService call for
        // LocationUpdatesService connect to this same instance, which the tests then drive through
        // its callback.
        LocationUpdatesService service = Robolectric.setupService(LocationUpdatesService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationUpdatesService.class),
                service.onBind(new Intent(app, LocationUpdatesService.class)));
        return service;
    }

    @Test
    public void driverPicksARouteAndRunsATrip() throws Exception {
        start("{}");
        loginAs("sksa_driver");
        // With the stored trip id at -1, the list below starts no screen by itself, even though
        // fixture trip 7 still has no stop time.
        AppPreferences.setTripId(RuntimeEnvironment.getApplication(), -1);
        LocationUpdatesService service = phoneAt(12.5, 77.25);
        // as the driver's dashboard "Route" button starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class)
                .putExtra("bridavo.intent.extra.CALL_FROM", "dashboard");
        RouteActivity routes = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        RecyclerView list = routes.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertNull(shadowOf(routes).getNextStartedActivity());
        // Row 1 is route R6, which has no trip yet in the fixture.
        assertEquals("R6", ((TextView) row(list, 1).findViewById(R.id.textView1)).getText().toString());
        row(list, 1).performClick();
        Intent trip = shadowOf(routes).getNextStartedActivity();
        assertEquals(RecordActivityJobServiceNew.class.getName(), trip.getComponent().getClassName());
        assertEquals(6, trip.getIntExtra("bridavo.intent.extra.ROUTE_ID", 0));
        // The title joins the route's type and number, so Evening and R6 give Evening - R6. The
        // route-url flag is false here, where R6's RouteUrl is empty.
        assertEquals("Evening - R6", trip.getStringExtra(SchoolAppHelper.extraTitle));
        assertFalse(trip.getBooleanExtra(SchoolAppHelper.extraIsRouteUrl, true));

        RecordActivityJobServiceNew a = Robolectric.buildActivity(RecordActivityJobServiceNew.class, trip).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button start = a.findViewById(R.id.btnStart);
        assertEquals("Start", start.getText().toString());
        a.findViewById(R.id.btnMarkAttendance).performClick();
        // Before Start there is no trip, so Mark attendance shows a toast.
        assertEquals("Currently no active trip.", ShadowToast.getTextOfLatestToast());
        com.bridavo.testing.AppTestHarness.enableClicks();
        start.performClick();
        // The fixture already holds one point, for trip 7, so a count of 2 means starting sent one
        // point.
        idleUntil(() -> server().table("TripLocations").size() == 2, 5000);
        assertEquals("Stop", start.getText().toString());
        assertEquals("6", server().lastRequest("StartRouteTrip").text("RouteId"));
        assertEquals("4", server().lastRequest("StartRouteTrip").text("UserId"));
        // The server gives the new trip id 8, after the fixture's trips 6 and 7, and the phone
        // stores it.
        assertEquals(8, AppPreferences.getTripId(a));
        JsonObject point = server().table("TripLocations").get(1).getAsJsonObject();
        assertEquals("8", point.get("TripId").getAsString());
        // That first point is the phone's simulated fix, written as lat,long.
        assertEquals("12.5,77.25", point.get("Location").getAsString());
        // while the trip screen is in front, each position the service is given goes up for the trip
        Field callback = LocationUpdatesService.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        Location next = LocationUpdatesServiceTest.at(12.6, 77.3);
        ((LocationCallback) callback.get(service)).onLocationResult(LocationResult.create(Collections.singletonList(next)));
        // A position from the service's callback is stored in a different form, wrapped in
        // parentheses: (12.6,77.3).
        idleUntil(() -> server().where("TripLocations", "TripId", "8").stream().anyMatch(p -> p.get("Location").getAsString().equals("(12.6,77.3)")), 5000);

        com.bridavo.testing.AppTestHarness.enableClicks();
        // With a trip running, Mark attendance opens the attendance screen, which loads trip 8 and
        // offers the done item.
        a.findViewById(R.id.btnMarkAttendance).performClick();
        Intent attendance = shadowOf(a).getNextStartedActivity();
        assertEquals(DriverAttendanceActivity.class.getName(), attendance.getComponent().getClassName());
        // the running trip's students, to mark
        DriverAttendanceActivity marking = Robolectric.buildActivity(DriverAttendanceActivity.class, attendance).setup().get();
        idleUntil(() -> server().lastRequest("GetTripAttendance") != null, 5000);
        assertEquals("8", server().lastRequest("GetTripAttendance").text("Id"));
        assertNotNull(shadowOf(marking).getOptionsMenu().findItem(R.id.action_done));

        com.bridavo.testing.AppTestHarness.enableClicks();
        // The same button now stops the trip: the server gets a stop time, and the stored id goes
        // back to -1.
        start.performClick();
        idleUntil(() -> "Trip stop successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(server().find("Trips", "TripId", "8").get("TripStop").getAsString().isEmpty());
        assertEquals(-1, AppPreferences.getTripId(a));
    }

    @Test
    public void aRouteWithATrackingLinkRunsItsTripWithoutUploads() throws Exception {
        // Replaces the fixture's routes with R6 alone, now with a tracking link, so the list has
        // one row.
        start("{Routes:[{RouteId:6,RouteNo:'R6',RouteType:'Evening',RouteUrl:'https://track.example/r6',VehicleId:1,DriverId:31}]}");
        loginAs("sksa_driver");
        AppPreferences.setTripId(RuntimeEnvironment.getApplication(), -1);
        phoneAt(12.5, 77.25);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class)
                .putExtra("bridavo.intent.extra.CALL_FROM", "dashboard");
        RouteActivity routes = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        RecyclerView list = routes.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        row(list, 0).performClick();
        Intent trip = shadowOf(routes).getNextStartedActivity();
        // A non-empty RouteUrl sets the route-url flag on the trip screen's Intent.
        assertTrue(trip.getBooleanExtra(SchoolAppHelper.extraIsRouteUrl, false));
        RecordActivityJobServiceNew a = Robolectric.buildActivity(RecordActivityJobServiceNew.class, trip).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button start = a.findViewById(R.id.btnStart);
        com.bridavo.testing.AppTestHarness.enableClicks();
        start.performClick();
        idleUntil(() -> "Stop".equals(start.getText().toString()), 5000);
        // Starting still creates trip 8 on the server and stores it.
        assertEquals(8, AppPreferences.getTripId(a));
        com.bridavo.testing.AppTestHarness.enableClicks();
        start.performClick();
        idleUntil(() -> "Trip stop successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("8", server().lastRequest("StopRouteTrip").text("TripId"));
        // a route with a tracking link: no position sent on starting or stopping
        assertNull(server().lastRequest("CreateTripLog"));
    }

    @Test
    public void aRunningTripOpensAtOnceAndStartingARouteOnTripTakesItsTrip() throws Exception {
        start("{}");
        loginAs("sksa_driver");
        // The stored trip id is not cleared here, and fixture trip 7 runs, so the route list
        // without extras starts the trip screen by itself.
        phoneAt(12.5, 77.25);
        RouteActivity routes = Robolectric.buildActivity(RouteActivity.class).setup().get();
        Intent running = shadowOf(routes).getNextStartedActivity();
        assertEquals(RecordActivityJobServiceNew.class.getName(), running.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<RecordActivityJobServiceNew> first = Robolectric.buildActivity(RecordActivityJobServiceNew.class, running).setup();
        RecordActivityJobServiceNew a = first.get();
        // The trip screen opened for the running trip shows Stop.
        assertEquals("Stop", ((Button) a.findViewById(R.id.btnStart)).getText().toString());
        a.findViewById(R.id.btnRaiseAlarm).performClick();
        assertEquals(RaiseAlarmActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // route R5 where trip 7 still runs, with no trip stored on the phone
        AppPreferences.setTripId(RuntimeEnvironment.getApplication(), -1);
        // Opens route 5 directly with its type, while trip 7 still runs on the server.
        Intent r5 = new Intent(RuntimeEnvironment.getApplication(), RecordActivityJobServiceNew.class)
                .putExtra("bridavo.intent.extra.ROUTE_ID", 5).putExtra("bridavo.intent.extra.ROUTE_TYPE", "Morning");
        org.robolectric.android.controller.ActivityController<RecordActivityJobServiceNew> second = Robolectric.buildActivity(RecordActivityJobServiceNew.class, r5).setup();
        RecordActivityJobServiceNew b = second.get();
        shadowOf(Looper.getMainLooper()).idle();
        com.bridavo.testing.AppTestHarness.enableClicks();
        b.findViewById(R.id.btnStart).performClick();
        // Instead of creating a new trip, the screen takes trip 7: the button turns to Stop, 7 is
        // stored, and the server still has only its two trips.
        idleUntil(() -> "Another trip is already on.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("Stop", ((Button) b.findViewById(R.id.btnStart)).getText().toString());
        assertEquals(7, AppPreferences.getTripId(b));
        assertEquals(2, server().table("Trips").size());
        // Both trip screens are destroyed, so their lifecycles end within this test.
        first.pause().stop().destroy();
        second.pause().stop().destroy();
    }

    @Test
    public void aTripTheDriverStartedRunsOnAfterLoggingInAgainAndStops() throws Exception {
        // Gives trip 7 a stop time, so no trip runs until this test starts one.
        start("{Trips:[{TripId:7,RouteId:5,UserId:4,TripType:'Morning',TripStart:'Dec 15 2026 07:05AM',TripStop:'Dec 15 2026 08:00AM'}]}");
        // Logs in through the start screen with the driver's password, rather than with loginAs.
        LoginTest.loginOnStartScreen("sksa_driver", "drive123");
        phoneAt(12.5, 77.25);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class).putExtra("bridavo.intent.extra.CALL_FROM", "dashboard");
        RouteActivity routes = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        RecyclerView list = routes.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        // Taps R6 and starts its trip, which becomes trip 8.
        row(list, 1).performClick();
        ActivityController<RecordActivityJobServiceNew> first = Robolectric.buildActivity(RecordActivityJobServiceNew.class, shadowOf(routes).getNextStartedActivity()).setup();
        com.bridavo.testing.AppTestHarness.enableClicks();
        first.get().findViewById(R.id.btnStart).performClick();
        com.bridavo.testing.AppTestHarness.settle();
        // The first trip screen is destroyed, and trip 8 stays running on the server.
        first.pause().stop().destroy();
        // the driver logs out (which resets the phone's data, the trip runs on) and logs in again
        AppPreferences.resetAppData(RuntimeEnvironment.getApplication());
        LoginTest.loginOnStartScreen("sksa_driver", "drive123");
        // The same Intent that first showed the list now opens the trip screen at once, with trip
        // 8 running.
        RouteActivity again = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        ActivityController<RecordActivityJobServiceNew> second = Robolectric.buildActivity(RecordActivityJobServiceNew.class, shadowOf(again).getNextStartedActivity()).setup();
        com.bridavo.testing.AppTestHarness.enableClicks();
        // The button stops trip 8, the trip started before the reset.
        second.get().findViewById(R.id.btnStart).performClick();
        idleUntil(() -> "Trip stop successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("8", server().lastRequest("StopRouteTrip").text("TripId"));
        second.pause().stop().destroy();
    }
}
