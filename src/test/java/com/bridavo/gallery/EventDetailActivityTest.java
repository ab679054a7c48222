/*
 * Tests the event detail screen for an admin: the picture grid and its slide, deleting a picture,
 * editing and deleting the event, adding pictures from the photo picker, and stopping scheduled
 * main-thread work after destroy. screen seeds EVENTS, logs in and builds the activity from a
 * parcelled EventItem, and open also sets it up. pick taps the grid's add tile and returns a
 * picker result to the screen. Sub-event 5 has two pictures, so the grid starts with three tiles,
 * two pictures and the add tile; most tests wait for that count before acting.
 */
package com.bridavo.gallery;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.AddEventActivity;
import com.bridavo.ui.EventDetailActivity;
import com.bridavo.ui.ImageSlideActivtiy;
import com.google.gson.Gson;

import app.school.model.EventItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {

    static final String EVENTS = "{Events:[{EventId:'1',Title:'Sports Day',Details:'Races and games',FromDate:'Feb 01 2025 10:00AM',"
            + "PicCount:2,SubEvents:[{SubEventId:'5',PicCount:2,Participants:[{Entity:'Student',Info:[{Name:'Kiran'}]}]}]}]}";

    private EventDetailActivity open() throws Exception {
        return screen().setup().get();
    }

    private org.robolectric.android.controller.ActivityController<EventDetailActivity> screen() throws Exception {
        GalleryActivityTest.start(EVENTS);
        loginAs("sksa_admin");
        // The parcelled item has no Details, so the description the tests see has to come from the
        // server's answer.
        EventItem item = new Gson().fromJson("{EventId:'1',Title:'Sports Day',FromDate:'Feb 01 2025 10:00AM',PicCount:2}", EventItem.class);
        item.setEnabled(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
                .putExtra("bridavo.intent.extra.diary_item", item);
        return Robolectric.buildActivity(EventDetailActivity.class, intent);
    }

    /** Taps the add tile and hands the photo picker's answer back with the picked items. */
    private static void pick(EventDetailActivity a, RecyclerView grid, android.net.Uri first, android.net.Uri... more) {
        // Laying out the grid creates holders, so the add tile at position 2 can be clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 3000);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Idling runs the click's queued work, so the picker start is recorded before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first uri is both the data and the first clip item, and any others follow as clip
        // items, so the screen gets every pick whether it reads the data or the clip.
        android.content.ClipData clip = android.content.ClipData.newRawUri("", first);
        for (android.net.Uri uri : more) clip.addItem(new android.content.ClipData.Item(uri));
        Intent picked = new Intent().setData(first);
        picked.setClipData(clip);
        // Answering the captured start intent makes the result match the request the screen made.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), android.app.Activity.RESULT_OK, picked);
    }

    @Test
    public void showsPicturesOpensSlideAndDeletesOnePicture() throws Exception {
        EventDetailActivity a = open();
        RecyclerView grid = a.findViewById(R.id.recylerView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 3, 5000);
        assertEquals("Races and games", ((TextView) a.findViewById(R.id.txtDescription)).getText().toString());
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 3000);
        // Tapping the second picture opens the slide with the full image list.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent slide = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), slide.getComponent().getClassName());
        // Paths end in Events/SKSA/<event>/<sub-event>/<n>.jpg with n counting from 1, so index 1
        // is 2.jpg.
        assertTrue(slide.getStringArrayListExtra("bridavo.intent.extra.IMAGES").get(1).endsWith("Events/SKSA/1/5/2.jpg"));
        // The cross on tile 0 asks for confirmation, and the positive button removes 1.jpg.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgCross).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> grid.getAdapter().getItemCount() == 2, 5000);
        assertEquals("1.jpg", server().lastRequest("RemoveEventImage.php").text("PicName"));
        // the reloaded gallery's slide holds the one picture left
        grid.layout(0, 0, 1000, 3000);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, shadowOf(a).getNextStartedActivity().getStringArrayListExtra("bridavo.intent.extra.IMAGES").size());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerParticipant)).getAdapter().getItemCount()); // its participant, once
    }

    @Test
    public void opensFromTheEventIdsAloneAndShowsThePictures() throws Exception {
        GalleryActivityTest.start(EVENTS);
        loginAs("sksa_admin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
                .putExtra("bridavo.intent.extra.ID", 1).putExtra("bridavo.intent.extra.SUBID", 5);
        EventDetailActivity a = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.recylerView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 3, 5000);
        assertEquals("Races and games", ((TextView) a.findViewById(R.id.txtDescription)).getText().toString());
    }

    @Test
    public void adminEditsAndDeletesTheEvent() throws Exception {
        EventDetailActivity a = open();
        // This menu item id starts AddEventActivity with the event parcelled under the diary_item
        // extra.
        shadowOf(a).clickMenuItem(3);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(AddEventActivity.class.getName(), edit.getComponent().getClassName());
        EventItem edited = edit.getParcelableExtra("bridavo.intent.extra.diary_item");
        assertEquals("1", edited.getEventId());
        edited.setTitle("Sports Week");
        // Returning an edited item with RESULT_OK updates the title shown on this screen.
        shadowOf(a).receiveResult(edit, android.app.Activity.RESULT_OK, new Intent().putExtra("bridavo.intent.extra.diary_item", edited));
        assertEquals("Sports Week", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        // This menu item id deletes the event after confirmation; the screen then finishes and
        // sets the static dataChanged flag.
        shadowOf(a).clickMenuItem(2);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(a::isFinishing, 5000);
        assertEquals(0, server().table("Events").size());
        assertTrue(EventDetailActivity.dataChanged);
    }

    @Test
    public void adminAddsPicturesFromThePhotoPicker() throws Exception {
        // The media permission is granted before the screen starts, so tapping the add tile
        // reaches the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        EventDetailActivity a = open();
        RecyclerView grid = a.findViewById(R.id.recylerView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 3, 5000);
        pick(a, grid, PickedFiles.uriFor(ImageScreensTest.png("relay.png")));
        idleUntil(() -> grid.getAdapter().getItemCount() == 4, 5000);
        // The upload is filed under sub-event 5, and the grid grows to four tiles.
        assertEquals("5", server().lastRequest("UploadEventGalleryApp.php").text("SubEventId"));
    }

    @Test
    public void leavingTheScreenEndsTheHeaderAnimation() throws Exception {
        org.robolectric.android.controller.ActivityController<EventDetailActivity> screen = screen().setup();
        RecyclerView grid = screen.get().findViewById(R.id.recylerView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 3, 5000);
        screen.pause().stop().destroy();
        // Idling nine seconds runs anything that was already due. A next-task time of zero then
        // means nothing is left queued after destroy.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
        assertEquals(java.time.Duration.ZERO, shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void pickedPictureWhoseFileIsGoneSendsNothingAndClosesTheLoader() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        EventDetailActivity a = open();
        RecyclerView grid = a.findViewById(R.id.recylerView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 3, 5000);
        // gone.png is never written, so the picked uri has no file behind it.
        pick(a, grid, PickedFiles.uriFor(new java.io.File(a.getCacheDir(), "gone.png")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The loader is closed and no upload was sent.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(server().lastRequest("UploadEventGalleryApp.php"));
    }

    @Test
    public void pickedItemWithNoFilePathIsSkippedAndTheOthersUpload() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        EventDetailActivity a = open();
        RecyclerView grid = a.findViewById(R.id.recylerView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 3, 5000);
        android.net.Uri photo = PickedFiles.uriFor(ImageScreensTest.png("relay.png"));
        // The first uri differs from the photo only by its query and is skipped; the plain photo
        // still uploads, so the grid reaches four.
        pick(a, grid, android.net.Uri.parse(photo + "?cloud"), photo); // a cloud item has no path on the device
        idleUntil(() -> grid.getAdapter().getItemCount() == 4, 5000);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
