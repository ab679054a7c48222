/*
 * Checks the easy-fee screens, where a student owes one lump total instead of a receipt per
 * schedule. The parent screen shows what is due on its first tab and the payment history on its
 * second. The staff screen, opened by admission code, shows payments first and what is due second.
 * EASY seeds one student with a balance left and one student fully paid.
 */
package com.bridavo.fees;

import static com.bridavo.fees.FeeDetailsTest.row;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.AdminEasyFeeDetailsActivity;
import com.bridavo.ui.ParentEasyFeeDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EasyFeeTest {
    /**
     * Student 1 owes 1500 and has paid 500 + 400, which leaves 600; student 3 owes 900 and has
     * paid 900, which leaves nothing.
     */
    static final String EASY = "{Students:[{StudentId:1,Name:'Kiran',ClassId:1,AdmNo:'A-101',SchoolCode:'SKSA',ParentUserId:3,EasyFeeTotal:1500},"
            + "{StudentId:3,Name:'Rohan',ClassId:1,AdmNo:'A-103',SchoolCode:'SKSA',EasyFeeTotal:900}],"
            + "EasyFeePayments:[{StudentId:1,PaymentAmount:500,PaymentDate:'2025-03-04',ReceiptNo:'E-1',PaymentMode:'Cash'},"
            + "{StudentId:1,PaymentAmount:400,PaymentDate:'2025-04-04',ReceiptNo:'E-2',PaymentMode:'UPI'},"
            + "{StudentId:3,PaymentAmount:900,PaymentDate:'2025-03-04',ReceiptNo:'E-3'}]}";

    @Test
    public void parentSeesWhatIsDueAndTheHistory() throws Exception {
        Fees.start(EASY, true);
        Fees.parentOfKiran();
        // as the parent dashboard's "Fee" tile starts it in an easy-fee school
        ParentEasyFeeDetailsActivity a = Robolectric.buildActivity(ParentEasyFeeDetailsActivity.class,
                new Intent(Fees.app(), ParentEasyFeeDetailsActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerFeePayment);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000);
        // The student is requested by id, here 1.
        assertEquals("1", server().lastRequest("GetEasyFeeForStudent").text("Id"));
        // 1500 − 500 − 400 = 600 due, shown in the first tab's single row.
        assertEquals("Fee due: 600", ((TextView) row(list, 0).findViewById(R.id.txt_freeTeachers)).getText().toString().trim());
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The history tab refills the same list with both payments, and row 1 is the 400 payment.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("Payment Date: Apr 04, 2025", ((TextView) row(list, 1).findViewById(R.id.txtDueDate)).getText().toString());
    }

    @Test
    public void staffSeeEasyFeePaymentsAndNothingDueOnceAllIsPaid() throws Exception {
        Fees.start(EASY, true);
        loginAs("sksa_admin");
        // as SearchStudentActivity starts it in an easy-fee school
        AdminEasyFeeDetailsActivity a = Robolectric.buildActivity(AdminEasyFeeDetailsActivity.class, new Intent(Fees.app(), AdminEasyFeeDetailsActivity.class)
                .putExtra("bridavo.intent.extra.Student Admission Code", "A-103")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerPreviousWork);
        // One row: student 3's single payment of 900, found through admission code A-103.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Student Name: Rohan", ((TextView) a.findViewById(R.id.txtStudentName)).getText().toString());
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Switching tabs makes a second request to the server.
        idleUntil(() -> server().requests("GetEasyFeeForStudent").size() == 2, 5000);
        // 900 paid against 900 owed leaves nothing due, so the empty-state view shows instead of
        // rows.
        idleUntil(() -> a.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE, 5000);
    }
}
