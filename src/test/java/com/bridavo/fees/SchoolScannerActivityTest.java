package com.bridavo.fees;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridavo.R;
import com.bridavo.ui.ImageSlideActivtiy;
import com.bridavo.ui.SchoolScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        idleUntil(() -> upi.getText().toString().contains("school@bank"), 5000);
        assertEquals("UPI ID: school@bank", upi.getText().toString());
        View qr = a.findViewById(R.id.imgScanner);
        assertEquals(View.VISIBLE, qr.getVisibility());
        qr.performClick();
        Intent slide = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), slide.getComponent().getClassName());
        assertEquals(AppPreferences.getHostUrl(a) + "/PaymentQR/" + AppPreferences.getSchoolId(a) + "/qr.png",
                slide.getStringArrayListExtra("bridavo.intent.extra.IMAGES").get(0));
    }
}
