/*
 * Robolectric tests of the study links screen for one class and subject. open starts the server
 * with one link row plus any extra rows, logs in as a teacher and builds the activity. dialog and
 * pick reach the add/edit DialogFragment and the row popup menu. The tests cover opening and
 * copying a link, URL validation on add, editing and deleting from the row menu, which link a row
 * opens after a delete, cancelling during a save, and saving from a dialog rebuilt by a rotation.
 */
package com.bridavo.gallery;

import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.StudyLinksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyLinksTest {

    /**
     * more is spliced into the StudyLinks array right after the first row, so it must be empty or
     * start with a comma. Returning the controller lets a test recreate the activity.
     */
    private org.robolectric.android.controller.ActivityController<StudyLinksActivity> open(String more) throws Exception {
        GalleryActivityTest.start("{StudyLinks:[{StudyLinkId:1,ClassId:'1',SubjectId:'3',Title:'Khan fractions',Link:'https://links.invalid/f',Chapter:''}" + more + "]}");
        loginAs("sksa_teacher");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyLinksActivity.class).putExtra("bridavo.intent.extra.SUBJECT", "Maths")
                .putExtra("bridavo.intent.extra.SUBID", "3").putExtra("bridavo.intent.extra.CLASS_ID", "1").putExtra("bridavo.intent.extra.CLASS_NAME", "I-A");
        return Robolectric.buildActivity(StudyLinksActivity.class, intent).setup();
    }

    /**
     * Returns the first DialogFragment the activity's fragment manager holds, and fails the test
     * with an AssertionError when there is none.
     */
    private static DialogFragment dialog(StudyLinksActivity a) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) return (DialogFragment) f;
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Always opens the menu of row 0, then taps the given item of the popup.
     */
    private static void menu(RecyclerView list, int item) {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgMenu).performClick();
        pick(item);
    }

    /** Taps an item of the popup menu on screen. */
    static void pick(int item) {
        // Idling first lets the popup show before its window is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // the popup's item list is the newest window's ListView: tap the row of that item
        ListView popup = null;
        // Walks every root view the window manager holds, keeping the ListView of the last
        // attached root, which is the newest window.
        for (View root : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager.class))).getViews()) {
            if (root.isAttachedToWindow()) popup = find(root);
        }
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            if (((MenuItem) popup.getAdapter().getItem(i)).getItemId() == item) popup.performItemClick(null, i, i);
        }
        // Idles again so that the work the item click posts has run before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView found under v, or null if there is none.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void opensCopiesAndAddsLinks() throws Exception {
        StudyLinksActivity a = open("").get();
        RecyclerView list = laidOut(a.findViewById(R.id.recyclerPreviousWork), 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row starts an intent whose data is the row's link.
        assertEquals(Uri.parse("https://links.invalid/f"), shadowOf(a).getNextStartedActivity().getData());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgCopy).performClick();
        assertEquals("https://links.invalid/f", ((ClipboardManager) a.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText().toString());
        // The add action reuses the action_addEvent menu id.
        shadowOf(a).clickMenuItem(R.id.action_addEvent);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment add = dialog(a);
        ((EditText) add.getView().findViewById(R.id.edtTitle)).setText("Plants");
        ((EditText) add.getView().findViewById(R.id.edtStudyUrl)).setText("not a url");
        add.getView().findViewById(R.id.btnSave).performClick();
        // The toast rejects "not a url" and the dialog stays open, so the same fragment is filled
        // again and saved.
        assertEquals("Please input valid url.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.getView().findViewById(R.id.edtStudyUrl)).setText("https://links.invalid/p");
        add.getView().findViewById(R.id.btnSave).performClick();
        // laidOut with 2 checks that the saved link was added to the list.
        laidOut(list, 2);
    }

    @Test
    public void editsAndDeletesLinkFromRowMenu() throws Exception {
        StudyLinksActivity a = open("").get();
        RecyclerView list = laidOut(a.findViewById(R.id.recyclerPreviousWork), 1);
        menu(list, R.id.edit);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment edit = dialog(a);
        assertEquals("Khan fractions", ((EditText) edit.getView().findViewById(R.id.edtTitle)).getText().toString());
        ((EditText) edit.getView().findViewById(R.id.edtTitle)).setText("Fractions");
        edit.getView().findViewById(R.id.btnSave).performClick();
        // Two list loads: the first opening and the reload after the edit is saved.
        idleUntil(() -> server().requests("GetStudyLinks").size() == 2, 5000);
        settle();
        assertEquals("Fractions", server().find("StudyLinks", "StudyLinkId", "1").get("Title").getAsString());
        laidOut(list, 1);
        menu(list, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(server().lastRequest("DeleteStudyLinks"));
        menu(list, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server().table("StudyLinks").size() == 0, 5000);
    }

    @Test
    public void theRowBelowADeletedLinkOpensItsOwnLink() throws Exception {
        StudyLinksActivity a = open(",{StudyLinkId:2,ClassId:'1',SubjectId:'3',Title:'Plants',Link:'https://links.invalid/p',Chapter:''}").get();
        RecyclerView list = laidOut(a.findViewById(R.id.recyclerPreviousWork), 2);
        menu(list, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server().table("StudyLinks").size() == 1, 5000);
        settle(); // the delete has answered and its snackbar shows
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the row goes once the snackbar closes
        // Once row 0 is gone, position 0 holds the former second row, so the tap must open the
        // Plants link and not the removed one.
        laidOut(list, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Uri.parse("https://links.invalid/p"), shadowOf(a).getNextStartedActivity().getData());
    }

    /** Opens the add dialog and fills it with a valid link. */
    private static DialogFragment filledAdd(StudyLinksActivity a) throws Exception {
        // Waits for the list to load before opening the add dialog from the menu.
        laidOut(a.findViewById(R.id.recyclerPreviousWork), 1);
        shadowOf(a).clickMenuItem(R.id.action_addEvent);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment add = dialog(a);
        ((EditText) add.getView().findViewById(R.id.edtTitle)).setText("Plants");
        ((EditText) add.getView().findViewById(R.id.edtStudyUrl)).setText("https://links.invalid/p");
        return add;
    }

    @Test
    public void cancelWhileTheSaveIsUnderWay() throws Exception {
        DialogFragment add = filledAdd(open("").get());
        // The test has no assertion: it passes if nothing throws when the held answer is handled
        // by settle after the dialog and its loader are already gone.
        synchronized (server()) { // the save answers once the dialog is closed
            add.getView().findViewById(R.id.btnSave).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().cancel(); // back closes the loader
            add.getView().findViewById(R.id.btnCancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
    }

    @Test
    public void linkSavedInTheDialogRebuiltByARotationIsListed() throws Exception {
        org.robolectric.android.controller.ActivityController<StudyLinksActivity> controller = open("");
        filledAdd(controller.get());
        // recreate rebuilds the activity as a rotation would; the fragment manager restores the
        // dialog together with the URL typed before.
        StudyLinksActivity turned = controller.recreate().get();
        DialogFragment add = dialog(turned);
        assertEquals("https://links.invalid/p", ((EditText) add.getView().findViewById(R.id.edtStudyUrl)).getText().toString());
        add.getView().findViewById(R.id.btnSave).performClick();
        laidOut(turned.findViewById(R.id.recyclerPreviousWork), 2);
        // The subject id sent comes from the SUBID extra "3".
        assertEquals("3", server().lastRequest("AddStudyLinks").text("SubjectID"));
    }
}
