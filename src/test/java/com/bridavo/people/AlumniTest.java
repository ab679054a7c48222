/*
 * Drives the alumni screen end to end against the fake server that People.start seeds with one
 * batch and three alumni. The test picks the batch and checks the list and the status sent in
 * GetAlumniList. It then approves one pending row and declines another, each through its confirm
 * dialog, and reads the new status back from the server table. Last, it switches the filter to
 * approved, reloads the list, and checks that tapping a contact number starts a dial intent.
 */
package com.bridavo.people;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.widget.Spinner;

import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AlumniListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlumniTest {
    @Test
    public void batchAlumniFilterApproveDeclineAndCall() throws Exception {
        // All three alumni are in batch 5, and two of them are Pending. The screen's Pending list
        // should therefore show Asha (Id 1) and Ravi (Id 2) and leave Uma out.
        People.start("{Batches:[{Id:5,Title:'2019'}],Alumni:["
                + "{Id:1,BatchId:5,Name:'Asha Old',ContactNo:'97100',Status:'Pending'},"
                + "{Id:2,BatchId:5,Name:'Ravi Old',ContactNo:'97200',Status:'Pending'},"
                + "{Id:3,BatchId:5,Name:'Uma Old',ContactNo:'97300',Status:'APPROVED'}]}");
        // Granting CALL_PHONE up front lets the contact-number tap at the end go through to a
        // started call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        loginAs("sksa_admin");
        AlumniListActivity activity = Robolectric.buildActivity(AlumniListActivity.class).setup().get();
        Spinner batches = activity.findViewById(R.id.spnBatch);
        // Two entries means one more than the single seeded batch; setSelection(1) then picks
        // batch 2019.
        idleUntil(() -> batches.getCount() == 2, 5000);
        batches.setSelection(1);
        RecyclerView list = activity.findViewById(R.id.recyclerAlumni);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("Pending", server().lastRequest("GetAlumniList").text("cWhichStatus"));

        AppTestHarness.row(list, 0).findViewById(R.id.txtApprove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 0 is Asha (Id 1), so the approve tap and its confirm button must change her server
        // row to APPROVED.
        idleUntil(() -> server().find("Alumni", "Id", "1").get("Status").getAsString().equals("APPROVED"), 5000);
        // Row 1 is taken as Ravi, and the wait on Id 2 turning DECLINED confirms it.
        AppTestHarness.row(list, 1).findViewById(R.id.txtReject).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server().find("Alumni", "Id", "2").get("Status").getAsString().equals("DECLINED"), 5000);

        activity.findViewById(R.id.fab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The filter dialog is the only fragment attached at this point, so index 0 finds it.
        DialogFragment filter = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        filter.getDialog().findViewById(R.id.txt_approved).performClick();
        // A Spinner does not report a selection of the position it already holds. Going to 0 and
        // back to 1 forces a fresh load under the new filter.
        batches.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        batches.setSelection(1);
        // Two approved rows are expected: Asha, approved above, and Uma, seeded as APPROVED.
        idleUntil(() -> server().lastRequest("GetAlumniList").text("cWhichStatus").equals("Approved") && list.getAdapter().getItemCount() == 2, 5000);
        // The greedy regex keeps only what is inside the last pair of parentheses in the title,
        // e.g. "Alumni (Approved)" gives "Approved".
        assertEquals("Approved", activity.getSupportActionBar().getTitle().toString().replaceAll(".*\\((.*)\\)", "$1"));
        AppTestHarness.row(list, 0).findViewById(R.id.txtContactNo).performClick();
        People.confirmCall();
        // Row 0 of the approved list is Asha, so her number 97100 must appear in the tel URI.
        assertEquals("tel:97100", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
