/*
 * Tests the admin's approval tabs and the details screen they open. Covered are approving,
 * rejecting, a refusal from the server, the seen list of approved work, running without a network,
 * and closing the screen before answers arrive. Each test passes its data to Works.start, logs in,
 * and reaches rows through list(), which finds a tab's fragment and its RecyclerView.
 * ApprovalStatus reads 0 for pending, 1 for approved and 2 for rejected in the assertions.
 */
package com.bridavo.homework;

import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.Fragment.ApprovedWorkFragment;
import com.bridavo.Fragment.UnapprovedWorkFragment;
import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.ApproveWorkTabActivity;
import com.bridavo.ui.ViewDetailsActivity;
import com.bridavo.ui.WorkSeenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApproveWorkTest {

    /**
     * Work 7 is pending (ApprovalStatus 0) and work 8 is already approved by 1, so each tab starts
     * with one row. Dates here use a text month with AM/PM.
     */
    public static final String WORKS = "{Works:[{WorkId:7,ClassId:1,TeacherId:11,WorkType:'Homework',Description:'Learn table of 2',Class:'I - A',"
            + "Subject:'Maths',TeacherName:'Tarun Teacher',WorkDate:'Feb 03 2025 12:00AM',WorkCreationDate:'Feb 02 2025 09:00AM',IsComment:false,ApprovalStatus:0,Images:[]},"
            + "{WorkId:8,ClassId:1,TeacherId:11,WorkType:'Test',Description:'Spelling test',Class:'I - A',Subject:'English',TeacherName:'Tarun Teacher',"
            + "WorkDate:'Feb 04 2025 12:00AM',WorkCreationDate:'Feb 02 2025 09:00AM',IsComment:true,ApprovalStatus:1,ApprovedById:1,Images:[]}]}";

    /** WORKS and another teacher's: 7 is Tarun's own, 8 the admin approved; 9 is pending, 10 Tarun approved. */
    public static final String WITH_OTHERS = WORKS.replace("]}", ",{WorkId:9,ClassId:2,TeacherId:12,WorkType:'Homework',Description:'Read page 4',Class:'II - A',Subject:'English',"
                + "TeacherName:'Mina',WorkDate:'Feb 05 2025 12:00AM',WorkCreationDate:'Feb 03 2025 09:00AM',IsComment:false,ApprovalStatus:0,Images:[]},"
                + "{WorkId:10,ClassId:2,TeacherId:12,WorkType:'Homework',Description:'Sing',Class:'II - A',Subject:'Music',TeacherName:'Mina',"
                + "WorkDate:'Feb 05 2025 12:00AM',WorkCreationDate:'Feb 03 2025 09:00AM',IsComment:false,ApprovalStatus:1,ApprovedById:11,Images:[]}]}");

    /**
     * Both tab fragments use the same recyclerUnapprovedWork id, so the fragment class picks the
     * tab. This fails the test when no fragment of that class is attached.
     */
    public static RecyclerView list(ApproveWorkTabActivity a, Class<?> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recyclerUnapprovedWork);
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    @Test
    public void adminApprovesPendingWork() throws Exception {
        Works.start(WORKS);
        loginAs("sksa_admin");
        ApproveWorkTabActivity tabs = Robolectric.buildActivity(ApproveWorkTabActivity.class).setup().get();
        laidOut(list(tabs, ApprovedWorkFragment.class), 1);
        // The pending tab shows only work 7. A click on it passes the id as the int WORK_ID extra.
        RecyclerView pending = laidOut(list(tabs, UnapprovedWorkFragment.class), 1);
        Works.click(pending, 0);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(7, open.getIntExtra("bridavo.intent.extra.WORK_ID", 0));
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, open).setup().get();
        Button approve = details.findViewById(R.id.btnSave);
        // For pending work the save button is labelled "Approve".
        assertEquals("Approve", approve.getText().toString());
        approve.performClick();
        idleUntil(details::isFinishing, 5000);
        assertEquals("Work approved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server().find("Works", "WorkId", "7").get("ApprovalStatus").getAsString());
        // After approval the row reads status 1 and ApprovedById 1, the same approver value work 8
        // carries.
        assertEquals("1", server().find("Works", "WorkId", "7").get("ApprovedById").getAsString());
    }

    @Test
    public void adminOpensTheSeenListOfApprovedWork() throws Exception {
        Works.start(WORKS);
        loginAs("sksa_admin");
        ApproveWorkTabActivity tabs = Robolectric.buildActivity(ApproveWorkTabActivity.class).setup().get();
        // The approved tab's only row is work 8.
        Works.click(laidOut(list(tabs, ApprovedWorkFragment.class), 1), 0);
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // Menu item 3 opens the seen list. It must be visible for approved work and starts
        // WorkSeenActivity with id 8.
        assertTrue(details.getToolbar().getMenu().findItem(3).isVisible());
        shadowOf(details).clickMenuItem(3);
        Intent seen = shadowOf(details).getNextStartedActivity();
        assertEquals(WorkSeenActivity.class.getName(), seen.getComponent().getClassName());
        assertEquals(8, seen.getIntExtra("bridavo.intent.extra.ID", 0));
    }

    @Test
    public void workAddedThroughTheScreenShowsItsDueDayToTheApproverAndThenTheParent() throws Exception {
        // A single teacher class, for teacher 11 in class 1 with subject 3, is enough for the add
        // screen to create a work.
        Works.start("{TeacherClasses:[{TeacherClassId:5,TeacherId:11,ClassId:1,SubjectId:3}]}");
        String due = Works.addThroughScreen(R.id.chkHomework);
        loginAs("sksa_admin");
        ApproveWorkTabActivity tabs = Robolectric.buildActivity(ApproveWorkTabActivity.class).setup().get();
        RecyclerView pending = laidOut(list(tabs, UnapprovedWorkFragment.class), 1);
        // The due-date text from the add screen must appear unchanged in the pending list, the
        // details, the DATE extra of the approved tab, and the parent's list.
        assertEquals(due, AppTestHarness.text(pending, 0, R.id.txt_date));
        Works.click(pending, 0);
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertEquals(due, ((TextView) details.findViewById(R.id.txtDummyDate)).getText().toString());
        details.findViewById(R.id.btnSave).performClick();
        idleUntil(details::isFinishing, 5000);
        // A fresh tab activity is built so that the approved list is fetched again after the
        // approval.
        ApproveWorkTabActivity again = Robolectric.buildActivity(ApproveWorkTabActivity.class).setup().get();
        Works.click(laidOut(list(again, ApprovedWorkFragment.class), 1), 0);
        assertEquals(due, shadowOf(again).getNextStartedActivity().getStringExtra("bridavo.intent.extra.DATE"));
        RecyclerView childs = laidOut(ParentWorksTest.parentOpens("Homework").findViewById(R.id.recyclerPreviousWork), 1);
        assertEquals(due, AppTestHarness.text(childs, 0, R.id.txt_date));
        // given today, it counts as assigned on the child's glance
        com.bridavo.ui.StudentOnGlanceActivity glance = Robolectric.buildActivity(com.bridavo.ui.StudentOnGlanceActivity.class).setup().get();
        AppTestHarness.settle();
        // The child's glance counts the new homework as assigned, because it was added today.
        assertEquals("1", ((TextView) glance.findViewById(R.id.tvHWAssigned)).getText().toString());
    }

    @Test
    public void adminRejectsWorkAndServerRefusal() throws Exception {
        Works.start(WORKS);
        loginAs("sksa_admin");
        ApproveWorkTabActivity tabs = Robolectric.buildActivity(ApproveWorkTabActivity.class).setup().get();
        Works.click(laidOut(list(tabs, UnapprovedWorkFragment.class), 1), 0);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, open).setup().get();
        // Deleting work 7's row before rejecting makes the server refuse with "Record not found".
        // The details screen must stay open then.
        server().table("Works").remove(0);
        details.findViewById(R.id.btnCancel).performClick();
        idleUntil(() -> "Record not found".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A minimal row for 7 is put back. The second reject then succeeds and sets ApprovalStatus
        // 2.
        server().table("Works").add(com.google.gson.JsonParser.parseString("{WorkId:7,ApprovalStatus:0}"));
        details.findViewById(R.id.btnCancel).performClick();
        idleUntil(details::isFinishing, 5000);
        assertEquals("2", server().find("Works", "WorkId", "7").get("ApprovalStatus").getAsString());
    }

    @Test
    public void withoutNetworkNothingIsAskedOrApproved() throws Exception {
        Works.start(WORKS);
        loginAs("sksa_admin");
        ApproveWorkTabActivity tabs = Robolectric.buildActivity(ApproveWorkTabActivity.class).setup().get();
        Works.click(laidOut(list(tabs, UnapprovedWorkFragment.class), 1), 0);
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, approving shows no_network and sends no MarkWorkApproved
        // request. Opening the tabs again shows the same toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        details.findViewById(R.id.btnSave).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(null, server().lastRequest("MarkWorkApproved"));
        Robolectric.buildActivity(ApproveWorkTabActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminLeavesTheApprovalsBeforeTheyArrive() throws Exception {
        Works.start("{Works:[]}");
        loginAs("sksa_admin");
        // Holding the server's lock keeps its answers back while the screen runs through its whole
        // lifecycle to destroy.
        synchronized (server()) { // the server answers once the screen is closed
            Robolectric.buildActivity(ApproveWorkTabActivity.class).setup().pause().stop().destroy();
        }
        // The test has no assertion. It passes as long as nothing throws when the held-back
        // answers arrive after the screen is gone.
        AppTestHarness.settle();
    }
}
