package com.bridavo.records;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AdminDocRoomVisitActivity;
import com.bridavo.ui.IssueHealthCardActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoctorRoomTest {
    @After
    public void tearDown() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        data.add("DrVisitLogs", JsonParser.parseString("[{'VisitId':1,'StudentId':1,'DateOfVisit':'07/01/2024 10:00:00 AM','ObserverName':'Dr Rao','Reason':'Fever','Prescription':'Rest'},"
                + "{'VisitId':2,'StudentId':2,'DateOfVisit':'07/02/2024 10:00:00 AM','ObserverName':'Dr Rao','Reason':'Cough','Prescription':'Syrup'}]"));
        AppTestHarness.startServer(data.toString());
        AppTestHarness.loginAs("sksa_admin");
    }

    @Test
    public void visitsOfTheDayAndRecordOne() throws Exception {
        AdminDocRoomVisitActivity activity = Robolectric.buildActivity(AdminDocRoomVisitActivity.class,
                new Intent().setClassName("com.bridavo", AdminDocRoomVisitActivity.class.getName())
                        .putExtra("bridavo.intent.extra.DATE", "2024-07-01")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Kiran", AppTestHarness.text(list, 0, R.id.txtStudentName));

        activity.findViewById(R.id.fab).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null, 5000);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        Spinner classes = dialog.findViewById(R.id.spnClass);
        idleUntil(() -> classes.getAdapter() != null && classes.getAdapter().getCount() >= 2, 5000);
        classes.setSelection(classes.getAdapter().getCount() - 1);
        LibraryTest.frame(dialog.getWindow().getDecorView());
        Spinner students = dialog.findViewById(R.id.spnStudent);
        idleUntil(() -> students.getAdapter() != null && students.getAdapter().getCount() >= 1, 5000);
        AppTestHarness.settle();
        LibraryTest.frame(dialog.getWindow().getDecorView());
        students.setSelection(students.getAdapter().getCount() - 1);
        LibraryTest.frame(dialog.getWindow().getDecorView());
        ((EditText) dialog.findViewById(R.id.edtObservername)).setText("Dr Sen");
        ((EditText) dialog.findViewById(R.id.edtReason)).setText("Headache");
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter prescription.", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.edtPrescription)).setText("Water");
        dialog.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> server().table("DrVisitLogs").size() == 3, 5000);
        JsonObject visit = server().find("DrVisitLogs", "VisitId", "3");
        assertEquals("Headache", visit.get("Reason").getAsString());
        assertEquals("2", visit.get("StudentId").getAsString());

        shadowOf(activity).clickMenuItem(1);
        assertEquals(IssueHealthCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsHealthCheckup() throws Exception {
        IssueHealthCardActivity card = Robolectric.buildActivity(IssueHealthCardActivity.class).setup().get();
        card.findViewById(R.id.btnSave).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Rows.shows(card.getWindow().getDecorView(), "Please fill/select atleast one value."));
        assertNull(server().lastRequest("AddHealthCardDetails"));

        Spinner classes = card.findViewById(R.id.spnClass);
        idleUntil(() -> classes.getAdapter() != null && classes.getAdapter().getCount() >= 2, 5000);
        classes.setSelection(classes.getAdapter().getCount() - 1);
        LibraryTest.frame(card);
        Spinner students = card.findViewById(R.id.spnStudent);
        idleUntil(() -> students.getAdapter() != null && students.getAdapter().getCount() >= 1, 5000);
        AppTestHarness.settle();
        LibraryTest.frame(card);
        students.setSelection(students.getAdapter().getCount() - 1);
        LibraryTest.frame(card);
        ((CheckBox) card.findViewById(R.id.chkCavity)).setChecked(true);
        ((EditText) card.findViewById(R.id.edtRightEye)).setText("6/6");
        card.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> server().table("HealthCards").size() == 1, 5000);
        JsonObject saved = server().table("HealthCards").get(0).getAsJsonObject();
        assertEquals("2", saved.get("StudentId").getAsString());
        assertTrue(saved.get("Dental_Cavity").getAsBoolean());
        assertEquals("1", saved.get("HealthCardId").getAsString());
    }
}
