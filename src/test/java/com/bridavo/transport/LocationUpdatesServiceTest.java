/*
 * Robolectric test that a running trip's positions reach the server and show on the tracking map.
 * The driver dashboard starts the location service while the fixture's trip 7 has no stop time.
 * The test starts that service by hand, feeds one fused-provider result through its private
 * callback and one simulated GPS fix, and then checks the stored point and the marker on the
 * tracking screen.
 */
package com.bridavo.transport;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.settle;
import static com.bridavo.transport.BusesActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.bridavo.location.LocationUpdatesService;
import com.bridavo.ui.DriverDashboardActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesServiceTest {

    /**
     * A GPS-provider Location at the given coordinates, with no time or accuracy set; the route
     * tests reuse it.
     */
    static Location at(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        return here;
    }

    @Test
    public void theDriversPositionIsStoredForTheRunningTrip() throws Exception {
        // Empties the fixture's trip locations, so the only stored point is one this test causes.
        start("{TripLocations:[]}");
        loginAs("sksa_driver");
        Application app = RuntimeEnvironment.getApplication();
        // Grants location permissions and turns GPS on, so the simulated fix below can be
        // delivered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // as the driver's dashboard starts it while trip 7 runs
        Robolectric.buildActivity(DriverDashboardActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdatesService.class.getName(), started.getComponent().getClassName());
        // The captured Intent is not run on its own, so the service is built from it and sent one
        // start command with flags 0 and start id 1.
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class, started).create().startCommand(0, 1).get();
        settle();
        // the fused provider (no Play services here) reports to the callback the service registered
        Field field = LocationUpdatesService.class.getDeclaredField("locationCallback");
        field.setAccessible(true);
        ((LocationCallback) field.get(service)).onLocationResult(LocationResult.create(Collections.singletonList(at(12.5, 77.25))));
        // then the GPS fix the service listens for
        shadowOf(manager).simulateLocation(at(12.75, 77.5));
        // One point is stored, for trip 7, holding the GPS fix's coordinates joined by a comma.
        idleUntil(() -> server().table("TripLocations").size() == 1, 5000);
        JsonObject point = server().table("TripLocations").get(0).getAsJsonObject();
        assertEquals("7", point.get("TripId").getAsString());
        assertEquals("12.75,77.5", point.get("Location").getAsString());
        // the service sends "lat:long" and the tracking screen reads "lat,long": the server's log hands it on as read
        BusTrackingActivityTest.MapRecord map = BusTrackingActivityTest.mapReady(BusTrackingActivityTest.track("7", true).get());
        // The tracking screen for trip 7, opened as on a trip, places one marker at that stored
        // point.
        idleUntil(() -> map.markers.size() == 1, 5000);
        assertEquals(new LatLng(12.75, 77.5), map.markers.get(0).getPosition());
    }
}
