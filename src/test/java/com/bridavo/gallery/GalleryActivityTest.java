/*
 * Robolectric tests of the event gallery screen, run against the test server that AppTestHarness
 * starts from JSON tables. Each test starts the server with event rows, logs in as a role, then
 * builds GalleryActivity from an Intent whose extras decide which gallery opens. Tests wait on the
 * list's adapter count, because rows arrive after a request returns. They then check either the
 * next started activity or the fields of the last request the server recorded.
 */
package com.bridavo.gallery;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AddEventActivity;
import com.bridavo.ui.EventDetailActivity;
import com.bridavo.ui.GalleryActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Merges the given tables into the harness's example data and starts the server with the
     * result. The other test classes in this package call it too, always before loginAs and before
     * building any activity.
     */
    static void start(String tablesJson) throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleDataWith(tablesJson).toString());
    }

    /**
     * Two events, and only event 1 lists teacher 11 as a participant. A full gallery therefore
     * shows 2 rows and a teacher-filtered gallery shows 1.
     */
    private static final String EVENTS = "{Events:[{EventId:'1',Title:'Sports Day',FromDate:'01/02/2025',PicCount:2,"
            + "Participants:[{Entity:'Teacher',EntityId:'11'}]},{EventId:'2',Title:'Annual Day',FromDate:'03/02/2025',PicCount:0}]}";

    /** Teacher Tarun's (11) gallery as the screen named by from opens it. */
    private static Intent tarunsGallery(String from) {
        // The extras name the calling screen, the entity kind "Teacher", id 11 and a display name;
        // the tests check that 11 reaches the server as EntityId.
        return new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("extra_activity_from", from).putExtra("extra_entity_for", "Teacher")
                .putExtra("bridavo.intent.extra.ID", 11).putExtra("bridavo.intent.extra.name", "Tarun");
    }

    @Test
    public void galleryListsEventsOpensOneAndAddsEvent() throws Exception {
        start(EVENTS);
        loginAs("sksa_admin");
        GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("extra_activity_from", "Gallery")).setup().get();
        RecyclerView list = a.findViewById(R.id.downloads_recycler);
        // The adapter fills asynchronously, so the test waits for both events before touching any
        // row.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so the menu tap below is checked
        // against the next start and not against this one.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.action_addEvent);
        assertEquals(AddEventActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coordinatorGalleryListsTheTeachersEvents() throws Exception {
        start(EVENTS);
        loginAs("sksa_teacher");
        GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class, tarunsGallery("GalleryCordinator")).setup().get();
        RecyclerView list = a.findViewById(R.id.downloads_recycler);
        // One row, because only event 1 has teacher 11 among its participants.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("11", server().lastRequest("GetEventParticipantDetails").text("EntityId"));
    }

    @Test
    public void teacherSwitchesBetweenAllAndMyGallery() throws Exception {
        start(EVENTS);
        loginAs("sksa_teacher");
        GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("extra_activity_from", "Gallery")).setup().get();
        RecyclerView list = a.findViewById(R.id.downloads_recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        // "My" narrows the list to the logged-in teacher's events (2 rows to 1), and the request
        // carries Entity "Teacher"; "All" then restores both rows.
        shadowOf(a).clickMenuItem(R.id.action_my);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Teacher", server().lastRequest("GetEventParticipantDetails").text("Entity"));
        shadowOf(a).clickMenuItem(R.id.action_all);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
    }

    @Test
    public void adminDeletingAnEventOfATeachersGalleryStaysOnThatGallery() throws Exception {
        // Appends event 3 for teacher 11, so that teacher's gallery holds events 1 and 3. After
        // one is deleted, the expected 1 row means the list was reloaded for the teacher;
        // reloading the whole school gallery would show 2.
        start(EVENTS.replace("PicCount:0}]}", "PicCount:0},{EventId:'3',Title:'Quiz',FromDate:'04/02/2025',PicCount:0,Participants:[{Entity:'Teacher',EntityId:'11'}]}]}"));
        loginAs("sksa_admin");
        GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class, tarunsGallery("GalleryAdmin")).setup().get();
        RecyclerView list = a.findViewById(R.id.downloads_recycler);
        // laidOut is given the 2 events of teacher 11; a long press on the first row raises the
        // delete confirmation.
        AppTestHarness.laidOut(list, 2).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete request is only recorded once it reaches the server. settle then lets the
        // reload that follows it finish before the rows are counted.
        idleUntil(() -> server().lastRequest("DeleteEvent") != null, 5000);
        AppTestHarness.settle();
        // the teacher's other event, not the school's whole gallery
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
