/*
 * Checks the two lists of NoticeDashboardTabActivity, notices for the user and the user's own, for
 * a teacher and a parent. NOTICES holds four notices, each addressed to one kind of recipient, and
 * notice builds one such record. list finds a shown fragment's RecyclerView and waits for the
 * expected row count. The tests check which titles land in which list and in what order, the
 * GetRelevantNotices requests, a notice without a due date, and paging past 20 rows in both lists.
 */
package com.bridavo.notices;

import static com.bridavo.testing.AppTestHarness.row;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.Fragment.MyNoticeListFragment;
import com.bridavo.Fragment.NoticeForMeListFragment;
import com.bridavo.R;
import com.bridavo.ui.NoticeDashboardTabActivity;
import com.bridavo.ui.ViewDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeDashboardTest {

    /**
     * Notice 1 is for Teacher 11, notice 2 for Class 1, notice 3 for the whole School with id 0,
     * and notice 4 for Student 2.
     */
    static final String NOTICES = "{Notices:["
            + notice(1, "Staff meeting", "Teacher", "11") + "," + notice(2, "Class picnic", "Class", "1") + ","
            + notice(3, "Holiday", "School", "0") + "," + notice(4, "Bus route", "Student", "2") + "]}";

    static String notice(int id, String title, String entity, String ids) {
        // The due date is 02/0 followed by the id and /2025, so ids 1 to 9 get distinct days. Each
        // notice is created by user 1 and names its recipient in both Entities and Recipients.
        return "{NoticeId:" + id + ",Title:'" + title + "',Description:'About " + title + "',CreatedById:'1',NoticeDateTime:'02/0" + id + "/2025',"
                + "NoticeCreationDate:'02/01/2025',EntityFor:'" + entity + "',Entities:[{Name:'" + entity + "',OtherInfo:'" + ids + "'}],"
                + "Recipients:[{ForEntity:'" + entity + "',ForEntityIds:'" + ids + "'}]}";
    }

    /**
     * Finds the first attached fragment of the page's class and returns its list once that list
     * shows count rows. A page that is not attached fails the test.
     */
    private static RecyclerView list(NoticeDashboardTabActivity tabs, Class<? extends Fragment> page, int count) throws Exception {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return laidOut(f.getView().findViewById(R.id.recyclerPreviousWork), count);
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    @Test
    public void teacherReadsNoticesForMeAndMine() throws Exception {
        Notes.start(NOTICES);
        loginAs("sksa_teacher");
        NoticeDashboardTabActivity tabs = Robolectric.buildActivity(NoticeDashboardTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The teacher sees two notices: the School notice and the one for Teacher 11.
        RecyclerView forMe = list(tabs, NoticeForMeListFragment.class, 2);
        assertEquals("Holiday", ((TextView) row(forMe, 0).findViewById(R.id.txt_titile)).getText().toString());
        assertEquals("Staff meeting", ((TextView) row(forMe, 1).findViewById(R.id.txt_titile)).getText().toString());
        // At least one request carries UserId 2.
        assertTrue(server().requests("GetRelevantNotices").stream().anyMatch(r -> r.text("UserId").equals("2")));
        row(forMe, 1).performClick();
        Intent details = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the notice id as an int extra, here 1 for Staff meeting.
        assertEquals(1, details.getIntExtra("bridavo.intent.extra.WORK_ID", -1));
        // The request sent with an empty UserId carries Id 11, the id the Staff meeting notice
        // names for its Teacher recipient.
        assertEquals("11", server().requests("GetRelevantNotices").stream().filter(r -> r.text("UserId").isEmpty()).findFirst().get().text("Id"));
        list(tabs, MyNoticeListFragment.class, 2);
    }

    @Test
    public void parentNoticesComeThroughChildAndClass() throws Exception {
        Notes.start(NOTICES);
        loginAs("sksa_parent");
        NoticeDashboardTabActivity tabs = Robolectric.buildActivity(NoticeDashboardTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The parent gets three notices, with Bus route on top and Class picnic last; the middle
        // row is not checked.
        RecyclerView forMe = list(tabs, NoticeForMeListFragment.class, 3);
        assertEquals("Bus route", ((TextView) row(forMe, 0).findViewById(R.id.txt_titile)).getText().toString());
        assertEquals("Class picnic", ((TextView) row(forMe, 2).findViewById(R.id.txt_titile)).getText().toString());
        // Holiday is the only row in the parent's own list.
        assertEquals("Holiday", ((TextView) row(list(tabs, MyNoticeListFragment.class, 1), 0).findViewById(R.id.txt_titile)).getText().toString());
    }

    @Test
    public void noticeWithoutDueDateIsListed() throws Exception {
        // Notice 3 with its NoticeDateTime field removed must still be listed.
        Notes.start("{Notices:[" + notice(3, "Holiday", "School", "0").replace("NoticeDateTime:'02/03/2025',", "") + "]}");
        loginAs("sksa_teacher");
        NoticeDashboardTabActivity tabs = Robolectric.buildActivity(NoticeDashboardTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Holiday", ((TextView) row(list(tabs, NoticeForMeListFragment.class, 1), 0).findViewById(R.id.txt_titile)).getText().toString());
    }

    @Test
    public void teacherScrollsBothListsToSecondPage() throws Exception {
        StringBuilder notices = new StringBuilder("{Notices:[");
        // Builds 22 School notices all due on 02/01/2025. For i = 12 the date first comes out as
        // 02/012/2025, and the replace turns it into 02/01/2025; for i = 1 the text is left as it
        // was.
        for (int i = 1; i <= 22; i++) notices.append(i > 1 ? "," : "").append(notice(i, "Notice " + i, "School", "0").replace("02/0" + i + "/", "02/01/"));
        Notes.start(notices.append("]}").toString());
        loginAs("sksa_teacher");
        NoticeDashboardTabActivity tabs = Robolectric.buildActivity(NoticeDashboardTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Class<? extends Fragment> page : java.util.Arrays.asList(NoticeForMeListFragment.class, MyNoticeListFragment.class)) {
            // Each list first shows 20 rows, with Notice 22 on top.
            RecyclerView list = list(tabs, page, 20);
            assertEquals("Notice 22", ((TextView) row(list, 0).findViewById(R.id.txt_titile)).getText().toString());
            // A list 300 pixels high lets the long scroll reach the end and load the second page.
            // After that all 22 rows show, with Notice 1 last.
            list.layout(0, 0, 1000, 300);
            list.scrollBy(0, 100000);
            laidOut(list, 22);
            assertEquals("Notice 1", ((TextView) row(list, 21).findViewById(R.id.txt_titile)).getText().toString());
        }
        // Exactly two requests carry ChunkStart 3, one from each list's second page.
        assertEquals(2, server().requests("GetRelevantNotices").stream().filter(r -> r.text("ChunkStart").equals("3")).count());
    }
}
