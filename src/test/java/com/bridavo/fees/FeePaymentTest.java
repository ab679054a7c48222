/*
 * Walks the parent's fee-payment screens: the schedule list with its paid states, the payment
 * history and its receipts, and ticking fees through the breakup screen to the gateway page. It
 * also reaches the same screens after logging in through the child list. parentFees seeds an extra
 * partial payment on receipt 11 so that Term 2 shows as partly paid. Each next screen is built
 * from the Intent the previous one started, and the tests end by checking the server's tables
 * rather than the UI.
 */
package com.bridavo.fees;

import static com.bridavo.fees.FeeDetailsTest.row;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.login.LoginTest;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.DirectPaymentActivity;
import com.bridavo.ui.FeePaymentActivity;
import com.bridavo.ui.FeePaymentNextActivity;
import com.bridavo.ui.KidsActivity;
import com.bridavo.ui.StudentProfileActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dialog2.PaymentDialog;

@RunWith(RobolectricTestRunner.class)
public class FeePaymentTest {
    static FeePaymentActivity parentFees() throws Exception {
        // Prepends a 200 payment on receipt 11 to PAID's FeePayments, so student 1 has three
        // payments: 200 on receipt 11, and 500 and 1000 on receipt 10.
        Fees.start(FeeCollectionTest.PAID.replace("FeePayments:[", "FeePayments:[{FeeReceiptPaymentId:4,FeeReceiptId:'11',PaymentAmount:200,PaymentDate:'2025-04-01',PaymentMode:'Cash',ReceiptNo:'R-4'},"), false, true);
        Fees.parentOfKiran();
        // as the parent dashboard's "Fee Payment" tile starts it
        return Robolectric.buildActivity(FeePaymentActivity.class, new Intent(Fees.app(), FeePaymentActivity.class)).setup().get();
    }

