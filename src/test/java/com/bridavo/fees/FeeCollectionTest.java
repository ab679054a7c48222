/*
 * Checks the staff fee-report screens against the PAID seed: the daily summary's per-day totals,
 * the collection list for one day or for a range, and the day book, which opens as a PDF. On these
 * screens textdueDate holds the from date and textFromDate the till date, as the request fields
 * and error messages show. open builds a screen the way a dashboard tile would, with a bare Intent
 * and the full lifecycle.
 */
package com.bridavo.fees;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.CollectionActivity;
import com.bridavo.ui.DailyFeeSummaryActivity;
import com.bridavo.ui.DayBookReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeeCollectionTest {
    /**
     * Receipt 10 (1500) is paid in full by 500 and 1000; receipt 11 (1200) has two heads and no
     * payments; receipt 12 has one cheque payment of 700. The 500 and 700 payments share a day,
     * and the single easy-fee payment belongs to student 3.
     */
    static final String PAID = "{FeeSchedules:[{FeeScheduleId:'1',ScheduleName:'Term 1'},{FeeScheduleId:'2',ScheduleName:'Term 2'}],"
            + "Students:[{StudentId:1,Name:'Kiran',ClassId:1,AdmNo:'A-101',FatherName:'Vijay',SchoolCode:'SKSA',ParentUserId:3},"
            + "{StudentId:3,Name:'Rohan',ClassId:1,AdmNo:'A-103',SchoolCode:'SKSA'}],"
            + "FeeReceipts:[{FeeReceiptId:'10',StudentId:1,FeeScheduleId:'1',Amount:1500},{FeeReceiptId:'11',StudentId:1,FeeScheduleId:'2',Amount:1200,DueDate:'2025-08-10',"
            + "Heads:[{FeeHead:'Tuition',Amount:1000},{FeeHead:'Transport',Amount:200}]},{FeeReceiptId:'12',StudentId:3,FeeScheduleId:'1',Amount:1500}],"
            + "FeePayments:[{FeeReceiptPaymentId:1,FeeReceiptId:'10',PaymentAmount:500,PaymentDate:'2025-03-03',PaymentMode:'Cash',ReceiptNo:'R-1'},"
            + "{FeeReceiptPaymentId:2,FeeReceiptId:'12',PaymentAmount:700,PaymentDate:'2025-03-03',PaymentMode:'Cheque',ReceiptNo:'R-2'},"
            + "{FeeReceiptPaymentId:3,FeeReceiptId:'10',PaymentAmount:1000,PaymentDate:'2025-03-20',PaymentMode:'Cash',ReceiptNo:'R-3'}],"
            + "EasyFeePayments:[{StudentId:3,PaymentAmount:900,PaymentDate:'2025-03-04',ReceiptNo:'E-1'}]}";

    static <T extends androidx.appcompat.app.AppCompatActivity> T open(Class<T> screen) {
        // Creates, starts and resumes the screen with an Intent that names only its class, then
        // returns the activity.
        return Robolectric.buildActivity(screen, new Intent(Fees.app(), screen)).setup().get();
    }

    @Test
    public void dailySummaryAddsUpEachDayBetweenTheDates() throws Exception {
        Fees.start(PAID);
        loginAs("sksa_admin");
        // as the dashboard's "Daily Fee Summary" tile starts it
        DailyFeeSummaryActivity a = open(DailyFeeSummaryActivity.class);
        // Month arguments count from 0: the from date echoed in the request below names March for
        // month 2.
        Fees.pickDate(a, R.id.textdueDate, 2025, 2, 1);
        Fees.pickDate(a, R.id.textFromDate, 2025, 2, 10);
        a.findViewById(R.id.done).performClick();
        RecyclerView days = a.findViewById(R.id.recyclerPreviousWork);
        // Only one day in the range has payments, the third, giving 500 + 700 = 1200. The 1000
        // payment on the twentieth falls outside the range, and the easy-fee payment adds no day
        // of its own.
        idleUntil(() -> days.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Mar 01, 2025", server().lastRequest("DailyFeeReport").text("DateFrom"));
        days.measure(0, 0);
        days.layout(0, 0, 1000, 2000);
        TextView amount = days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtAmount);
        assertEquals("Amount : 1200", amount.getText().toString());
    }

    @Test
    public void collectionListsEachPaymentOfTheDayFromTheGlance() throws Exception {
        Fees.start(PAID);
        loginAs("sksa_admin");
        // as AdminOnGlanceActivity starts it for a day
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class,
                new Intent(Fees.app(), CollectionActivity.class)
                        .putExtra("bridavo.intent.extra.CALL_FROM", "OnGlance")
                        .putExtra("bridavo.intent.extra.DATE", "2025-03-03")).setup().get();
        RecyclerView rows = a.findViewById(R.id.recyclerPreviousWork);
        // Two payments fall on the day given in the extra: R-1 and R-2.
        idleUntil(() -> rows.getAdapter().getItemCount() == 2, 5000);
        // The ISO date extra is sent on in the display form.
        assertEquals("Mar 03, 2025", server().lastRequest("FeeFiguresV3").text("DateTill"));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        TextView name = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtName);
        // The first row is student 1's, shown as the name with the admission code in brackets.
        assertEquals("Kiran(A-101)", name.getText().toString());
    }

    @Test
    public void collectionAsksForBothDatesAtMostTwoMonthsApartAndEasyFeeUsesItsReport() throws Exception {
        // Started with true, this screen calls EasyFeeFiguresV3 below in place of FeeFiguresV3.
        Fees.start(PAID, true);
        loginAs("sksa_admin");
        CollectionActivity a = open(CollectionActivity.class);
        a.findViewById(R.id.done).performClick();
        assertEquals("Please select valid from date.", ShadowToast.getTextOfLatestToast());
        Fees.pickDate(a, R.id.textdueDate, 2024, 11, 1);
        a.findViewById(R.id.done).performClick();
        assertEquals("Please select valid till date.", ShadowToast.getTextOfLatestToast());
        // From the first day of month 11 of one year to the last day of month 2 of the next spans
        // about four months, which is over the limit.
        Fees.pickDate(a, R.id.textFromDate, 2025, 2, 31);
        a.findViewById(R.id.done).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Date difference between from date and till date"));
        // Moving the from date to month 1 shortens the span to two months, which passes.
        Fees.pickDate(a, R.id.textdueDate, 2025, 1, 1);
        a.findViewById(R.id.done).performClick();
        RecyclerView rows = a.findViewById(R.id.recyclerPreviousWork);
        // One row: the only easy-fee payment, 900.
        idleUntil(() -> rows.getAdapter().getItemCount() == 1, 5000);
        assertEquals("-1", server().lastRequest("EasyFeeFiguresV3").text("WingId"));
    }

    @Test
    public void dayBookOpensTheDaysPdf() throws Exception {
        Fees.start(PAID);
        loginAs("sksa_admin");
        // as the dashboard's "Day Book" tile starts it
        DayBookReportActivity a = open(DayBookReportActivity.class);
        a.findViewById(R.id.done).performClick();
        assertEquals("Please select valid from date.", ShadowToast.getTextOfLatestToast());
        // The day book needs only one date: day 3 of month 2.
        Fees.pickDate(a, R.id.textFromDate, 2025, 2, 3);
        a.findViewById(R.id.done).performClick();
        // The PDF Intent is started after a server round trip, so the test waits with peek, which
        // leaves the Intent queued for getNextStartedActivity.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view Intent's URI is fetched from the server to read the PDF text.
        String pdf = Fees.fetch(view.getData().toString());
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("R-2  Cheque  700"));
        // The day's total is 500 + 700.
        assertTrue(pdf.contains("Total 1200.0"));
    }
}
