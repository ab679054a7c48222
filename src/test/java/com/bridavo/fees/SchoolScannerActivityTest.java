/*
 * Covers the school scanner screen, which fetches the school's UPI details from the server and
 * shows the UPI ID with its QR image. The tests go from full details, to details without an image,
 * to no network and no details at all. Without network no GetUPIDetails request is made.
 */
package com.bridavo.fees;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.bridavo.R;
import com.bridavo.ui.ImageSlideActivtiy;
import com.bridavo.ui.SchoolScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SchoolScannerActivityTest {
    @Test
    public void showsTheSchoolsUpiIdAndOpensItsQrImage() throws Exception {
        Fees.start("{UPIDetails:[{UPIId:'school@bank',QRCodeImg:'qr.png'}]}");
        loginAs("sksa_admin");
        // as the dashboard's "School Scanner" tile starts it
        SchoolScannerActivity a = Robolectric.buildActivity(SchoolScannerActivity.class,
                new Intent(Fees.app(), SchoolScannerActivity.class)).setup().get();
        TextView upi = a.findViewById(R.id.txtUPIID);
        // The UPI text fills in only after the server answers, so the test waits for it before
        // checking the full label.
        idleUntil(() -> upi.getText().toString().contains("school@bank"), 5000);
        assertEquals("UPI ID: school@bank", upi.getText().toString());
        View qr = a.findViewById(R.id.imgScanner);
        assertEquals(View.VISIBLE, qr.getVisibility());
        qr.performClick();
        Intent slide = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), slide.getComponent().getClassName());
        // The image URL is host URL + /PaymentQR/ + school id + / + the QRCodeImg file name, and
        // the slide screen gets it as the first entry of its image list.
        assertEquals(AppPreferences.getHostUrl(a) + "/PaymentQR/" + AppPreferences.getSchoolId(a) + "/qr.png",
                slide.getStringArrayListExtra("bridavo.intent.extra.IMAGES").get(0));
    }

    @Test
    public void aSchoolWithoutQrImageShowsItsUpiId() throws Exception {
        Fees.start("{UPIDetails:[{UPIId:'school@bank',QRCodeImg:null}]}");
        loginAs("sksa_admin");
        SchoolScannerActivity a = Robolectric.buildActivity(SchoolScannerActivity.class,
                new Intent(Fees.app(), SchoolScannerActivity.class)).setup().get();
        TextView upi = a.findViewById(R.id.txtUPIID);
        idleUntil(() -> upi.getText().toString().contains("school@bank"), 5000);
        // A null QRCodeImg hides the image and shows the empty view instead, while the UPI ID
        // still appears.
        assertEquals(View.GONE, a.findViewById(R.id.imgScanner).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void withoutNetworkOrUpiDetailsNothingShows() throws Exception {
        Fees.start("{}");
        loginAs("sksa_admin");
        ConnectivityManager cm = (ConnectivityManager) Fees.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the second half of the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SchoolScannerActivity.class, new Intent(Fees.app(), SchoolScannerActivity.class)).setup();
        // With no active network the screen toasts no_network and never reaches the server.
        assertEquals(Fees.app().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("GetUPIDetails"));

        // the school has no UPI details: the answer's MyUPIDetails is null and the placeholders stay
        shadowOf(cm).setActiveNetworkInfo(network);
        SchoolScannerActivity a = Robolectric.buildActivity(SchoolScannerActivity.class,
                new Intent(Fees.app(), SchoolScannerActivity.class)).setup().get();
        idleUntil(() -> server().lastRequest("GetUPIDetails") != null, 5000);
        // A recorded request does not mean the screen has handled the answer, so settle runs
        // before the views are checked.
        settle();
        assertEquals("", ((TextView) a.findViewById(R.id.txtUPIID)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(android.R.id.empty).getVisibility());
    }
}
