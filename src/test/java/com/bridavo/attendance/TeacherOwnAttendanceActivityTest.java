/*
 * Drives the teacher's own attendance screen under Robolectric against the harness's fake server
 * and checks what reaches MarkTeacherAttendanceV4, and when nothing does. Each test seeds fixture
 * data with start, logs in as a teacher, opens the screen through open and lays out the list with
 * inSwitch before touching the first row. The first test feeds a position into the screen's
 * private locationCallback, and the leave label and the missing location or permission are checked
 * to send no mark.
 */
package com.bridavo.attendance;

import static com.bridavo.attendance.AttendanceActivityTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.TeacherOwnAttendanceActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherOwnAttendanceActivityTest {

    /**
     * Runs the activity through setup, so it is created, started and resumed, and its first list
     * request has already gone out when it is returned.
     */
    private static TeacherOwnAttendanceActivity open() {
        // as the teacher's dashboard tile starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherOwnAttendanceActivity.class)
                .putExtra("extra_activity_from", true);
        return Robolectric.buildActivity(TeacherOwnAttendanceActivity.class, intent).setup().get();
    }

    /**
     * A RecyclerView under Robolectric binds no holders until it is measured and laid out, so
     * findViewHolderForAdapterPosition(0) would return null without these two calls; the fixed
     * 1000 by 2000 box gives the first row room to be bound.
     */
    private static View inSwitch(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_compat_in);
    }

    @Test
    public void teacherChecksInWithTheFusedPosition() throws Exception {
        start("{Teachers:[{TeacherId:11,Name:'Tarun'},{TeacherId:12,Name:'Uma'}]}");
        loginAs("sksa_teacher");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        TeacherOwnAttendanceActivity a = open();
        RecyclerView list = a.findViewById(R.id.recyclerTeachers);
        // Two teachers are seeded, yet a single row is awaited, and the request checked next
        // carries only TeacherId 11.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("11", server().lastRequest("GetTeachersForAttendanceV3").text("TeacherId"));
        // the fused provider (no Play services here) reports its position to the callback the screen registered
        Field field = TeacherOwnAttendanceActivity.class.getDeclaredField("locationCallback");
        field.setAccessible(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.5);
        here.setLongitude(77.25);
        ((LocationCallback) field.get(a)).onLocationResult(LocationResult.create(Collections.singletonList(here)));
        // With a position now known, tapping the switch opens a confirmation dialog, and its
        // positive button is pressed next.
        inSwitch(list).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> server().lastRequest("MarkTeacherAttendanceV4") != null, 5000);
        // Latitude 12.5 and longitude 77.25 are expected joined by a comma and a space, as "12.5,
        // 77.25".
        assertEquals("12.5, 77.25", server().lastRequest("MarkTeacherAttendanceV4").text("Location"));
        assertEquals("11", server().lastRequest("MarkTeacherAttendanceV4").text("TeacherId"));
        // A second list request shows that the screen reloads its rows after a successful mark.
        idleUntil(() -> server().requests("GetTeachersForAttendanceV3").size() == 2, 5000);
    }

    @Test
    public void teacherOnLeaveTapsTheLeaveLabel() throws Exception {
        // The leave runs from 2000 to 2999, so it covers the current date whenever the test runs.
        start("{Teachers:[{TeacherId:11,Name:'Tarun'}],TeacherLeaves:[{Id:4,TeacherId:11,FromDate:'2000-01-01',ToDate:'2999-12-31',LeaveStatus:1}]}");
        loginAs("sksa_teacher");
        RecyclerView list = open().findViewById(R.id.recyclerTeachers);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // Called only for its layout pass, so that the first row's leave label exists to be found.
        inSwitch(list);
        View leave = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtViewLeave);
        assertEquals(View.VISIBLE, leave.getVisibility());
        leave.performClick();
        assertEquals(null, server().lastRequest("MarkTeacherAttendanceV4"));
    }

    @Test
    public void noLocationYetOrNoPermissionMarksNothing() throws Exception {
        start("{Teachers:[{TeacherId:11,Name:'Tarun'}]}");
        loginAs("sksa_teacher");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        TeacherOwnAttendanceActivity a = open();
        RecyclerView list = a.findViewById(R.id.recyclerTeachers);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // Nothing calls the callback in this test, so no location has arrived and the tap only
        // shows the wait toast.
        inSwitch(list).performClick();
        assertEquals("Please wait 5 seconds, we are trying to fetch your location.", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fake server keeps its state for the whole test, so the final null check covers this
        // screen and the earlier one together.
        TeacherOwnAttendanceActivity denied = open();
        RecyclerView deniedList = denied.findViewById(R.id.recyclerTeachers);
        idleUntil(() -> deniedList.getAdapter().getItemCount() == 1, 5000);
        View sw = inSwitch(deniedList);
        sw.performClick();
        // Without location permission, the switch is expected to stay unchecked.
        assertEquals(false, ((android.widget.Checkable) sw).isChecked());
        assertEquals(null, server().lastRequest("MarkTeacherAttendanceV4"));
    }
}
