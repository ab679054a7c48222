/*
 * Tests the student search screen as the search-condition dialog starts it: with the typed text
 * and the name of one search condition. The first test searches by father name as the teacher. It
 * checks what SearchStudentsV2 receives, then uses the row's call, attendance and profile actions
 * and an empty search. The second renames another student's father to "Kiran Rao" to show that a
 * search on Name alone does not match father names. It then opens each item of the row's popup
 * menu in turn, finding the menu's list with listIn.
 */
package com.bridavo.people;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.FragmentHolderActivity;
import com.bridavo.ui.ProfileActivityNew;
import com.bridavo.ui.SearchStudentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchStudentTest {
    @Test
    public void searchThenCallAttendanceAndProfile() throws Exception {
        People.start("{}");
        // Grants the call permission before the call tap on the row below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        loginAs("sksa_teacher");
        // as the search-condition dialog starts it
        SearchStudentActivity activity = Robolectric.buildActivity(SearchStudentActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.name", "mohan").putExtra("bridavo.intent.extra.DESCRIPTION", "Father Name")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerSearchStudent);
        // The search for "mohan" by father name returns only Kiran, whose father People.start
        // named Mohan.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // The logged-in teacher's id goes into the request as TeacherId.
        assertEquals("11", server().lastRequest("SearchStudentsV2").text("TeacherId"));
        // The condition name from the DESCRIPTION extra is sent as the first search parameter.
        assertEquals("Father Name", server().lastRequest("SearchStudentsV2").body.getAsJsonArray("SearchParams").get(0).getAsString());
        assertEquals("Kiran", AppTestHarness.text(list, 0, R.id.txt_name));
        assertEquals("Class Incharge : Tarun Teacher", AppTestHarness.text(list, 0, R.id.txt_class_incharge));

        AppTestHarness.row(list, 0).findViewById(R.id.txt_contactNumber).performClick();
        // Presses Yes on the call confirmation and idles the main looper.
        People.confirmCall();
        // Kiran's ContactNo is "98200,98300"; only the part before the comma is dialled, giving
        // tel:98200.
        assertEquals("tel:98200", shadowOf(activity).getNextStartedActivity().getDataString());
        AppTestHarness.row(list, 0).findViewById(R.id.btn_attandance).performClick();
        Intent attendance = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), attendance.getComponent().getClassName());
        // The attendance screen gets Kiran's id as an int extra.
        assertEquals(1, attendance.getIntExtra("bridavo.intent.extra.STUDENT_ID", 0));
        AppTestHarness.row(list, 0).performClick();
        assertEquals(ProfileActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        EditText search = activity.findViewById(R.id.edtSearch);
        // Clears the search text, so the search action below has nothing to search for.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search shows a toast and starts no activity.
        assertEquals("Please enter name to search.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rowMenuOpensPerformanceEventCardsLeavesAndFees() throws Exception {
        People.start("{}");
        // Gives student 3 a father name containing "kiran", so a search that also covered father
        // names would return two rows.
        server().find("Students", "StudentId", "3").addProperty("FatherName", "Kiran Rao");
        loginAs("sksa_admin");
        // with only "Name" picked: Kiran, not the child of Kiran Rao
        SearchStudentActivity activity = Robolectric.buildActivity(SearchStudentActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.name", "kiran").putExtra("bridavo.intent.extra.DESCRIPTION", "Name")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerSearchStudent);
        // Only one row, Kiran herself, because the condition is Name alone.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Kiran", AppTestHarness.text(list, 0, R.id.txt_name));
        // The menu's items in order; the item at index i must open screens[i].
        String[] screens = {"PerformanceActivity", "GalleryActivity", "FragmentHolderActivity", "LeaveApplicationsActivity", "FeeDetailsActivity"};
        for (int item = 0; item < screens.length; item++) {
            // The menu is reopened for each item before that item is clicked.
            AppTestHarness.row(list, 0).findViewById(R.id.btn_dot).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Takes the content view of the most recent popup window and digs out its ListView.
            android.widget.ListView menu = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            // Clicks the item at this position, with no view passed.
            menu.performItemClick(null, item, item);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent open = shadowOf(activity).getNextStartedActivity();
            // Checks the started screen against the expected name in the com.bridavo.ui package.
            assertEquals("com.bridavo.ui." + screens[item], open.getComponent().getClassName());
        }
    }

    /**
     * Depth-first search: returns the view itself if it is a ListView, otherwise the first
     * ListView among its descendants, or null when there is none.
     */
    static android.widget.ListView listIn(android.view.View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        // The loop condition also checks that the view is a ViewGroup, so a leaf view ends the
        // search at once.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView list = listIn(((android.view.ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }
}
