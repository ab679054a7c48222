/*
 * Exercises the note thread screen, AdminNoteCommentActivity, first as the admin reaching it from
 * the Messages list and then as a parent opening it directly. openThread seeds Notes.NOTES, taps
 * Kiran's row and builds the thread from the intent that tap produced, so the thread gets ParentId
 * 3 and StudentId 1. The tests add and delete replies and change the server's NoteComments table
 * behind the screen before reloading. They also open the note itself from the menu and end the
 * server session to see a send fail.
 */
package com.bridavo.notices;

import static com.bridavo.testing.AppTestHarness.row;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridavo.R;
import com.bridavo.ui.AdminNoteCommentActivity;
import com.bridavo.ui.AdminNoteDetailActivity;
import com.bridavo.ui.MessagingActivty;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class NoteThreadTest {

    /** The admin opens Kiran's thread from the Messages list. */
    static AdminNoteCommentActivity openThread() throws Exception {
        Notes.start(Notes.NOTES);
        loginAs("sksa_admin");
        MessagingActivty messages = Robolectric.buildActivity(MessagingActivty.class).setup().get();
        RecyclerView list = laidOut(messages.findViewById(R.id.recyclerPreviousWork), 2);
        row(list, 1).performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(AdminNoteCommentActivity.class.getName(), open.getComponent().getClassName());
        // Building from the captured intent hands the thread the same extras the Messages screen
        // set.
        return Robolectric.buildActivity(AdminNoteCommentActivity.class, open).setup().get();
    }

    @Test
    public void adminRepliesDeletesRefreshesAndOpensNote() throws Exception {
        AdminNoteCommentActivity thread = openThread();
        // The one comment, ParentNoteCommentId 5, belongs to parent 3 and student 1.
        RecyclerView list = laidOut(thread.findViewById(R.id.recyclerview_comment), 1);
        assertEquals("Kiran", thread.getSupportActionBar().getTitle().toString());
        assertEquals("Please look into it", ((TextView) row(list, 0).findViewById(R.id.textComment)).getText().toString());
        // The stored CreatedOn value, Feb 03 2025 10:05AM, is shown with a comma after the day and
        // two spaces before the time.
        assertEquals("Feb 03, 2025  10:05AM", ((TextView) row(list, 0).findViewById(R.id.textCommentTime)).getText().toString());
        // With the box empty, tapping send gives a toast instead of adding a row.
        thread.findViewById(R.id.imgAddComment).performClick();
        assertEquals("Please enter the comment.", ShadowToast.getTextOfLatestToast());
        // Idling the main looper lets the next tap on the same button through, as Notes.click
        // does.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) thread.findViewById(R.id.editComment)).setText("We will check the route");
        thread.findViewById(R.id.imgAddComment).performClick();
        // The reply appears as a second row.
        laidOut(list, 2);
        JsonObject added = server().find("NoteComments", "Comment", "We will check the route");
        // The stored reply is created by id 1 and filed under parent 3, the thread's parent.
        assertEquals("1", added.get("CreatedById").getAsString());
        assertEquals("3", added.get("ParentId").getAsString());

        // Deleting the reply, now row 1, needs the dialog's positive button.
        row(list, 1).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // The reply is gone from the server as well as from the list.
        assertNull(server().find("NoteComments", "Comment", "We will check the route"));

        // Copying comment 5 under id 6 straight into the server table adds a row the screen has
        // not fetched yet.
        JsonObject parentAgain = server().find("NoteComments", "ParentNoteCommentId", "5").deepCopy();
        parentAgain.addProperty("ParentNoteCommentId", "6");
        server().table("NoteComments").add(parentAgain);
        // SwipeRefreshLayout keeps its listener in the field mListener. Calling onRefresh on it
        // takes the place of a pull-down gesture, and the list must then show the new row.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(thread.findViewById(R.id.swipe_container), "mListener").onRefresh();
        laidOut(list, 2);

        // Menu item 1 opens the note's details, here for note 1.
        shadowOf(thread).clickMenuItem(1);
        AdminNoteDetailActivity note = Robolectric.buildActivity(AdminNoteDetailActivity.class, shadowOf(thread).getNextStartedActivity()).setup().get();
        assertEquals("Bus was late", note.getSupportActionBar().getTitle().toString());
        // The detail text ends with note 1's Desc.
        assertTrue(((TextView) note.findViewById(R.id.textNoRecord)).getText().toString().endsWith("The bus came at 9."));
    }

    @Test
    public void parentSeesOwnSideAndFailuresToast() throws Exception {
        Notes.start(Notes.NOTES);
        loginAs("sksa_parent");
        // as the parent's dashboard Messages button opens it, for the child chosen there
        Context context = RuntimeEnvironment.getApplication();
        // Stores student 1 as the chosen child, then builds the intent from the stored student id
        // and user id.
        AppPreferences.setStudentId(context, "1");
        Intent open = new Intent(context, AdminNoteCommentActivity.class).putExtra("bridavo.intent.extra.STUDENT_ID", AppPreferences.getStudentId(context))
                .putExtra("bridavo.intent.extra.PARENT_ID", AppPreferences.getUserId(context));
        AdminNoteCommentActivity thread = Robolectric.buildActivity(AdminNoteCommentActivity.class, open).setup().get();
        RecyclerView list = laidOut(thread.findViewById(R.id.recyclerview_comment), 1);
        // For a parent the title is Chat, not the child's name.
        assertEquals("Chat", thread.getSupportActionBar().getTitle().toString());
        assertEquals("Please look into it", ((TextView) row(list, 0).findViewById(R.id.textComment)).getText().toString());
        // The delete control shows on comment 5, which id 3 wrote as Parent.
        assertEquals(android.view.View.VISIBLE, row(list, 0).findViewById(R.id.delete).getVisibility());
        // With the only comment removed and the list reloaded, the empty-state view must become
        // visible.
        server().table("NoteComments").remove(0);
        thread.loadComments();
        idleUntil(() -> thread.findViewById(R.id.relative_no_record).getVisibility() == android.view.View.VISIBLE, 5000);
        server().table("NoteComments").add(new JsonObject());
        ((EditText) thread.findViewById(R.id.editComment)).setText("Thanks");
        // Ending the sessions of user 3 makes the next send fail, and the screen must show the
        // Session expired toast.
        server().endSessions("3");
        thread.findViewById(R.id.imgAddComment).performClick();
        idleUntil(() -> "Session expired".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }
}
