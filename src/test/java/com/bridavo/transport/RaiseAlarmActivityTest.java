/*
 * Robolectric tests of the driver's alarm screen, opened for the stored trip 7. The screen loads
 * that trip's stations into a checkbox list headed by a Select All row. It loads the alarm reasons
 * into a spinner whose first entry is not a valid reason. On submit, it sends the chosen reason
 * and the ticked stations, and the tests read the stored alarm back from the server.
 */
package com.bridavo.transport;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.transport.BusesActivityTest.row;
import static com.bridavo.transport.BusesActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.RaiseAlarmActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RaiseAlarmActivityTest {

    /** As the driver's dashboard starts it (stored trip 7 on route R5), once its stations and reasons are loaded. */
    private static RaiseAlarmActivity openedByDriver() throws Exception {
        start("{}");
        loginAs("sksa_driver");
        RaiseAlarmActivity a = Robolectric.buildActivity(RaiseAlarmActivity.class).setup().get();
        RecyclerView stations = a.findViewById(R.id.recyclerStations);
        Spinner reasons = a.findViewById(R.id.spn_type);
        // Three station rows: Select All at 0, then Gate and Market. Three reason entries:
        // position 0 and the two fixture reasons.
        idleUntil(() -> stations.getAdapter().getItemCount() == 3 && reasons.getAdapter().getCount() == 3, 5000);
        return a;
    }

    @Test
    public void driverRaisesAnAlarmForAStation() throws Exception {
        RaiseAlarmActivity a = openedByDriver();
        RecyclerView stations = a.findViewById(R.id.recyclerStations);
        Spinner reasons = a.findViewById(R.id.spn_type);
        assertEquals("7", server().lastRequest("GetStations").text("TripId"));
        // no reason chosen yet
        a.findViewById(R.id.btnSubmit).performClick();
        // With position 0 still selected, submit shows a message dialog and sends no RaiseAlarms3
        // request.
        assertEquals("Please select valid reason.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(server().lastRequest("RaiseAlarms3"));
        // Position 1 is the first fixture reason, Breakdown.
        reasons.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is Gate.
        row(stations, 1).findViewById(R.id.chkStation).performClick();
        com.bridavo.testing.AppTestHarness.enableClicks();
        a.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> "Alarm has been raised Successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        JsonObject alarm = server().table("Alarms").get(0).getAsJsonObject();
        assertEquals("Breakdown", alarm.get("Reasons").getAsString());
        assertEquals("7", alarm.get("TripId").getAsString());
        // Only the ticked station is sent, as a JSON array of Station objects.
        assertEquals("[{\"Station\":\"Gate\"}]", alarm.get("Stations").toString());
    }

    @Test
    public void aStationUntickedAfterSelectAllIsNotSent() throws Exception {
        RaiseAlarmActivity a = openedByDriver();
        RecyclerView stations = a.findViewById(R.id.recyclerStations);
        Spinner reasons = a.findViewById(R.id.spn_type);
        reasons.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Gate, then Select All, then Gate off again
        row(stations, 1).findViewById(R.id.chkStation).performClick();
        row(stations, 0).findViewById(R.id.chkStation).performClick();
        row(stations, 1).findViewById(R.id.chkStation).performClick();
        a.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> "Alarm has been raised Successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Unticking Gate after Select All leaves only Market in the stations sent.
        assertEquals("[{\"Station\":\"Market\"}]", server().table("Alarms").get(0).getAsJsonObject().get("Stations").toString());
    }
}
