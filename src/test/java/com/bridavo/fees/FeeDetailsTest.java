/*
 * Checks the staff fee-details screen for one student, its refusal of empty or unknown admission
 * codes, and the online-transaction screen with its reverify call. Paid and due payments share one
 * RecyclerView that the tabs refill. row opens one list position after laying the list out, and
 * the other fee tests reuse it. TRANSACTIONS extends PAID with one failed gateway transaction.
 */
package com.bridavo.fees;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.FeeDetailsActivity;
import com.bridavo.ui.FeePaymentNextActivity;
import com.bridavo.ui.StudentOnlineTransactionActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeeDetailsTest {
    /**
     * Drops PAID's closing brace, appends a PayUTransactions array and closes the object again;
     * this relies on PAID ending in a single brace.
     */
    static final String TRANSACTIONS = FeeCollectionTest.PAID.substring(0, FeeCollectionTest.PAID.length() - 1)
            + ",PayUTransactions:[{FeePaymenttransactionId:7,AdmNo:'A-101',ClassId:1,FeeSchedule:'Term 1',Amount:1000,"
            + "InitiatedAt:'03/01/2025 10:15:00',Status:'',IsSuccessfull:false,IsVerified:false}]}";

    /**
     * Measures and lays the list out by hand so that view holders exist, then returns the item
     * view at position; only positions that fit the 1000 by 2000 layout get bound.
     */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void staffSeeReceivedAndDuePaymentsOfAnAdmissionCode() throws Exception {
        Fees.start(FeeCollectionTest.PAID);
        loginAs("sksa_admin");
        // as SearchStudentActivity starts it for a student
        FeeDetailsActivity a = Robolectric.buildActivity(FeeDetailsActivity.class, new Intent(Fees.app(), FeeDetailsActivity.class)
                .putExtra("bridavo.intent.extra.Student Admission Code", "A-101")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerPreviousWork);
        // A-101 has two payments, both on receipt 10: 500 and 1000.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("A-101", server().lastRequest("GetAllPaidFeeForStudent").text("AdmNo"));
        assertEquals("Payment:  ₹ 500.00", ((TextView) row(list, 0).findViewById(R.id.txtDueDate)).getText().toString());

        TabLayout tabs = a.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // Receipt 10 is fully paid (500 + 1000 = 1500), so only receipt 11 for Term 2 is due, with
        // nothing paid against it yet.
        idleUntil(() -> server().lastRequest("GetAllDueFeeForStudent") != null && list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Schedule :Term 2", ((TextView) row(list, 0).findViewById(R.id.txtSechudle)).getText().toString());
        assertEquals("Amount Paid:  ₹ 0.00", ((TextView) row(list, 0).findViewById(R.id.txtAmount)).getText().toString());
        row(list, 0).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(FeePaymentNextActivity.class.getName(), pay.getComponent().getClassName());
        // Tapping a due row opens payment for that receipt, passed by its id, 11.
        assertEquals("11", pay.getStringExtra("bridavo.intent.extra.recipet"));

        a.findViewById(R.id.btnShowOnlineTransaction).performClick();
        Intent online = shadowOf(a).getNextStartedActivity();
        // The online-transaction button passes the admission code under the name extra, the same
        // extra the third test starts that screen with.
        assertEquals("A-101", online.getStringExtra("bridavo.intent.extra.name"));
    }

    @Test
    public void anAdmissionCodeIsNeeded() throws Exception {
        Fees.start(FeeCollectionTest.PAID);
        loginAs("sksa_admin");
        // as the dashboard's "Fee Details" tile starts it
        FeeDetailsActivity a = Robolectric.buildActivity(FeeDetailsActivity.class, new Intent(Fees.app(), FeeDetailsActivity.class)).setup().get();
        a.findViewById(R.id.done).performClick();
        assertEquals("Please enter admission code.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) a.findViewById(R.id.edtNo)).setText("A-999");
        a.findViewById(R.id.done).performClick();
        // An unknown code is looked up on the server, so the not-found toast arrives after a round
        // trip and has to be waited for.
        idleUntil(() -> "Student not found".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void onlineTransactionsListAndReverifyAsksTheGatewayAgain() throws Exception {
        Fees.start(TRANSACTIONS);
        loginAs("sksa_admin");
        StudentOnlineTransactionActivity a = Robolectric.buildActivity(StudentOnlineTransactionActivity.class,
                new Intent(Fees.app(), StudentOnlineTransactionActivity.class).putExtra("bridavo.intent.extra.name", "A-101")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerOnlineTransaction);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        View row = row(list, 0);
        // Transaction 7 is seeded with IsSuccessfull false.
        assertEquals("Successful: No", ((TextView) row.findViewById(R.id.txtIsSuccessfull)).getText().toString());
        row.findViewById(R.id.txtReverify).performClick();
        idleUntil(() -> server().lastRequest("VerifyTransation") != null, 5000);
        // Reverify names the transaction by its id.
        assertEquals("7", server().lastRequest("VerifyTransation").text("FeePaymenttransactionId"));
        // the gateway stand-in has no payment for it: still unpaid
        assertFalse(server().find("PayUTransactions", "FeePaymenttransactionId", "7").get("IsSuccessfull").getAsBoolean());
    }
}