    @Test
    public void parentSeesScheduleAndHistoryAndTicksFeesToPay() throws Exception {
        FeePaymentActivity a = parentFees();
        RecyclerView list = a.findViewById(R.id.recyclerFeePayment);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        View term2 = row(list, 1);
        assertEquals("Schedule:Term 2", ((TextView) term2.findViewById(R.id.txtSechudle)).getText().toString());
        // Term 2 is 1200 with 200 paid, hence Partially Paid; Term 1 is 1500 with 500 + 1000 paid,
        // hence Paid.
        assertEquals("Partially Paid", ((TextView) term2.findViewById(R.id.btnPayment)).getText().toString());
        assertEquals("Paid", ((TextView) row(list, 0).findViewById(R.id.btnPayment)).getText().toString());

        a.findViewById(R.id.btnMakePayment).performClick();
        // With nothing ticked, Make Payment only shows a toast.
        assertEquals("Please select atleast one fee to proceed.", ShadowToast.getTextOfLatestToast());

        // A tap on the row itself, not on its tick box, opens payment for that single receipt.
        term2.performClick();
        Intent one = shadowOf(a).getNextStartedActivity();
        assertEquals(FeePaymentNextActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("11", one.getStringExtra("bridavo.intent.extra.recipet"));

        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The history holds student 1's three payments; R-2 belongs to student 3.
        idleUntil(() -> server().lastRequest("GetAllFeePaymentsForStudent") != null && list.getAdapter().getItemCount() == 3, 5000);
        // Row 0 holds R-1, even though the fixture lists the added 200 payment first.
        assertEquals("Payment Date: Mar 03, 2025", ((TextView) row(list, 0).findViewById(R.id.txtDueDate)).getText().toString());
        row(list, 0).performClick();
        Intent receipt = shadowOf(a).getNextStartedActivity();
        // The row opens a receipt URI whose fetched text names R-1.
        assertTrue(Fees.fetch(receipt.getData().toString()).contains("Fee receipt R-1"));

        a.findViewById(R.id.btnDirectPayment).performClick();
        assertEquals(DirectPaymentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tickedFeesShowTheirBreakupAndOpenThePaymentPageWhichStaysUnpaid() throws Exception {
        // Term 2 is not paid yet; tick it
        Fees.start(FeeCollectionTest.PAID, false, true);
        Fees.parentOfKiran();
        FeePaymentActivity a = Robolectric.buildActivity(FeePaymentActivity.class, new Intent(Fees.app(), FeePaymentActivity.class)).setup().get();
        RecyclerView unpaid = a.findViewById(R.id.recyclerFeePayment);
        // Without the extra payment Term 2 has nothing paid, and its tick box is shown.
        idleUntil(() -> unpaid.getAdapter().getItemCount() == 2, 5000);
        View tick = row(unpaid, 1).findViewById(R.id.chkFeePayemnt);
        assertEquals(View.VISIBLE, tick.getVisibility());
        tick.performClick();
        a.findViewById(R.id.btnMakePayment).performClick();
        // Ticking Term 2 and pressing Make Payment starts the breakup screen for receipt 11.
        Intent next = shadowOf(a).getNextStartedActivity();

        FeePaymentNextActivity n = Robolectric.buildActivity(FeePaymentNextActivity.class, next).setup().get();
        LinearLayout heads = n.findViewById(R.id.layoutDetail);
        // The breakup layout fills after the ViewMultipleFeeBreakup call, and index 1 holds
        // Tuition, the first seeded head.
        idleUntil(() -> heads.getChildCount() == 2, 5000);
        assertEquals("Tuition", ((TextView) heads.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        // The breakup request lists each ticked receipt by id; only 11 was ticked.
        assertEquals("[{\"FeeReceiptId\":\"11\"}]", server().lastRequest("ViewMultipleFeeBreakup").body.get("FeeReceipts").toString());
        n.findViewById(R.id.btnPayment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PaymentDialog dialog = (PaymentDialog) n.getSupportFragmentManager().getFragments().get(0);
        // The dialog offers the receipt's whole amount, 1200, which its heads 1000 + 200 also add
        // up to.
        assertEquals("1200.0", ((TextView) dialog.getView().findViewById(R.id.edt_amount)).getText().toString());
        dialog.getView().findViewById(R.id.btn_proceed).performClick();
        // Proceeding creates a transaction on the server and then starts a view Intent for the
        // payment page; TraxID is the new transaction's id, 1.
        idleUntil(() -> shadowOf(n).peekNextStartedActivity() != null, 5000);
        Intent page = shadowOf(n).getNextStartedActivity();
        assertEquals("payments.example", page.getData().getHost());
        assertEquals("1", page.getData().getQueryParameter("TraxID"));
        // no gateway here: the fee stays due and the transaction unpaid
        assertFalse(server().find("PayUTransactions", "FeePaymenttransactionId", "1").get("IsSuccessfull").getAsBoolean());
        // Nothing was paid, so receipt 11 still has no payment records.
        assertTrue(server().where("FeePayments", "FeeReceiptId", "11").isEmpty());
    }

    @Test
    public void parentLoggedInThroughTheChildListPaysAndOpensTheChildsProfile() throws Exception {
        Fees.start(FeeCollectionTest.PAID, false, true);
        // The date of birth is added to the server record before login, so the profile can show it
        // later.
        server().find("Students", "StudentId", "1").addProperty("DOB", "2015-03-05");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText("sksa_parent");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("parent123");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // Logs in through the real form; LoginTest.next returns the Intent the login screen
        // started, here the child list.
        login.findViewById(R.id.btnLogin).performClick();
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class, LoginTest.next(login)).setup().get();
        // laidOut lays the child list out expecting one item; tapping it chooses the child whose
        // class the fee and profile screens show.
        AppTestHarness.laidOut(kids.findViewById(R.id.recyclerKids), 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        // the Fee tile, tick Term 2, Pay
        FeePaymentActivity a = Robolectric.buildActivity(FeePaymentActivity.class, new Intent(Fees.app(), FeePaymentActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerFeePayment);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        row(list, 1).findViewById(R.id.chkFeePayemnt).performClick();
        a.findViewById(R.id.btnMakePayment).performClick();
        FeePaymentNextActivity n = Robolectric.buildActivity(FeePaymentNextActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("I-A", ((TextView) n.findViewById(R.id.txtClass)).getText().toString());
        // the Profile tile
        StudentProfileActivity p = Robolectric.buildActivity(StudentProfileActivity.class, new Intent(Fees.app(), StudentProfileActivity.class)).setup().get();
        assertEquals("Class : I-A", ((TextView) p.findViewById(R.id.textClass)).getText().toString());
        // The seeded ISO date of birth is shown in the display form.
        assertEquals("DOB : Mar 05, 2015", ((TextView) p.findViewById(R.id.textDob)).getText().toString());
        // Drains pending work before the test ends.
        AppTestHarness.settle();
    }
}
