/*
 * Checks NoticeSeenActivity's list of who saw a notice and who watched a video, together with the
 * seen times the server holds. Each intent is built the way the opening screen builds it, and then
 * the names in rows 0 to 2 are read.
 */
package com.bridavo.notices;

import static com.bridavo.testing.AppTestHarness.row;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.NoticeSeenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeSeenTest {

    /**
     * Returns the txtName text of the row at position.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void adminSeesWhoReadNoticeAndVideo() throws Exception {
        // Seeds one notice sighting, notice 2 by id 1, and one video view, video 7 by student 3.
        Notes.start(NoticeDashboardTest.NOTICES.replace("]}", "],NoticeSeens:[{NoticeId:2,Id:'1',SeenAt:'Feb 03 2025 09:05AM'}],"
                + "VideoViews:[{ViewId:'1',VideoId:7,StudentId:'3',SeenAt:'Feb 04 2025 03:07PM'}]}"));
        loginAs("sksa_admin");
        // as ViewDetailsActivity opens it for a notice
        Intent notice = new Intent().setClassName("com.bridavo", NoticeSeenActivity.class.getName())
                .putExtra("bridavo.intent.extra.ID", 2).putExtra("bridavo.intent.extra.CALL_FROM", "PreviousNoticeFragment");
        // Notice 2 is for Class 1, so the header row reads Class(1/2). Kiran's row carries the
        // stored time with the hour's leading zero dropped, 09:05AM shown as 9:05AM, and Rohan's
        // row has no time.
        RecyclerView list = laidOut(Robolectric.buildActivity(NoticeSeenActivity.class, notice).setup().get().findViewById(R.id.recyclerPreviousWork), 3);
        assertEquals("Class(1/2)", name(list, 0));
        assertEquals("Kiran(Feb 03 2025 9:05AM)", name(list, 1));
        assertEquals("Rohan", name(list, 2));
        // as StandardVideoFragment opens it for a video of class 1
        Intent video = new Intent().setClassName("com.bridavo", NoticeSeenActivity.class.getName())
                .putExtra("bridavo.intent.extra.ID", 7).putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra("bridavo.intent.extra.CALL_FROM", "Video");
        // For video 7 of class 1 only Rohan, student 3, has a time, with 03:07PM shown as 3:07PM.
        list = laidOut(Robolectric.buildActivity(NoticeSeenActivity.class, video).setup().get().findViewById(R.id.recyclerPreviousWork), 3);
        assertEquals("Kiran", name(list, 1));
        assertEquals("Rohan(Feb 04 2025 3:07PM)", name(list, 2));
        // The class id from the intent is sent as ClassId.
        assertEquals("1", server().lastRequest("VideoSeenList").text("ClassId"));
    }
}
