/*
 * Tests comments on a teacher's previous homework. openComments seeds the works fixture with one
 * comment appended and logs in as the teacher. It then opens the first previous work's details and
 * follows menu item 2 into CommentActivity. The tests add a comment, reply to one, edit and delete
 * the teacher's own comment, and confirm the enable dialog when comments are off. Results are read
 * from the test server's tables or its last request, not only from the screen.
 */
package com.bridavo.homework;

import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.CommentActivity;
import com.bridavo.ui.HomeworkTabActivity;
import com.bridavo.ui.ReplyCommentActivity;
import com.bridavo.ui.ViewDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * This fragment starts with a comma and ends with the brace that closes the whole document, so
     * it is only valid when spliced after the Works array.
     */
    private static final String COMMENTS = ",Comments:[{Id:'1',ItemId:'7',CommentOn:'work',UserId:'3',UserTypeId:'2',UserDetails:{Name:'Priya Parent',PhotoPath:''},"
            + "CommentText:'Is it due Monday?',CommentDate:'Feb 03 2025 10:00AM',Reply:[]}]}";

    private static CommentActivity openComments() throws Exception {
        // WORKS ends with its closing brace. Dropping that last character and appending COMMENTS
        // turns {Works:[...]} into {Works:[...],Comments:[...]}.
        Works.start(PreviousHomeworkTest.WORKS.substring(0, PreviousHomeworkTest.WORKS.length() - 1) + COMMENTS);
        loginAs("sksa_teacher");
        ViewDetailsActivity details = PreviousHomeworkTest.openPrevious(Robolectric.buildActivity(HomeworkTabActivity.class, PreviousHomeworkTest.fromTimetable()).setup().get());
        shadowOf(details).clickMenuItem(2);
        Intent open = shadowOf(details).getNextStartedActivity();
        return Robolectric.buildActivity(CommentActivity.class, open).setup().get();
    }

    @Test
    public void teacherAddsCommentAndRepliesToParent() throws Exception {
        CommentActivity comments = openComments();
        // The expected row count is 1, the single seeded comment.
        RecyclerView list = laidOut(comments.findViewById(R.id.recyclerview_comment), 1);
        // Comments are fetched for item 7, the work opened from the Previous tab.
        assertEquals("7", server().lastRequest("GetAllComments").text("Id"));
        comments.findViewById(R.id.imgAddComment).performClick();
        // An empty comment is refused with a toast. The looper is idled before the text is typed
        // so that the toast's posted work has run.
        assertEquals("Please enter the comment.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) comments.findViewById(R.id.editComment)).setText("Yes, Monday");
        comments.findViewById(R.id.imgAddComment).performClick();
        laidOut(list, 2);
        // The new comment is the second record in the server's Comments table, index 1, and it
        // carries the logged-in teacher's name rather than the parent's.
        JsonObject added = server().table("Comments").get(1).getAsJsonObject();
        assertEquals("Yes, Monday", added.get("CommentText").getAsString());
        assertEquals("Tarun Teacher", added.getAsJsonObject("UserDetails").get("Name").getAsString());
        // Row 0 is the seeded comment. Its reply link opens ReplyCommentActivity showing that
        // comment's text, and the reply is stored in that comment's Reply array as SubCommentText.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textReplyComment).performClick();
        ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class, shadowOf(comments).getNextStartedActivity()).setup().get();
        assertEquals("Is it due Monday?", ((TextView) reply.findViewById(R.id.textComment)).getText().toString());
        ((EditText) reply.findViewById(R.id.txtFeedback)).setText("Monday it is");
        reply.findViewById(R.id.btnReply).performClick();
        idleUntil(reply::isFinishing, 5000);
        assertEquals("Monday it is", server().find("Comments", "Id", "1").getAsJsonArray("Reply").get(0).getAsJsonObject().get("SubCommentText").getAsString());
    }

    @Test
    public void teacherEditsAndDeletesOwnComment() throws Exception {
        CommentActivity comments = openComments();
        // The seeded comment's owner fields are rewritten on the server, with UserId 11 matching
        // the TEACHER_ID in the timetable intent. loadComments then refetches so that the row is
        // drawn from the changed record.
        server().table("Comments").get(0).getAsJsonObject().addProperty("UserId", "11");
        server().table("Comments").get(0).getAsJsonObject().addProperty("UserTypeId", "3");
        comments.loadComments();
        RecyclerView list = laidOut(comments.findViewById(R.id.recyclerview_comment), 1);
        // Editing reuses ReplyCommentActivity with the same text field and button as a reply, but
        // it overwrites CommentText of comment 1 instead of adding to Reply.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textUpdateComment).performClick();
        ReplyCommentActivity edit = Robolectric.buildActivity(ReplyCommentActivity.class, shadowOf(comments).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.txtFeedback)).setText("Due Tuesday");
        edit.findViewById(R.id.btnReply).performClick();
        idleUntil(edit::isFinishing, 5000);
        assertEquals("Due Tuesday", server().find("Comments", "Id", "1").get("CommentText").getAsString());
        // Deleting asks for confirmation first. Only after the positive button and the success
        // toast is the server's table expected to be empty.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textDeleteComment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Comment deleted successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(server().table("Comments").isEmpty());
    }

    @Test
    public void teacherEnablesCommentsOnHomework() throws Exception {
        // With IsComment switched off in the fixture, menu item 2 opens a confirm dialog instead
        // of starting CommentActivity. After confirming, the server's IsComment is true, and the
        // same item then starts CommentActivity.
        Works.start(PreviousHomeworkTest.WORKS.replace("IsComment:true", "IsComment:false"));
        loginAs("sksa_teacher");
        ViewDetailsActivity details = PreviousHomeworkTest.openPrevious(Robolectric.buildActivity(HomeworkTabActivity.class, PreviousHomeworkTest.fromTimetable()).setup().get());
        shadowOf(details).clickMenuItem(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> "Comment enable for this homework successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(server().find("Works", "WorkId", "7").get("IsComment").getAsBoolean());
        shadowOf(details).clickMenuItem(2);
        assertEquals(CommentActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}
