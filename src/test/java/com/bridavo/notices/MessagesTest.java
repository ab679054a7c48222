/*
 * Drives the Messages screen as the admin against the harness server seeded with Notes tables. The
 * tests check the rows shown, the thread a row opens, archiving through its confirm dialog, paging
 * to a second page, and closing the screen before the notes answer. Each test starts the server
 * with its own tables and logs in before it builds MessagingActivty.
 */
package com.bridavo.notices;

import static com.bridavo.testing.AppTestHarness.row;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.AdminNoteCommentActivity;
import com.bridavo.ui.MessagingActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void adminReadsNotesOpensThreadAndArchives() throws Exception {
        Notes.start(Notes.NOTES);
        loginAs("sksa_admin");
        MessagingActivty messages = Robolectric.buildActivity(MessagingActivty.class).setup().get();
        // The list must come up with two rows, one for each note in Notes.NOTES.
        RecyclerView list = laidOut(messages.findViewById(R.id.recyclerPreviousWork), 2);
        // Row 0 is note 2, Leave, created on Feb 04. That is a day after Kiran's note 1, which
        // sits below it.
        assertEquals("Leave", ((TextView) row(list, 0).findViewById(R.id.txtMessage)).getText().toString());
        assertEquals("Kiran(I-A)", ((TextView) row(list, 1).findViewById(R.id.txtName)).getText().toString());
        row(list, 1).performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(AdminNoteCommentActivity.class.getName(), open.getComponent().getClassName());
        // Note 1 has ParentId 3 and StudentId 1, so the thread opens with those two values as
        // string extras.
        assertEquals("3", open.getStringExtra("bridavo.intent.extra.PARENT_ID"));
        assertEquals("1", open.getStringExtra("bridavo.intent.extra.STUDENT_ID"));

        // Archiving row 0, the Leave note with ParentNoteId 2, goes through a confirm dialog, and
        // its positive button confirms.
        row(list, 0).findViewById(R.id.txtArchiveChat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits, with a 5000 limit, for the list to drop to the one remaining note before the
        // stored row is checked.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // On the server, ParentNotes row 2 must now read IsArchived true.
        assertEquals("true", server().find("ParentNotes", "ParentNoteId", "2").get("IsArchived").getAsString());
        assertEquals("Chat archive successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowBelowAnArchivedNoteOpensItsOwnNote() throws Exception {
        // Three notes for the same parent and student. Note i is created on Feb 0i, so the notes
        // differ only in date and title.
        StringBuilder notes = new StringBuilder("{ParentNotes:[");
        for (int i = 1; i <= 3; i++) {
            notes.append(i > 1 ? "," : "").append("{ParentNoteId:'").append(i).append("',ParentId:'3',StudentId:'1',Title:'Note ").append(i)
                    .append("',Desc:'',ImgName:'',IsRead:true,DateCreated:'Feb 0").append(i).append(" 2025 10:00AM',DateModified:'Feb 03 2025 10:00AM',Pic:''}");
        }
        Notes.start(notes.append("]}").toString());
        loginAs("sksa_admin");
        MessagingActivty messages = Robolectric.buildActivity(MessagingActivty.class).setup().get();
        RecyclerView list = laidOut(messages.findViewById(R.id.recyclerPreviousWork), 3);
        // Archives row 0, which under the newest-first order seen in the test above is note 3.
        row(list, 0).findViewById(R.id.txtArchiveChat).performClick();
        laidOut(list, 3); // a frame is drawn while the dialog asks
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two rows remain and row 0 should now be note 2. The opened ID must be 2, not the ID of
        // the archived note that sat there before.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        row(list, 0).performClick();
        assertEquals("2", shadowOf(messages).getNextStartedActivity().getStringExtra("bridavo.intent.extra.ID"));
    }

    @Test
    public void adminScrollsToSecondPageOfNotes() throws Exception {
        // Builds 21 notes, one more than the 20 rows the first page shows.
        StringBuilder notes = new StringBuilder("{ParentNotes:[");
        for (int i = 1; i <= 21; i++) {
            notes.append(i > 1 ? "," : "").append("{ParentNoteId:'").append(i).append("',ParentId:'3',StudentId:'1',Title:'Note ").append(i)
                    .append("',Desc:'',ImgName:'',IsRead:true,DateCreated:'Feb 03 2025 10:00AM',DateModified:'Feb 03 2025 10:00AM',Pic:''}");
        }
        Notes.start(notes.append("]}").toString());
        loginAs("sksa_admin");
        MessagingActivty messages = Robolectric.buildActivity(MessagingActivty.class).setup().get();
        RecyclerView list = laidOut(messages.findViewById(R.id.recyclerPreviousWork), 20);
        // Note 21 heads the first page, and Note 1, the 21st row, only arrives with page 2.
        assertEquals("Note 21", ((TextView) row(list, 0).findViewById(R.id.txtMessage)).getText().toString());
        // A list 300 pixels high lets the large scroll reach the last row, which asks for the next
        // page.
        list.layout(0, 0, 1000, 300);
        list.scrollBy(0, 100000);
        laidOut(list, 21);
        // The last GetAllParentNotes request carried PageNo 2.
        assertEquals("2", server().lastRequest("GetAllParentNotes").text("PageNo"));
        assertEquals("Note 1", ((TextView) row(list, 20).findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void adminLeavesTheMessagesBeforeTheyArrive() throws Exception {
        Notes.start(Notes.NOTES);
        loginAs("sksa_admin");
        synchronized (server()) { // the notes answer once the screen is closed
            Robolectric.buildActivity(MessagingActivty.class).setup().pause().stop().destroy();
        }
        // No assertion follows. The test passes if closing the screen and then settling with the
        // late answer raise nothing.
        com.bridavo.testing.AppTestHarness.settle();
    }
}
