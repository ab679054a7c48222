package com.bridavo.transport;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.transport.BusesActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bridavo.R;
import com.bridavo.ui.BusTrackingActivity;
import com.google.android.gms.maps.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusTrackingActivityTest {

    @Test
    public void aRunningTripShowsTheBusAndRefreshesItsLatestPosition() throws Exception {
        start("{TripLocations:[{TripId:7,Location:'12.5,77.25',LocTime:'Dec 15 2026 7:10AM'},"
                + "{TripId:7,Location:'12.75,77.5',LocTime:'Dec 15 2026 7:20AM'}]}");
        loginAs("sksa_admin");
        // as a trip's "show tracking" option starts it (BusTripFragment)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusTrackingActivity.class)
                .putExtra("bridavo.intent.extra.TRIP_ID", "7").putExtra("bridavo.intent.extra.BUS_NUMBER", "KA-01")
                .putExtra("bridavo.intent.extra.IS_ON_TRIP", true);
        BusTrackingActivity a = Robolectric.buildActivity(BusTrackingActivity.class, intent).setup().get();
        TextView bus = a.findViewById(R.id.txt_bus_number);
        assertEquals("Bus Number: KA-01", bus.getText().toString());
        // the map (no Play services here) never reports ready, where loading starts
        assertTrue(a.getFragmentManager().findFragmentById(R.id.map) instanceof MapFragment);
        assertNull(server().lastRequest("GetLocationLogOfRouteTrip"));
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        idleUntil(() -> "Bus No :KA01AB1234".equals(bus.getText().toString()), 5000);
        assertEquals("7", server().lastRequest("GetLocationLogOfRouteTrip").text("TripId"));
    }
}
