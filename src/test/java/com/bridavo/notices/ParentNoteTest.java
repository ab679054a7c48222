/*
 * Checks the note a parent writes to the school, entered in FragmentHolderActivity hosting the
 * fragment tagged AdminNoteFragment and reached from MessagingActivty's menu. Each test seeds
 * Notes.NOTES and logs in as sksa_parent, then fills title and content and taps save. The stored
 * ParentNotes row and the requests recorded by the harness server show what was sent. The tests
 * cover the validation toasts, a photo attachment, a screen recreated during entry, and a save
 * with no network.
 */
package com.bridavo.notices;

import static com.bridavo.notices.Notes.click;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.FragmentHolderActivity;
import com.bridavo.ui.MessagingActivty;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParentNoteTest {

    @Test
    public void parentWritesNoteToSchool() throws Exception {
        Notes.start(Notes.NOTES);
        loginAs("sksa_parent");
        MessagingActivty messages = Robolectric.buildActivity(MessagingActivty.class).setup().get();
        // The list starts with the one seeded note, loaded by a GetMyNotes1 request carrying the
        // logged-in parent's id, 3.
        RecyclerView list = laidOut(messages.findViewById(R.id.recyclerPreviousWork), 1);
        assertEquals("3", server().lastRequest("GetMyNotes1").text("ParentId"));
        // Menu item 2 starts the add form; its Intent is captured so the form can be built from
        // it.
        shadowOf(messages).clickMenuItem(2);
        Intent add = shadowOf(messages).getNextStartedActivity();
        assertEquals("AdminNoteFragment", add.getStringExtra("bridavo.intent.extra.frag_tag"));
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, add).setup().get();
        // Title is checked before description, so the first refusal names the title.
        click(holder.findViewById(R.id.btnSave));
        assertEquals("Please enter title.", ShadowToast.getTextOfLatestToast());
        ((EditText) holder.findViewById(R.id.edtTitle)).setText("Lunch box");
        click(holder.findViewById(R.id.btnSave));
        assertEquals("Please enter description.", ShadowToast.getTextOfLatestToast());
        // Unlike the admin's notice form, the camera icon starts the capture Intent directly, with
        // no dialog in between.
        click(holder.findViewById(R.id.imgCamera));
        Intent camera = shadowOf(holder).getNextStartedActivity();
        assertNotNull(camera);
        shadowOf(holder).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The returned bitmap appears as one child in llImage.
        assertEquals(1, ((ViewGroup) holder.findViewById(R.id.llImage)).getChildCount());
        ((EditText) holder.findViewById(R.id.edtContent1)).setText("Kiran left his lunch box");
        click(holder.findViewById(R.id.btnSave));
        // Saving runs in the background; the form's finishing marks the end of the send.
        idleUntil(holder::isFinishing, 5000);
        JsonObject note = server().find("ParentNotes", "Title", "Lunch box");
        assertEquals("Kiran left his lunch box", note.get("Desc").getAsString());
        assertEquals("3", note.get("ParentId").getAsString());
        // The stored image name ends in .png or .jpg and is the same name sent in the "file" field
        // of ParentNoteUpload.php.
        assertTrue(note.get("ImgName").getAsString().endsWith(".png") || note.get("ImgName").getAsString().endsWith(".jpg"));
        assertEquals(note.get("ImgName").getAsString(), server().lastRequest("ParentNoteUpload.php").text("file"));
        // RESULT_OK is what the messaging screen receives next, leading it to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(holder).getResultCode());

        // Feeding the result back by hand makes the list reload and grow from one note to two.
        shadowOf(messages).receiveResult(add, Activity.RESULT_OK, new Intent());
        laidOut(list, 2);
    }

    /** Android may recreate the screen while the camera app is in front: the note keeps what was typed. */
    @Test
    public void parentsNoteSurvivesRecreatedScreen() throws Exception {
        Notes.start(Notes.NOTES);
        loginAs("sksa_parent");
        MessagingActivty messages = Robolectric.buildActivity(MessagingActivty.class).setup().get();
        laidOut(messages.findViewById(R.id.recyclerPreviousWork), 1);
        shadowOf(messages).clickMenuItem(2);
        ActivityController<FragmentHolderActivity> screen = Robolectric.buildActivity(FragmentHolderActivity.class, shadowOf(messages).getNextStartedActivity()).setup();
        ((EditText) screen.get().findViewById(R.id.edtTitle)).setText("Lunch box");
        ((EditText) screen.get().findViewById(R.id.edtContent1)).setText("Kiran left his lunch box");
        // Recreating destroys and rebuilds the activity as Android does while another app is in
        // front.
        FragmentHolderActivity holder = screen.recreate().get();
        // Exactly one fragment after recreation: the holder does not add a second form on top of
        // the restored one.
        assertEquals(1, holder.getSupportFragmentManager().getFragments().size());
        assertEquals("Lunch box", ((EditText) holder.findViewById(R.id.edtTitle)).getText().toString());
        // Saving from the rebuilt form must still send the description typed before recreation.
        click(holder.findViewById(R.id.btnSave));
        idleUntil(holder::isFinishing, 5000);
        assertEquals("Kiran left his lunch box", server().find("ParentNotes", "Title", "Lunch box").get("Desc").getAsString());
    }

    @Test
    public void noNetworkSendsNothing() throws Exception {
        Notes.start(Notes.NOTES);
        loginAs("sksa_parent");
        // The form is opened directly with the fragment tag, without going through the messaging
        // screen.
        Intent add = new Intent().putExtra("bridavo.intent.extra.frag_tag", "AdminNoteFragment");
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, add.setClassName("com.bridavo", FragmentHolderActivity.class.getName())).setup().get();
        ((EditText) holder.findViewById(R.id.edtTitle)).setText("Lunch box");
        ((EditText) holder.findViewById(R.id.edtContent1)).setText("Left at home");
        ConnectivityManager cm = (ConnectivityManager) holder.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(holder.findViewById(R.id.btnSave));
        // The save is refused with the no_network string, and no CreateParentNote request reaches
        // the server.
        assertEquals(holder.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("CreateParentNote"));
    }
}
