/*
 * Drives BusTrackingActivity against the harness server. A running trip polls its latest uploaded
 * position and redraws a single marker, while an ended trip fetches all its points once and draws
 * start, middle and end markers with the camera fitted to them. Failures show the server's message
 * as a toast or a dialog that closes the screen. No Play services or renderer are present, so
 * mapReady builds a GoogleMap over a proxy delegate that records markers and camera arguments and
 * hands it to the callbacks the activity registered. One test instead follows a trip the driver
 * starts through to the parent's stored pick trip id.
 */
package com.bridavo.transport;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.settle;
import static com.bridavo.transport.BusesActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.BusTrackingActivity;
import com.bridavo.ui.DashboardActivityUna;
import com.bridavo.ui.KidsActivity;
import com.bridavo.ui.RecordActivityJobServiceNew;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class BusTrackingActivityTest {

    /**
     * The map the Maps library hands to onMapReady, on a recording delegate (no Play services or
     * renderer here): the markers on it now, in the order added, and the arguments of the last camera update.
     */
    static final class MapRecord {
        /**
         * Only clear() empties this list, so it holds what was added since the last clear; the
         * running-trip test relies on this to see exactly one marker after a refresh.
         */
        final List<MarkerOptions> markers = new ArrayList<>();
        /**
         * Stays null until the activity moves or animates the camera; its first element is the
         * LatLng or LatLngBounds the tests compare.
         */
        Object[] camera;
    }

    @SuppressWarnings("unchecked")
    static <T> T recorder(Class<T> type, InvocationHandler handler) {
        // A JDK dynamic proxy for the one interface given, so every call goes to the handler and
        // must return a value of the method's return type.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /**
     * Default for a proxied method's return type: false or zero for the primitives listed, null
     * otherwise; a null returned for a primitive return type would make the proxy throw a
     * NullPointerException when unboxing.
     */
    static Object none(Class<?> type) {
        return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : type == float.class ? 0f : type == double.class ? 0d : type == long.class ? 0L : null;
    }

    /** Calls the activity's map callbacks, which the MapFragment keeps until its map exists, with a recorded map. */
    static MapRecord mapReady(Activity a) throws Exception {
        // the camera updates and icons the library's factories would make: their arguments
        CameraUpdateFactory.zza(recorder(ICameraUpdateFactoryDelegate.class, (p, m, args) -> ObjectWrapper.wrap(args)));
        // Icons become wrappers around their first argument, so icon() can read back what the
        // activity passed, such as R.drawable.route_start.
        BitmapDescriptorFactory.zza(recorder(com.google.android.gms.internal.maps.zzi.class, (p, m, args) -> ObjectWrapper.wrap(args[0])));
        MapRecord record = new MapRecord();
        // addMarker logs the options and returns a marker proxy, clear empties the log,
        // getCameraPosition gives a fixed point, both camera calls keep the update's arguments,
        // and any other call gets a default value.
        GoogleMap map = new GoogleMap(recorder(IGoogleMapDelegate.class, (p, m, args) -> {
            switch (m.getName()) {
                case "addMarker":
                    MarkerOptions options = (MarkerOptions) args[0];
                    record.markers.add(options);
                    // The marker proxy answers every LatLng-returning method with the position the
                    // marker was added at and defaults everything else.
                    return recorder(m.getReturnType(), (q, n, x) -> n.getReturnType() == LatLng.class ? options.getPosition() : none(n.getReturnType()));
                case "clear":
                    record.markers.clear();
                    return null;
                case "getCameraPosition":
                    // A fixed target at zoom 15, so code that reads the current camera gets a
                    // non-null position.
                    return CameraPosition.fromLatLngZoom(new LatLng(0, 0), 15);
                case "animateCamera":
                case "moveCamera":
                    record.camera = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    return null;
                default:
                    return none(m.getReturnType());
            }
        }));
        // The map fragment is looked up through the platform FragmentManager under R.id.map;
        // fragment is null if the layout has not put it there.
        Object fragment = a.getFragmentManager().findFragmentById(R.id.map);
        // Takes the fragment's first declared field as the object holding its pending map
        // callbacks, then reads every List-typed field of that object; callbacks registered before
        // a map exists wait there.
        Field helper = fragment.getClass().getDeclaredFields()[0];
        helper.setAccessible(true);
        Object lifecycle = helper.get(fragment);
        for (Field f : lifecycle.getClass().getDeclaredFields()) {
            if (f.getType() != List.class) continue;
            f.setAccessible(true);
            // Each pending callback receives the recorded map, as it would once a real map
            // existed.
            for (Object callback : (List<?>) f.get(lifecycle)) ((OnMapReadyCallback) callback).onMapReady(map);
        }
        return record;
    }

    static Object icon(MarkerOptions marker) {
        // A default marker has no icon and gives null; otherwise the descriptor's wrapped value is
        // unwrapped back to the argument the icon recorder stored.
        return marker.getIcon() == null ? null : ObjectWrapper.unwrap(marker.getIcon().zza());
    }

    /** As a trip's "show tracking" option starts it (BusTripFragment). */
    static ActivityController<BusTrackingActivity> track(String tripId, boolean onTrip) {
        // Trip id as a String, a fixed bus number and whether the trip is still running, which the
        // activity uses to choose between polling and a one-off route fetch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusTrackingActivity.class)
                .putExtra("bridavo.intent.extra.TRIP_ID", tripId).putExtra("bridavo.intent.extra.BUS_NUMBER", "KA-01")
                .putExtra("bridavo.intent.extra.IS_ON_TRIP", onTrip);
        return Robolectric.buildActivity(BusTrackingActivity.class, intent).setup();
    }

    /**
     * Counts every GetLocationLogOfRouteTrip request seen since the server started, so comparing
     * counts around an idle period shows whether polling still runs.
     */
    static int polls() {
        return server().requests("GetLocationLogOfRouteTrip").size();
    }

    @Test
    public void aRunningTripShowsTheBusAtItsLatestPositionEvery15Seconds() throws Exception {
        // No extra records, so the example data holds running trip 7 with the single point
        // asserted below.
        start("{}");
        loginAs("sksa_admin");
        ActivityController<BusTrackingActivity> screen = track("7", true);
        BusTrackingActivity a = screen.get();
        TextView bus = a.findViewById(R.id.txt_bus_number);
        assertEquals("Bus Number: KA-01", bus.getText().toString());
        // Nothing is fetched before the map is ready, so the first request follows onMapReady.
        assertNull(server().lastRequest("GetLocationLogOfRouteTrip"));
        MapRecord map = mapReady(a);
        // The bus label changes from the intent's number to the server's registration number once
        // the first reply has been drawn.
        idleUntil(() -> "Bus No :KA01AB1234".equals(bus.getText().toString()) && map.markers.size() == 1, 5000);
        assertEquals("7", server().lastRequest("GetLocationLogOfRouteTrip").text("TripId"));
        // trip 7's one uploaded point (12/15/2026 07:10:00)
        assertEquals(new LatLng(12.5, 77.25), map.markers.get(0).getPosition());
        assertEquals("Dec 15 2026  7:10 AM", map.markers.get(0).getTitle());
        // The camera update's first argument is the marker position, so the map centres on the
        // bus.
        assertEquals(new LatLng(12.5, 77.25), map.camera[0]);

        // the driver's next upload replaces it at the next poll
        settle();
        // The settle above lets the first reply finish, so this baseline count is stable.
        int before = polls();
        server().table("TripLocations").add(JsonParser.parseString("{TripId:7,Location:'12.75,77.5',LocTime:'12/15/2026 07:20:00'}"));
        // Advancing the clock by one 15-second period fires the next poll, which sees the new row
        // with its later LocTime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        idleUntil(() -> new LatLng(12.75, 77.5).equals(map.markers.get(0).getPosition()), 5000);
        // The new position replaces the old marker instead of adding a second one.
        assertEquals(1, map.markers.size());
        assertTrue(polls() > before);

        // back closes the screen and the polling ends
        shadowOf(a).clickMenuItem(android.R.id.home);
        // Finishing alone does not destroy the activity here, so the controller drives pause, stop
        // and destroy before checking that no poll follows.
        assertTrue(a.isFinishing());
        screen.pause().stop().destroy();
        settle();
        before = polls();
        // A minute covers four 15-second periods; an unchanged count shows that none of those
        // polls ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        settle();
        assertEquals(before, polls());
    }

    @Test
    public void aParentsTrackingTileShowsTheRunningBus() throws Exception {
        start("{}");
        loginAs("sksa_parent");
        // as the parent dashboard's Tracking tile starts it (DashboardTest.parentTracksTheRunningBus): no bus number
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusTrackingActivity.class)
                .putExtra("bridavo.intent.extra.IS_ON_TRIP", true).putExtra("bridavo.intent.extra.TRIP_ID", "7");
        // This Intent has no BUS_NUMBER extra, so the label is asserted only after the server's
        // registration number arrives.
        ActivityController<BusTrackingActivity> screen = Robolectric.buildActivity(BusTrackingActivity.class, intent).setup();
        MapRecord map = mapReady(screen.get());
        TextView bus = screen.get().findViewById(R.id.txt_bus_number);
        idleUntil(() -> "Bus No :KA01AB1234".equals(bus.getText().toString()) && map.markers.size() == 1, 5000);
        assertEquals(new LatLng(12.5, 77.25), map.markers.get(0).getPosition());
        settle();
        screen.pause().stop().destroy();
    }

    /**
     * Kept as a field so closeDashboard can destroy it even when the test fails before its end.
     */
    private ActivityController<DashboardActivityUna> dashboard;

    @After
    public void closeDashboard() {
        // Null in every test except the driver-to-parent one.
        if (dashboard != null) dashboard.pause().stop().destroy();
    }

    @Test
    public void aTripTheDriverStartsIsTheOneTheParentsTrackingTileFollows() throws Exception {
        // Kiran's pick and drop bus is 6, matching route R6 that the driver starts.
        start("{Students:[{StudentId:1,Name:'Kiran',ClassId:1,SchoolCode:'SKSA',ParentUserId:3,PickBusId:6,DropBusId:6}]}");
        loginAs("sksa_driver");
        // -1 clears any stored trip, so the wait below sees the newly created id 8 and not an
        // older value.
        AppPreferences.setTripId(RuntimeEnvironment.getApplication(), -1);
        RouteActivityTest.phoneAt(12.5, 77.25);
        // as the driver's Route screen starts route R6
        Intent r6 = new Intent(RuntimeEnvironment.getApplication(), RecordActivityJobServiceNew.class)
                .putExtra("bridavo.intent.extra.ROUTE_ID", 6).putExtra("bridavo.intent.extra.ROUTE_TYPE", "Evening");
        ActivityController<RecordActivityJobServiceNew> trip = Robolectric.buildActivity(RecordActivityJobServiceNew.class, r6).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AppTestHarness.enableClicks();
        trip.get().findViewById(R.id.btnStart).performClick();
        // Tapping Start creates trip 8 on the server, and the screen stores its id in the
        // preferences.
        idleUntil(() -> AppPreferences.getTripId(trip.get()) == 8, 5000);
        settle();
        trip.pause().stop().destroy();

        loginAs("sksa_parent");
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class).setup().get();
        // Waits for one laid-out row, Kiran, whose tap starts the dashboard.
        RecyclerView list = AppTestHarness.laidOut(kids.findViewById(R.id.recyclerKids), 1);
        AppTestHarness.row(list, 0).performClick();
        // The dashboard is built from the intent the kid row started; it looks up the trip on the
        // child's pick route, and the wait below ends when id 8 is saved.
        dashboard = Robolectric.buildActivity(DashboardActivityUna.class, shadowOf(kids).getNextStartedActivity()).setup();
        // the trip of the child's pick route, which the dashboard's Tracking tile opens
        idleUntil(() -> "8".equals(AppPreferences.getPicktripBusID(kids)), 5000);
    }

    @Test
    public void anEndedTripDrawsItsRouteOnceFromStartToEnd() throws Exception {
        // Three points of ended trip 6, twenty minutes apart; the middle one is expected to get
        // the default marker icon.
        start("{TripLocations:[{TripId:6,Location:'12.5,77.25',LocTime:'12/14/2026 07:00:00'},"
                + "{TripId:6,Location:'12.6,77.3',LocTime:'12/14/2026 07:20:00'},{TripId:6,Location:'12.75,77.5',LocTime:'12/14/2026 07:40:00'}]}");
        loginAs("sksa_admin");
        BusTrackingActivity a = track("6", false).get();
        MapRecord map = mapReady(a);
        // The camera is moved after the markers are drawn, so a non-null camera marks the drawing
        // as done.
        idleUntil(() -> map.camera != null, 5000);
        assertEquals("6", server().lastRequest("GetAllLocationLogOfRouteTrip").text("TripId"));
        assertEquals("Bus No :KA01AB1234", ((TextView) a.findViewById(R.id.txt_bus_number)).getText().toString());
        MarkerOptions first = map.markers.get(0), last = map.markers.get(map.markers.size() - 1);
        assertEquals(new LatLng(12.5, 77.25), first.getPosition());
        assertEquals(R.drawable.route_start, icon(first));
        // Ended-trip titles use another time format than the running trip's marker title.
        assertEquals("Dec 14 2026 07:00AM", first.getTitle());
        assertEquals(new LatLng(12.75, 77.5), last.getPosition());
        assertEquals(R.drawable.route_end, icon(last));
        // A middle point has no icon set, so icon() gives null for it.
        assertTrue(map.markers.stream().anyMatch(m -> new LatLng(12.6, 77.3).equals(m.getPosition()) && icon(m) == null));
        // the camera fits the route
        LatLngBounds bounds = (LatLngBounds) map.camera[0];
        // The bounds take the smallest latitude and longitude for southwest (12.5, 77.25) and the
        // largest for northeast (12.75, 77.5), which here are the first and last points.
        assertEquals(new LatLng(12.5, 77.25), bounds.southwest);
        assertEquals(new LatLng(12.75, 77.5), bounds.northeast);
        // drawn once, never polled
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        settle();
        // Thirty seconds would span two poll periods of a running trip; one fetch and zero polls
        // show that an ended trip is drawn only once.
        assertEquals(1, server().requests("GetAllLocationLogOfRouteTrip").size());
        assertEquals(0, polls());
    }

    @Test
    public void anUnknownTripShowsTheServersMessageAndAnEmptyPositionEndsTracking() throws Exception {
        // This override replaces the TripLocations table, so trip 7 has no rows and trip 6's
        // single row has an empty Location.
        start("{TripLocations:[{TripId:6,Location:'',LocTime:'12/14/2026 07:00:00'}]}");
        loginAs("sksa_admin");
        // Status other than Success: its Message, nothing drawn
        MapRecord unknown = mapReady(track("99", true).get());
        // Trip 99 has no records, and the server's Message comes back as a toast.
        idleUntil(() -> "Trip not found".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(unknown.markers.isEmpty());
        // an ended trip with no points: nothing drawn, the camera stays
        MapRecord none = mapReady(track("7", false).get());
        // Trip 7 has no rows in the overridden table, so the reply draws nothing and never sets
        // the camera.
        idleUntil(() -> server().lastRequest("GetAllLocationLogOfRouteTrip") != null, 5000);
        settle();
        assertTrue(none.markers.isEmpty());
        assertNull(none.camera);
        // an ended trip whose only point has no position: nothing drawn, the camera stays
        MapRecord blank = mapReady(track("6", false).get());
        // The count of two covers trip 7's request and this one, so the wait ends once trip 6's
        // request has gone out; settle then lets its reply arrive.
        idleUntil(() -> server().requests("GetAllLocationLogOfRouteTrip").size() == 2, 5000);
        settle();
        assertTrue(blank.markers.isEmpty());
        assertNull(blank.camera);
        // a running trip whose latest point has no position: "No data found.", whose Ok closes the screen
        BusTrackingActivity empty = track("6", true).get();
        mapReady(empty);
        // Waits until the latest dialog is showing with this exact message, not just until any
        // dialog exists.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "No data found.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 5000);
        // Pressing the dialog's positive button is what finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.isFinishing());
    }
}
