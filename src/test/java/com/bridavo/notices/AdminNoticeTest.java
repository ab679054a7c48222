package com.bridavo.notices;

import static com.bridavo.notices.Notes.laidOut;
import static com.bridavo.notices.Notes.row;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.AdminNoticeActivity;
import com.bridavo.ui.ViewDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdminNoticeTest {

    @Test
    public void adminReadsDaysNoticesFromGlance() throws Exception {
        Notes.start(NoticeDashboardTest.NOTICES.replace("NoticeCreationDate:'02/01/2025',EntityFor:'Class'", "NoticeCreationDate:'02/02/2025',EntityFor:'Class'"));
        loginAs("sksa_admin");
        Intent glance = new Intent().setClassName("com.bridavo", AdminNoticeActivity.class.getName())
                .putExtra("bridavo.intent.extra.CALL_FROM", "OnGlance").putExtra("bridavo.intent.extra.DATE", "2025-02-01");
        AdminNoticeActivity notices = Robolectric.buildActivity(AdminNoticeActivity.class, glance).setup().get();
        RecyclerView list = laidOut(notices.findViewById(R.id.recyclerPreviousWork), 3);
        assertEquals("Notices", notices.getSupportActionBar().getTitle().toString());
        assertEquals("Bus route", ((TextView) row(list, 0).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Asha Admin", ((TextView) row(list, 0).findViewById(R.id.txtTeacherName)).getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txtClassName).getVisibility());
        row(list, 2).performClick();
        Intent details = shadowOf(notices).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("bridavo.intent.extra.WORK_ID", -1));

        glance.putExtra("bridavo.intent.extra.DATE", "2025-02-02");
        list = laidOut(Robolectric.buildActivity(AdminNoticeActivity.class, glance).setup().get().findViewById(R.id.recyclerPreviousWork), 1);
        assertEquals("I-A", ((TextView) row(list, 0).findViewById(R.id.txtClassName)).getText().toString());
        assertEquals("2025-02-02", server().lastRequest("NoticeSummaryWithSort").text("Date"));
    }
}
