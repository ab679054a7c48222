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

    static void start(String tablesJson) throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleDataWith(tablesJson).toString());
    }

    private static final String EVENTS = "{Events:[{EventId:'1',Title:'Sports Day',FromDate:'01/02/2025',PicCount:2,"
            + "Participants:[{Entity:'Teacher',EntityId:'11'}]},{EventId:'2',Title:'Annual Day',FromDate:'03/02/2025',PicCount:0}]}";

    @Test
    public void galleryListsEventsOpensOneAndAddsEvent() throws Exception {
        start(EVENTS);
        loginAs("sksa_admin");
        GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("extra_activity_from", "Gallery")).setup().get();
        RecyclerView list = a.findViewById(R.id.downloads_recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.action_addEvent);
        assertEquals(AddEventActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coordinatorGalleryListsTheTeachersEvents() throws Exception {
        start(EVENTS);
        loginAs("sksa_teacher");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("extra_activity_from", "GalleryCordinator").putExtra("extra_entity_for", "Teacher")
                .putExtra("bridavo.intent.extra.ID", 11).putExtra("bridavo.intent.extra.name", "Tarun");
        GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.downloads_recycler);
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
        shadowOf(a).clickMenuItem(R.id.action_my);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Teacher", server().lastRequest("GetEventParticipantDetails").text("Entity"));
        shadowOf(a).clickMenuItem(R.id.action_all);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
    }
}
