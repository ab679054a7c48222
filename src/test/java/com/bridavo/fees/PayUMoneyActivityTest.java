/*
 * Checks the parent's online fee payment screen. It registers the payment with the server, then
 * loads into its WebView a form of hidden fields that posts to the PayU test endpoint. On the
 * gateway's success page it asks the server to verify before treating the fee as paid. Both tests
 * turn online payment on for the school and log in as Kiran's parent, passing the screen the
 * extras for receipt 11.
 */
package com.bridavo.fees;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bridavo.R;
import com.bridavo.ui.PayUMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.SchoolAppHelper;

@RunWith(RobolectricTestRunner.class)
public class PayUMoneyActivityTest {
    @Test
    public void postsTheGatewayFormAndAGatewaySuccessPageAloneDoesNotMakeTheFeePaid() throws Exception {
        // another student's paid transaction 2: the one opened here is the next, 3
        Fees.start(FeeCollectionTest.PAID.replace("EasyFeePayments:", "PayUTransactions:[{FeePaymenttransactionId:2,AdmNo:'A-103',Amount:1500,IsSuccessfull:true}],EasyFeePayments:"), false, true);
        Fees.parentOfKiran();
        // with the extras FeePaymentActivity hands to the payment screens for one fee
        PayUMoneyActivity a = Robolectric.buildActivity(PayUMoneyActivity.class, new Intent(Fees.app(), PayUMoneyActivity.class)
                .putExtra("bridavo.intent.extra.recipet", "11")
                .putExtra("bridavo.intent.extra.name", "Kiran")
                .putExtra("bridavo.intent.extra.amount", "1200")
                .putExtra(SchoolAppHelper.extraEmail, "")
                .putExtra(SchoolAppHelper.extraContact, "900000001")).setup().get();
        WebView web = a.findViewById(R.id.web);
        // Accepts either load method while waiting, but the form is then read from loadData.
        idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null || shadowOf(web).getLastLoadData() != null, 5000);
        String form = shadowOf(web).getLastLoadData().data;
        assertTrue(form.contains("action='https://test.payu.in/_payment'"));
        assertTrue(form.contains("name='txnid' type='hidden' value='3'"));
        // The amount extra, the string 1200, reaches the server as a double, hence 1200.0.
        assertEquals("1200.0", server().lastRequest("InitiateFeePayment2").text("Amount"));

        // the gateway's page says success; the server asks its record, which has no payment
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://test.payumoney.com/mobileapp/payumoney/success.php");
        idleUntil(() -> server().lastRequest("VerifyTransation") != null, 5000);
        idleUntil(() -> "Payment not received".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The verify request carries Status Success from the page, yet the server's record shows
        // no payment. So the screen toasts and stays open, and no FeePayments row exists for
        // receipt 11.
        assertEquals("Success", server().lastRequest("VerifyTransation").text("Status"));
        assertFalse(a.isFinishing());
        assertTrue(server().where("FeePayments", "FeeReceiptId", "11").isEmpty());
    }

    @Test
    public void aFeeWithPaisePostsItsOwnAmount() throws Exception {
        Fees.start(FeeCollectionTest.PAID, false, true);
        Fees.parentOfKiran();
        PayUMoneyActivity a = Robolectric.buildActivity(PayUMoneyActivity.class, new Intent(Fees.app(), PayUMoneyActivity.class)
                .putExtra("bridavo.intent.extra.recipet", "11").putExtra("bridavo.intent.extra.name", "Kiran")
                .putExtra("bridavo.intent.extra.amount", "1200.50").putExtra(SchoolAppHelper.extraEmail, "")
                .putExtra(SchoolAppHelper.extraContact, "900000001")).setup().get();
        WebView web = a.findViewById(R.id.web);
        idleUntil(() -> shadowOf(web).getLastLoadData() != null, 5000);
        // 1200.50 is parsed to a double and printed back as 1200.5, the same in the server request
        // and in the form's amount field.
        assertEquals("1200.5", server().lastRequest("InitiateFeePayment2").text("Amount"));
        assertTrue(shadowOf(web).getLastLoadData().data.contains("name='amount' type='hidden' value='1200.5'"));
    }
}
