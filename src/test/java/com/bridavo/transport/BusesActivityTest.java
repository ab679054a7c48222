/*
 * Robolectric tests of the admin's bus list, run against the harness's local server seeded with a
 * shared transport fixture. start seeds and starts that server. row lays a RecyclerView out so
 * that an adapter position has a bound row. adminTile clicks a tile on a freshly built admin
 * dashboard and returns the Intent it would start. The driver list, attendance, log, alarm and
 * route tests in this package reuse these helpers and the fixture. Each test logs in first, then
 * waits on the main looper with idleUntil for server answers before asserting.
 */
package com.bridavo.transport;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.BusTripActivity;
import com.bridavo.ui.BusesActivity;
import com.bridavo.ui.DashboardActivityUna;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusesActivityTest {

    /** One bus with two routes (route 5 has a running trip 7 and an ended trip 6), its driver, students, stations. */
    static final String TRANSPORT = "{Buses:[{BusId:1,BusNo:'KA-01',RegNo:'KA01AB1234',RouteUrl:''}],"
            + "Routes:[{RouteId:5,RouteNo:'R5',RouteType:'Morning',RouteUrl:'',VehicleId:1,DriverId:31},"
            + "{RouteId:6,RouteNo:'R6',RouteType:'Evening',RouteUrl:'',VehicleId:1,DriverId:31}],"
            + "Drivers:[{DriverId:31,Name:'Dev Driver',ContactNo:'9100000031',LicenseNo:'DL1',Pic:''}],"
            + "Trips:[{TripId:6,RouteId:5,UserId:4,TripType:'Morning',TripStart:'Dec 14 2026 07:00AM',TripStop:'Dec 14 2026 08:00AM'},"
            + "{TripId:7,RouteId:5,UserId:4,TripType:'Morning',TripStart:'Dec 15 2026 07:05AM',TripStop:''}],"
            + "Students:[{StudentId:1,Name:'Kiran',ClassId:1,RouteId:5,ContactNo:'9100000001',StationName:'Gate',SchoolCode:'SKSA'},"
            + "{StudentId:3,Name:'Rohan',ClassId:1,RouteId:6,ContactNo:'9100000003',StationName:'Market',SchoolCode:'SKSA'}],"
            + "Stations:[{RouteId:5,Station:'Gate'},{RouteId:5,Station:'Market'}],"
            + "AlarmReasons:[{ReasonID:1,Reason:'Breakdown'},{ReasonID:2,Reason:'Traffic'}],"
            + "TripLocations:[{TripId:7,Location:'12.5,77.25',LocTime:'12/15/2026 07:10:00'}]}";

    /**
     * Seeds the server with the harness's example data, TRANSPORT and the test's own JSON, such as
     * {Buses:[]} to leave no buses. In the fixture, routes 5 and 6 both belong to bus 1 and driver
     * 31, and trip 7 on route 5 has an empty TripStop.
     */
    static void start(String extraJson) throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleDataWith(TRANSPORT, extraJson).toString());
    }

    /**
     * Returns the item view at an adapter position. Only positions that fit in the laid-out 1000
     * by 2000 area get a view holder; for any other position findViewHolderForAdapterPosition
     * gives null and reading itemView throws.
     */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out again on every call lets rows that an expand or collapse click
        // inserted or removed get bound holders before they are read.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** In a list of two buses or drivers: expands the first, then the second, collapses the first, opens the second's first route; its id. */
    static int secondRowsRouteAfterTheFirstCollapses(Activity a) throws Exception {
        // Row positions when the first entry has two routes and the second has one: expanding 0
        // gives [A, A1, A2, B]; expanding 3 gives [A, A1, A2, B, B1]; collapsing 0 gives [A, B,
        // B1]. Position 2 is then the second entry's route.
        RecyclerView list = a.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        row(list, 0).performClick();
        row(list, 3).performClick();
        row(list, 0).performClick();
        row(list, 2).performClick();
        // Reads the route id from the Intent the last click started; 0 means the extra was absent.
        return shadowOf(a).getNextStartedActivity().getIntExtra("bridavo.intent.extra.ROUTE_ID", 0);
    }

    /** What the tile of that label in the list starts on the admin's home, as LoginActivity opens it for an admin. */
    static Intent adminTile(int listId, String label) throws Exception {
        // Dashboard Intent with the admin user type and no right to approve work.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), DashboardActivityUna.class)
                .putExtra("bridavo.intent.extra.USER_TYPE", "admin").putExtra("bridavo.intent.extra.CAN_APPROVE_WORK", false);
        ActivityController<DashboardActivityUna> dashboard = Robolectric.buildActivity(DashboardActivityUna.class, home).setup();
        RecyclerView tiles = dashboard.get().findViewById(listId);
        // A one-element array, because the polling lambda cannot assign a local variable.
        View[] tile = new View[1];
        idleUntil(() -> {
            // Measures unspecified and lays out 1000 by 4000 on every poll, so tiles that arrive
            // later are bound as children before they are scanned by their txtName text.
            tiles.measure(0, 0);
            tiles.layout(0, 0, 1000, 4000);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                if (label.equals(((TextView) tiles.getChildAt(i).findViewById(R.id.txtName)).getText().toString())) tile[0] = tiles.getChildAt(i);
            }
            return tile[0] != null;
        }, 5000);
        // The click goes to the tile's layoutMain view, not to the tile's root.
        tile[0].findViewById(R.id.layoutMain).performClick();
        Intent next = shadowOf(dashboard.get()).getNextStartedActivity();
        // the notification-permission request is no screen
        while (next != null && next.getComponent() == null) next = shadowOf(dashboard.get()).getNextStartedActivity();
        // Settles the harness and then destroys the dashboard, so it does not outlive the capture
        // of its Intent.
        AppTestHarness.settle();
        dashboard.pause().stop().destroy();
        // Null if the click started no activity with a component.
        return next;
    }

    @Test
    public void adminOpensABusRouteAsItsTripScreen() throws Exception {
        // An empty extra leaves the fixture as it is: one bus, KA-01.
        start("{}");
        loginAs("sksa_admin");
        Intent tile = adminTile(R.id.recyclerGenerals, "Buses");
        assertEquals(BusesActivity.class.getName(), tile.getComponent().getClassName());
        BusesActivity a = Robolectric.buildActivity(BusesActivity.class, tile).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        View bus = row(list, 0);
        assertEquals("KA-01", ((TextView) bus.findViewById(R.id.txt_titile)).getText().toString());
        // Bus 1's route 5 has trip 7 with an empty TripStop, and the bus row reads Moving.
        assertEquals("Moving", ((TextView) bus.findViewById(R.id.txt_Bus_state)).getText().toString());
        bus.performClick();
        // Expanding the bus adds its two routes under it, 1 + 2 = 3 rows, with R5 first.
        assertEquals(3, list.getAdapter().getItemCount());
        View route = row(list, 1);
        assertEquals("R5", ((TextView) route.findViewById(R.id.txt_titile)).getText().toString());
        route.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BusTripActivity.class.getName(), next.getComponent().getClassName());
        // The trip screen gets route 5, bus 1 and trip 7, the route's trip without a stop time,
        // and is flagged as on a trip.
        assertEquals(5, next.getIntExtra("bridavo.intent.extra.ROUTE_ID", 0));
        assertEquals(1, next.getIntExtra("bridavo.intent.extra.BUS_ID", 0));
        assertEquals(7, next.getIntExtra("bridavo.intent.extra.TRIP_ID", 0));
        assertEquals("KA-01", next.getStringExtra("bridavo.intent.extra.BUS_NUMBER"));
        assertTrue(next.getBooleanExtra("bridavo.intent.extra.IS_ON_TRIP", false));
    }

    @Test
    public void routeOfTheSecondBusOpensAfterTheFirstBusCollapses() throws Exception {
        // Inserts a second bus KA-02 after the first and puts route R8, on vehicle 2, first in the
        // routes list. The first bus keeps two routes and the second has one, which are the
        // positions the shared helper counts on.
        AppTestHarness.startServer(AppTestHarness.exampleDataWith(TRANSPORT.replace("RouteUrl:''}],Routes:[",
                "RouteUrl:''},{BusId:2,BusNo:'KA-02',RouteUrl:''}],Routes:[{RouteId:8,RouteNo:'R8',RouteType:'Evening',RouteUrl:'',VehicleId:2,DriverId:31},")).toString());
        loginAs("sksa_admin");
        assertEquals(8, secondRowsRouteAfterTheFirstCollapses(Robolectric.buildActivity(BusesActivity.class).setup().get()));
    }

    @Test
    public void noBusesShowsTheEmptyPanelAndAFailureItsMessage() throws Exception {
        // Overrides the fixture's buses with an empty list.
        start("{Buses:[]}");
        loginAs("sksa_admin");
        BusesActivity a = Robolectric.buildActivity(BusesActivity.class).setup().get();
        // Waits for the bus request to reach the server, so the empty panel is checked after the
        // answer.
        idleUntil(() -> server().lastRequest("getallBuses3") != null, 5000);
        idleUntil(() -> a.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE, 5000);
        assertEquals("Bus not found", ((TextView) a.findViewById(R.id.empty_text)).getText().toString());
        // The request carries the database name that the admin login set.
        assertEquals("sksa_db", server().lastRequest("getallBuses3").text("DbCon"));
        // With no active network, a second screen shows the no-network toast and sends nothing, so
        // the server still counts one bus request.
        shadowOf(a.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(BusesActivity.class).setup();
        assertEquals(a.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server().requests("getallBuses3").size());
    }
}
