/*
 * Tests adding and editing gallery events. The tests create an event with a picked cover image,
 * edit one with the video switch on, and follow a new event through the gallery, an edit and the
 * parent's glance screen. Each test seeds the server through GalleryActivityTest.start and logs in
 * as the admin. openFromGallery clicks the first row of the gallery's event list and builds
 * EventDetailActivity from the intent that click started.
 */
package com.bridavo.gallery;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;


import com.bridavo.R;
import com.bridavo.ui.AddEventActivity;
import com.bridavo.ui.EventDetailActivity;
import com.bridavo.ui.GalleryActivity;
import com.bridavo.ui.StudentOnGlanceActivity;
import com.google.gson.Gson;

import app.school.model.EventItem;
import app.util.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddEventActivityTest {

    @Test
    public void addsEventWithCoverAndOpensIt() throws Exception {
        GalleryActivityTest.start("{Events:[]}");
        loginAs("sksa_admin");
        AddEventActivity a = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtTitle)).setText("Science Fair");
        ((EditText) a.findViewById(R.id.edtContent)).setText("Projects");
        a.findViewById(R.id.imgCamera).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        // The camera icon launches a chooser intent; its result is fed back by hand with a PNG
        // written to the cache.
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PickedFiles.uriFor(png)));
        a.findViewById(R.id.btnSave).performClick();
        // A new event's save ends by starting EventDetailActivity, so the test waits for that
        // intent rather than for the screen to finish.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000);
        assertEquals(EventDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Science Fair", server().lastRequest("AddEventFromApp2").text("Title"));
        // MainImg carries the uploaded cover's URL on the local test server, not the picked file's
        // URI.
        assertTrue(server().lastRequest("AddEventFromApp2").text("MainImg").startsWith("http://127.0.0.1:"));
        assertEquals(1, server().table("Events").size());
    }

    @Test
    public void updatesEventAndChecksVideoLink() throws Exception {
        GalleryActivityTest.start("{Events:[{EventId:'1',Title:'Old',FromDate:'Feb 01 2025 10:00AM',ToDate:'Feb 01 2025 10:00AM'}]}");
        loginAs("sksa_admin");
        // The same fields as the seeded row, parsed into an EventItem and passed as the diary_item
        // extra, put the screen into editing event 1.
        EventItem item = new Gson().fromJson("{EventId:'1',Title:'Old',FromDate:'Feb 01 2025 10:00AM',ToDate:'Feb 01 2025 10:00AM'}", EventItem.class);
        AddEventActivity a = Robolectric.buildActivity(AddEventActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddEventActivity.class)
                .putExtra("bridavo.intent.extra.diary_item", item)).setup().get();
        // FromDate's stored form is shown reformatted as month abbreviation, day, comma and year.
        assertEquals("Feb 01, 2025", ((TextView) a.findViewById(R.id.txtStartDate)).getText().toString());
        ((android.widget.CompoundButton) a.findViewById(R.id.switch_compat)).setChecked(true);
        a.findViewById(R.id.btnSave).performClick();
        // With the video switch on, an empty link blocks the save before any request, so
        // EditEventFromApp is never sent.
        assertEquals("Please enter youtube link.", ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("EditEventFromApp"));
        ((EditText) a.findViewById(R.id.edtTitle)).setText("New");
        ((EditText) a.findViewById(R.id.edtVideo)).setText("https://youtu.be/abc");
        a.findViewById(R.id.btnSave).performClick();
        idleUntil(a::isFinishing, 5000);
        // An edit finishes with RESULT_OK, and the server row's Title is changed in place.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("New", server().find("Events", "EventId", "1").get("Title").getAsString());
    }

    private static EventDetailActivity openFromGallery() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("extra_activity_from", "Gallery")).setup().get();
        // Clicks the gallery's first row, which in these tests is the only event.
        laidOut(gallery.findViewById(R.id.downloads_recycler), 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        return Robolectric.buildActivity(EventDetailActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
    }

    @Test
    public void addedAndEditedEventOpensFromTheGalleryOnItsDayAndCountsOnTheChildsGlance() throws Exception {
        GalleryActivityTest.start("{Events:[]}");
        loginAs("sksa_admin");
        AddEventActivity a = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        // The start date the new-event screen shows before any pick; the saved event must show
        // this same day in the gallery, both before and after an edit.
        String day = ((TextView) a.findViewById(R.id.txtStartDate)).getText().toString();
        ((EditText) a.findViewById(R.id.edtTitle)).setText("Science Fair");
        a.findViewById(R.id.btnSave).performClick();
        idleUntil(a::isFinishing, 5000);
        EventDetailActivity detail = openFromGallery();
        assertEquals(day, ((TextView) detail.findViewById(R.id.txtDate)).getText().toString());
        // Menu item 3 starts AddEventActivity with this event; saving it unchanged must keep the
        // day.
        shadowOf(detail).clickMenuItem(3);
        AddEventActivity edit = Robolectric.buildActivity(AddEventActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.btnSave).performClick();
        idleUntil(edit::isFinishing, 5000);
        assertEquals(day, ((TextView) openFromGallery().findViewById(R.id.txtDate)).getText().toString());
        // Switches to the parent with student 1 chosen, the same two steps Fees.parentOfKiran
        // takes in the fee tests.
        loginAs("sksa_parent");
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        StudentOnGlanceActivity glance = Robolectric.buildActivity(StudentOnGlanceActivity.class).setup().get();
        // settle lets the glance screen finish loading, after which tvEvents counts the one event.
        settle();
        assertEquals("1", ((TextView) glance.findViewById(R.id.tvEvents)).getText().toString());
    }
}
