/*
 * Robolectric tests for the appointment list and request screens. They cover admin filtering and
 * approval, the approve dialog surviving a recreate and being cancelled mid-request, the time
 * picker's lower bound, and a parent's read-only list and new request. setUp starts the server
 * with example data plus two appointments: 1 pending for student 1 and 2 approved for student 2.
 * adminList, parentList and approveFirst return a screen once its list has answered. dialog reads
 * whichever dialog fragment was last added under the empty tag the screen uses.
 */
package com.bridavo.records;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AppointmentListActivity;
import com.bridavo.ui.RequestAppointmentActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
    /** Runs what the screens left posted (ButterKnife re-enables clicks after a frame). */
    @After
    public void tearDown() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // StatusId 0 is pending and 1 is approved. These two rows decide every count below: 2 in
        // all, 1 pending, 1 for student 1.
        data.add("Appts", JsonParser.parseString("[{'ApptId':1,'StudentId':1,'StudentName':'Kiran','ClassName':'I','Reason':'Fees',"
                + "'RequestDate':'Jul 01, 2024','Slot':'Morning','StatusId':0,'Status':'Pending','ContactNo':'900'},"
                + "{'ApptId':2,'StudentId':2,'StudentName':'Meera','ClassName':'II','Reason':'Bus','RequestDate':'Jul 02, 2024',"
                + "'Slot':'Morning','StatusId':1,'Status':'Approved','ContactNo':'901'}]"));
        AppTestHarness.startServer(data.toString());
    }

    private static DialogFragment dialog(AppointmentListActivity activity) {
        // Returns null until a dialog has been shown; callers wait for it to be non-null first.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
    }

    @Test
    public void adminFiltersAndApproves() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        AppointmentListActivity activity = Robolectric.buildActivity(AppointmentListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerAppointmentList);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);

        activity.findViewById(R.id.fab).performClick();
        idleUntil(() -> dialog(activity) != null && dialog(activity).getDialog() != null, 5000);
        dialog(activity).getDialog().findViewById(R.id.txt_pending).performClick();
        // Choosing pending sends ProcessedStatus "0", and the list shrinks from 2 to 1 because
        // only ApptId 1 has StatusId 0.
        idleUntil(() -> server().lastRequest("ListAllAppts").text("ProcessedStatus").equals("0") && list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Appointment List(Pending)", activity.getSupportActionBar().getTitle().toString());

        AppTestHarness.row(list, 0).findViewById(R.id.txtApprove).performClick();
        // Waits until the dialog found has txtApproveReject, the approve dialog's button, before
        // using it.
        idleUntil(() -> dialog(activity) != null && dialog(activity).getDialog() != null
                && dialog(activity).getDialog().findViewById(R.id.txtApproveReject) != null, 5000);
        android.app.Dialog approve = dialog(activity).getDialog();
        approve.findViewById(R.id.txtApproveReject).performClick();
        // Empty remarks stop the approval with a toast before any AcceptAppt request goes out.
        assertEquals("Please enter remarks.", ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("AcceptAppt"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The time offered in the dialog is kept so the approved list can be checked for it.
        String time = ((android.widget.TextView) approve.findViewById(R.id.txtAppointmentTime)).getText().toString();
        ((EditText) approve.findViewById(R.id.txtRemarks)).setText("Come at ten");
        approve.findViewById(R.id.txtApproveReject).performClick();
        // The approval sets StatusId 1 on the server, so the pending list empties.
        idleUntil(() -> server().find("Appts", "ApptId", "1").get("StatusId").getAsInt() == 1 && list.getAdapter().getItemCount() == 0, 5000);
        assertEquals("Come at ten", server().find("Appts", "ApptId", "1").get("Remarks").getAsString());
        // the approved list shows the time given
        AppTestHarness.settle();
        // Switching to approved shows 2 rows: appointment 1, now approved, and the seeded
        // appointment 2. Row 0 must carry the captured time.
        activity.findViewById(R.id.fab).performClick();
        idleUntil(() -> dialog(activity) != null && dialog(activity).getDialog() != null, 5000);
        dialog(activity).getDialog().findViewById(R.id.txt_approved).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals(time, AppTestHarness.text(list, 0, R.id.txtTime));
    }

    @Test
    public void approveDialogSurvivesARotation() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        // The controller is kept so the screen can be recreated with the dialog open.
        org.robolectric.android.controller.ActivityController<AppointmentListActivity> controller = Robolectric.buildActivity(AppointmentListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerAppointmentList);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        AppTestHarness.row(list, 0).findViewById(R.id.txtApprove).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppointmentListActivity turned = controller.recreate().get();
        idleUntil(() -> dialog(turned) != null && dialog(turned).getDialog() != null, 5000);
        ((EditText) dialog(turned).getDialog().findViewById(R.id.txtRemarks)).setText("Come at ten");
        dialog(turned).getDialog().findViewById(R.id.txtApproveReject).performClick();
        // Beyond StatusId 1, the wait also requires a third ListAllAppts request, so the recreated
        // screen must still refresh its list after approving.
        idleUntil(() -> server().find("Appts", "ApptId", "1").get("StatusId").getAsInt() == 1 && server().requests("ListAllAppts").size() == 3, 5000);
        AppTestHarness.settle();
    }

    @Test
    public void approveDialogClosedWhileItsRequestIsUnderWay() throws Exception {
        AppointmentListActivity activity = adminList();
        android.app.Dialog approve = approveFirst(activity);
        ((EditText) approve.findViewById(R.id.txtRemarks)).setText("Come at ten");
        synchronized (server()) { // the approval answers once the dialog is closed
            approve.findViewById(R.id.txtApproveReject).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The loader is closed first, then the approve dialog, both before the server can
            // answer. settle then lets the late answer arrive with neither dialog present.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel(); // back closes the loader, then the dialog
            approve.cancel();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        AppTestHarness.settle();
    }

    @Test
    public void approvalTimeCorrectedAfterALaterPickOffersTheCurrentMinute() throws Exception {
        AppointmentListActivity activity = adminList();
        android.app.Dialog approve = approveFirst(activity);
        approve.findViewById(R.id.txtAppointmentTime).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) dialog(activity); // the newest dialog under the tag
        // Picks a time after now, at minute 59. At 14:20 that is 15:59; from 23:00 on it stays
        // 23:59.
        picker.getOnTimeSetListener().onTimeSet(picker, Math.min(java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + 1, 23), 59, 0);
        picker.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        approve.findViewById(R.id.txtAppointmentTime).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Reopening the picker after that later pick must still allow the current hour and minute.
        assertFalse("the current minute is offered", ((TimePickerDialog) dialog(activity))
                .isOutOfRange(new Timepoint(now.get(java.util.Calendar.HOUR_OF_DAY), now.get(java.util.Calendar.MINUTE))));
    }

    /** The admin's list of all appointments, once it has answered. */
    private static AppointmentListActivity adminList() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        AppointmentListActivity activity = Robolectric.buildActivity(AppointmentListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerAppointmentList);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        return activity;
    }

    /** The approval dialog of the first appointment listed. */
    private static android.app.Dialog approveFirst(AppointmentListActivity activity) {
        AppTestHarness.row(activity.findViewById(R.id.recyclerAppointmentList), 0).findViewById(R.id.txtApprove).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return dialog(activity).getDialog();
    }

    /** The parent's list of her own child's appointments, once it has answered. */
    private static AppointmentListActivity parentList() throws Exception {
        AppTestHarness.loginAs("sksa_parent");
        // Student 1 owns only ApptId 1, so the parent's list holds exactly 1 row.
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        AppointmentListActivity activity = Robolectric.buildActivity(AppointmentListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerAppointmentList);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        return activity;
    }

    @Test
    public void parentCannotApproveOwnPendingRequest() throws Exception {
        AppointmentListActivity activity = parentList();
        RecyclerView list = activity.findViewById(R.id.recyclerAppointmentList);
        assertEquals("Pending", AppTestHarness.text(list, 0, R.id.txtStatus));
        // The parent sees a pending request but gets neither Approve nor Reject on it.
        assertFalse(AppTestHarness.row(list, 0).findViewById(R.id.txtApprove).isShown());
        assertFalse(AppTestHarness.row(list, 0).findViewById(R.id.txtReject).isShown());
    }

    @Test
    public void parentListsOwnAndRequestsNew() throws Exception {
        AppointmentListActivity activity = parentList();
        RecyclerView list = activity.findViewById(R.id.recyclerAppointmentList);
        activity.findViewById(R.id.fab).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestAppointmentActivity.class.getName(), request.getComponent().getClassName());

        RequestAppointmentActivity form = Robolectric.buildActivity(RequestAppointmentActivity.class, request).setup().get();
        form.findViewById(R.id.btnSubmit).performClick();
        // Submitting with no reason sends no RequestAppt.
        assertNull(server().lastRequest("RequestAppt"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.edtReason)).setText("Report card");
        form.findViewById(R.id.btnSubmit).performClick();
        idleUntil(form::isFinishing, 5000);
        // The form finishes with RESULT_OK once the server accepts. The new row takes ApptId 3,
        // after the seeded 1 and 2, and the student name comes from the logged-in parent's student
        // 1.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Report card", server().find("Appts", "ApptId", "3").get("Reason").getAsString());
        assertEquals("Kiran", server().find("Appts", "ApptId", "3").get("StudentName").getAsString());

        // Delivering the form's RESULT_OK back to the list makes it reload, now with 2 rows.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
    }
}
