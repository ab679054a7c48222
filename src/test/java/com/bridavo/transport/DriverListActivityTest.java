/*
 * Robolectric tests of the driver list and the per-route student screen, for the admin and for a
 * signed-in driver. The admin expands a driver row to show that driver's routes and opens one,
 * passing its id. The student screen then loads that route's students into a StudentListFragment
 * and hides its tabs. A driver instead opens the student screen with route id -1, which makes it
 * fetch the routes of the driver's vehicle, show one tab per route and load the selected tab's
 * students.
 */
package com.bridavo.transport;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.transport.BusesActivityTest.row;
import static com.bridavo.transport.BusesActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.Fragment.StudentListFragment;
import com.bridavo.R;
import com.bridavo.ui.DriverListActivity;
import com.bridavo.ui.DriverStudentListTabActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DriverListActivityTest {

    /**
     * Waits until the container holds a StudentListFragment whose view exists, because the list
     * can only be reached through that view; then returns the list.
     */
    static RecyclerView studentsShown(DriverStudentListTabActivity a) throws InterruptedException {
        idleUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StudentListFragment
                && a.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null, 5000);
        return a.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.recyclerPreviousWork);
    }

    @Test
    public void adminOpensADriversRouteAsItsStudents() throws Exception {
        start("{}");
        loginAs("sksa_admin");
        // The Drivers tile sits in the main-module grid, not in the general grid that holds the
        // Buses tile.
        Intent tile = BusesActivityTest.adminTile(R.id.recyclerMainModule, "Drivers");
        assertEquals(DriverListActivity.class.getName(), tile.getComponent().getClassName());
        DriverListActivity a = Robolectric.buildActivity(DriverListActivity.class, tile).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerPreviousWork);
        // The fixture has one driver, 31, who owns routes 5 and 6.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        View driver = row(list, 0);
        assertEquals("Dev Driver", ((TextView) driver.findViewById(R.id.txt_Name)).getText().toString());
        driver.performClick();
        // After expanding, the rows are the driver, R5 and R6, so position 2 is R6.
        View route = row(list, 2);
        assertEquals("R6", ((TextView) route.findViewById(R.id.txt_titile)).getText().toString());
        route.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DriverStudentListTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("bridavo.intent.extra.ROUTE_ID", 0));

        DriverStudentListTabActivity students = Robolectric.buildActivity(DriverStudentListTabActivity.class, next).setup().get();
        RecyclerView shown = studentsShown(students);
        // Route 6 has one student in the fixture.
        idleUntil(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1, 5000);
        assertEquals("6", server().lastRequest("GetStudentsForRoute").text("RouteId"));
        // When the Intent gives a route, the tabs are hidden.
        assertEquals(View.GONE, students.findViewById(R.id.tab_layout).getVisibility());
    }

    @Test
    public void routeOfTheSecondDriverOpensAfterTheFirstDriverCollapses() throws Exception {
        // Adds a second driver, 32, and puts route R8 on vehicle 1 for that driver first. Driver
        // 31 keeps two routes and driver 32 has one, which is the layout the shared helper counts
        // on.
        com.bridavo.testing.AppTestHarness.startServer(com.bridavo.testing.AppTestHarness.exampleDataWith(BusesActivityTest.TRANSPORT
                .replace("Pic:''}],", "Pic:''},{DriverId:32,Name:'Ravi',ContactNo:'9100000032',LicenseNo:'DL2',Pic:''}],")
                .replace("Routes:[", "Routes:[{RouteId:8,RouteNo:'R8',RouteType:'Evening',RouteUrl:'',VehicleId:1,DriverId:32},")).toString());
        loginAs("sksa_admin");
        assertEquals(8, BusesActivityTest.secondRowsRouteAfterTheFirstCollapses(Robolectric.buildActivity(DriverListActivity.class).setup().get()));
    }

    @Test
    public void driverSeesARouteTabEachAndTheFirstRouteStudents() throws Exception {
        start("{}");
        loginAs("sksa_driver");
        // as the driver's dashboard starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverStudentListTabActivity.class)
                .putExtra("bridavo.intent.extra.ROUTE_ID", -1);
        DriverStudentListTabActivity a = Robolectric.buildActivity(DriverStudentListTabActivity.class, intent).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        idleUntil(() -> tabs.getTabCount() == 2, 5000);
        // Both fixture routes belong to vehicle 1, the driver's bus, which gives two tabs.
        assertEquals("1", server().lastRequest("AllRoutesOfVehicle").text("VehicleId"));
        RecyclerView shown = studentsShown(a);
        idleUntil(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1, 5000);
        // The first tab, route 5, loads without being selected.
        assertEquals("5", server().lastRequest("GetStudentsForRoute").text("RouteId"));
        tabs.getTabAt(1).select();
        // Selecting the second tab requests route 6's students.
        idleUntil(() -> "6".equals(server().lastRequest("GetStudentsForRoute").text("RouteId")), 5000);
    }
}
