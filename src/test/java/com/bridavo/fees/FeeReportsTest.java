/*
 * Drives the staff fee report screens in Robolectric against the local test server: the class-wise
 * defaulters PDF, the defaulters list with its reminder button, and the direct-payment listing
 * with its approval-status filter. Each test seeds fee tables through Fees.start, logs in as the
 * admin and opens a screen. It then waits on the main looper for the server's answers and checks
 * both the views and the requests or tables the server recorded. The dialog helper serves the
 * tests that open a dialog fragment and expects that dialog to be the activity's first fragment.
 */
package com.bridavo.fees;

import static com.bridavo.fees.FeeDetailsTest.row;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.dialog.DirectTransferFilterDialog;
import com.bridavo.ui.AllDirectPaymentListingActivity;
import com.bridavo.ui.DefaulterActivity;
import com.bridavo.ui.ReportsListingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeeReportsTest {
    /**
     * Runs the main looper so a pending show() has committed, then returns the activity's first
     * fragment; with no fragment attached, get(0) throws IndexOutOfBoundsException. The cast is
     * unchecked, so a wrong type fails only where the caller assigns the result, as at the
     * DirectTransferFilterDialog line.
     */
    static <T extends DialogFragment> T dialog(androidx.appcompat.app.AppCompatActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked") T d = (T) a.getSupportFragmentManager().getFragments().get(0);
        return d;
    }

    @Test
    public void defaultersReportOfAClassIsAPdf() throws Exception {
        Fees.start(FeeCollectionTest.PAID);
        loginAs("sksa_admin");
        // as the dashboard's "Reports" tile starts it
        ReportsListingActivity a = FeeCollectionTest.open(ReportsListingActivity.class);
        a.findViewById(R.id.txtDefaulterListClassWise).performClick();
        DialogFragment classes = dialog(a);
        RecyclerView list = classes.getView().findViewById(R.id.recycler_view);
        // The classes dialog fills its list from the server; the seeded data gives two classes,
        // with I-A first.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("I-A", ((TextView) row(list, 0).findViewById(R.id.txtTitle)).getText().toString());
        row(list, 0).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000);
        // Tapping I-A asks the server for class 1's defaulters and then starts a viewer whose data
        // is the report's URL, which Fees.fetch reads as text.
        assertEquals("1", server().lastRequest("GetFeeDefaultersRptForClass").text("ClassId"));
        String pdf = Fees.fetch(shadowOf(a).getNextStartedActivity().getData().toString());
        // Kiran still owes Term 2, Rohan has paid only part of Term 1
        assertTrue(pdf.contains("Kiran  fee 2700.0  paid 1500.0  due 1200.0"));
        // As in Kiran's line, due is fee minus paid: 2700 − 1500 = 1200 for Kiran, 1500 − 700 =
        // 800 for Rohan.
        assertTrue(pdf.contains("Rohan  fee 1500.0  paid 700.0  due 800.0"));
    }

    @Test
    public void defaultersAreListedAndTheTickedOnesReminded() throws Exception {
        // With the DueDate moved earlier, the defaulters screen lists one student owing 1200.
        Fees.start(FeeCollectionTest.PAID.replace("DueDate:'2025-08-10'", "DueDate:'2025-01-10'"));
        loginAs("sksa_admin");
        // as the dashboard's "Defaulters" tile starts it
        DefaulterActivity a = FeeCollectionTest.open(DefaulterActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Amount :1200", ((TextView) row(list, 0).findViewById(R.id.txtAmount)).getText().toString());
        a.findViewById(R.id.btnNotify).performClick();
        // Notify with no row ticked only shows this toast; the reminder goes out once row 0's
        // checkbox is ticked.
        assertEquals("Please select atleast one student.", ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.chkSelect).performClick();
        a.findViewById(R.id.btnNotify).performClick();
        idleUntil(() -> "Fee reminder sent for 1 student(s).".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("3", server().table("FeeReminders").get(0).getAsJsonObject().get("ParentUserId").getAsString());
    }

    @Test
    public void staffListDirectPaymentsByApprovalStatus() throws Exception {
        // Appends an approved 300 transfer for student 2 after the pending one in
        // DirectPaymentTest.FEES, so the unfiltered list shows two rows.
        Fees.start(DirectPaymentTest.FEES.replace("ApprovalStatus:'Pending'}]", "ApprovalStatus:'Pending'},"
                + "{DirectTransferId:2,ParentId:3,StudentId:2,PaymentAmount:300,PaymentDate:'04/06/2025 10:00:00 AM',FeeScheduleIds:[1],ApprovalStatus:'Approved'}]"));
        loginAs("sksa_admin");
        // as the dashboard's "Direct Payment" tile starts it
        AllDirectPaymentListingActivity a = FeeCollectionTest.open(AllDirectPaymentListingActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        // Menu item 1 opens the approval-status filter dialog.
        shadowOf(a).clickMenuItem(1);
        DirectTransferFilterDialog filter = dialog(a);
        filter.getView().findViewById(R.id.txt_approved).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // Choosing Approved reloads the list from the server with ApprovalStatus 1, leaving only
        // the approved transfer, whose student is Meera.
        assertEquals("1", server().lastRequest("ListDirectTransfers").text("ApprovalStatus"));
        assertEquals("Student Name: Meera", ((TextView) row(list, 0).findViewById(R.id.txtStudentName)).getText().toString());
        assertFalse(a.findViewById(android.R.id.empty).isShown());
        // the filter open while the phone turns
        org.robolectric.android.controller.ActivityController<AllDirectPaymentListingActivity> turned = Robolectric.buildActivity(AllDirectPaymentListingActivity.class,
                new Intent(Fees.app(), AllDirectPaymentListingActivity.class)).setup();
        // The filter is opened on a fresh activity before recreate() rebuilds it as a rotation
        // does; the fragment manager restores the dialog, which dialog() then finds on the new
        // instance.
        shadowOf(turned.get()).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        turned.recreate();
        DirectTransferFilterDialog again = dialog(turned.get());
        again.getView().findViewById(R.id.txt_approved).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After a choice the restored dialog must dismiss itself, leaving no fragment attached.
        assertTrue(turned.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
