/*
 * Exercises the parent's direct-transfer screens against the harness server: the list of past
 * transfers with the school's UPI details, adding a transfer through the add screen and its
 * fee-schedule picker, and the add screen's input checks. The list screen starts the add screen
 * for a result, and the test hands that result back by hand so the list reloads. FEES is the whole
 * server state that both tests start from.
 */
package com.bridavo.fees;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.AddDirectPaymentActivity;
import com.bridavo.ui.DirectPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dialog2.FeeScheduleDialog;
import app.util.AppPreferences;
import stubserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class DirectPaymentTest {
    /**
     * Server seed: two schedules with string ids, two receipts for student 1, one payment, one
     * pending transfer by parent 3 and one UPI entry.
     */
    static final String FEES = "{FeeSchedules:[{FeeScheduleId:'1',ScheduleName:'Term 1'},{FeeScheduleId:'2',ScheduleName:'Term 2'}],"
            + "FeeReceipts:[{FeeReceiptId:'10',StudentId:1,FeeScheduleId:'1',Amount:1500,DueDate:'2025-04-10'},"
            + "{FeeReceiptId:'11',StudentId:1,FeeScheduleId:'2',Amount:1200,DueDate:'2025-08-10'}],"
            + "FeePayments:[{FeeReceiptPaymentId:1,FeeReceiptId:'10',PaymentAmount:500,PaymentDate:'2025-04-02',PaymentMode:'Cash',ReceiptNo:'R-1'}],"
            + "DirectTransfers:[{DirectTransferId:1,ParentId:3,StudentId:1,PaymentAmount:700,PaymentDate:'04/05/2025 10:00:00 AM',"
            + "FeeScheduleIds:[1],ApprovalStatus:'Pending'}],UPIDetails:[{UPIId:'school@bank',QRCodeImg:''}]}";

    @Test
    public void parentSeesTransfersAndAddsOneWithItsSchedule() throws Exception {
        Fees.start(FEES);
        Fees.parentOfKiran();
        AppPreferences.setIsQrCode(Fees.app(), true);
        // as FeePaymentActivity's "Direct Payment" item starts it
        DirectPaymentActivity list = Robolectric.buildActivity(DirectPaymentActivity.class,
                new Intent(Fees.app(), DirectPaymentActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerDirectTransfer);
        TextView upi = list.findViewById(R.id.txtUPIID);
        // The transfer list and the UPI line load separately, so the wait covers both.
        idleUntil(() -> rows.getAdapter().getItemCount() == 1 && upi.getText().length() > 0, 5000);
        // The list request carries parent id 3, the ParentId of the seeded transfer.
        assertEquals("3", server().lastRequest("ListMyDirectTransfers").text("ParentId"));
        assertEquals("UPI ID: school@bank", upi.getText().toString());

        // Menu item 1 starts the add screen for a result; its Intent is kept so the result can be
        // fed back at the end.
        shadowOf(list).clickMenuItem(1);
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddDirectPaymentActivity a = Robolectric.buildActivity(AddDirectPaymentActivity.class, add).setup().get();
        idleUntil(() -> server().lastRequest("GetFeeScheduleList") != null, 5000);
        // Lets the loaded schedule list reach the screen before the picker is opened.
        settle();
        a.findViewById(R.id.txtFeeSchedule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is the add screen's only fragment, so it sits at index 0.
        FeeScheduleDialog dialog = (FeeScheduleDialog) a.getSupportFragmentManager().getFragments().get(0);
        RecyclerView schedules = dialog.getView().findViewById(R.id.recycler_view);
        schedules.measure(0, 0);
        schedules.layout(0, 0, 1000, 2000);
        // Position 1 is the second schedule, id 2, titled Term 2; the save request below sends
        // that id as [2].
        schedules.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.getView().findViewById(R.id.btn_proceed).performClick();
        assertEquals("Term 2", ((TextView) a.findViewById(R.id.txtFeeSchedule)).getText().toString());
        ((TextView) a.findViewById(R.id.txtDop)).setText("May 06, 2025");
        ((EditText) a.findViewById(R.id.edtAmount)).setText("1200");
        ((EditText) a.findViewById(R.id.edtRemarks)).setText("NEFT 42");
        a.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> server().lastRequest("AddMyDirectTransfer") != null, 5000);
        SchoolServer.Request sent = server().lastRequest("AddMyDirectTransfer");
        assertEquals("[2]", sent.body.get("FeeScheduleIds").toString());
        // The amount typed as the text 1200 arrives in the body as the number 1200.0.
        assertEquals(1200.0, sent.body.get("PaymentAmount").getAsDouble(), 0);
        // The server's table grows from the one seeded transfer to two.
        idleUntil(() -> server().table("DirectTransfers").size() == 2, 5000);

        // back on the list, the new transfer shows
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        // Feeding RESULT_OK back makes the list fetch again and show both transfers.
        idleUntil(() -> rows.getAdapter().getItemCount() == 2, 5000);
    }

    @Test
    public void aPaymentNeedsScheduleDateAndAmount() throws Exception {
        Fees.start(FEES);
        Fees.parentOfKiran();
        AddDirectPaymentActivity a = Robolectric.buildActivity(AddDirectPaymentActivity.class,
                new Intent(Fees.app(), AddDirectPaymentActivity.class)).setup().get();
        // Each save stops at the first empty or bad field, in this order: schedule, date, amount,
        // then amount format. Each step fills only the field that the last message named.
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("Please select atleast one fee schedule.", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.txtFeeSchedule)).setText("Term 1");
        // Setting only the label's text is enough to get past the schedule check.
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("Please select the date of payment.", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.txtDop)).setText("May 06, 2025");
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter the paid amount.", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edtAmount)).setText(".");
        // A lone dot is not empty, so it reaches the format check and fails there.
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter a valid amount.", ShadowToast.getTextOfLatestToast());
        // None of the failed saves reached the server.
        assertTrue(server().requests("AddMyDirectTransfer").isEmpty());
    }
}
