/*
 * Robolectric tests for a teacher's inventory screens, against seeded data: two items (Pen, 12 in
 * stock, consumable "2"; Atlas, 3 in stock, consumable "1") and one Atlas already issued to Kiran.
 * Tests filter the item list, switch to the issued-items tab, issue a Pen with a photo and check
 * the stock and upload, reject a class with no students, retry paging after going offline, and
 * close the screen while a request is held. The issue tests share a helper that sets the item,
 * purpose, class and student spinners in order, framing and settling between steps, because the
 * student list loads only after a class is chosen.
 */
package com.bridavo.records;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.Fragment.InventoryIssuedItemsFragment;
import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.InventoryActivity;
import com.bridavo.ui.IssueItemToStudentActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
    /** Runs what the screens left posted (ButterKnife re-enables clicks after a frame). */
    @After
    public void tearDown() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // Pen's quantity of 12 is the stock that caps the quantity field; issuing 2 of it leaves
        // 10.
        data.add("InventoryItems", JsonParser.parseString("[{'Id':1,'ItemId':7,'ItemName':'Pen','Quantity':12,'Amount':10,'Consumable':'2','TeacherId':11},"
                + "{'Id':2,'ItemId':8,'ItemName':'Atlas','Quantity':3,'Amount':250,'Consumable':'1','TeacherId':11}]"));
        data.add("IssuedItems", JsonParser.parseString("[{'Id':1,'ItemId':8,'ItemName':'Atlas','Quantity':1,'Consumable':'1','TeacherId':11,"
                + "'StudentId':1,'StudentName':'Kiran','Class':'I','Remarks':'Geography','IssuedDate':'Jul 01 2024 10:00AM','FileName':''}]"));
        AppTestHarness.startServer(data.toString());
        AppTestHarness.loginAs("sksa_teacher");
    }

    private static RecyclerView shownList(InventoryActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew);
        return f.getView().findViewById(R.id.recyclerPreviousWork);
    }

    /** Picks the first item, a purpose and the first class, then the class's first student once they are loaded. */
    private static void chooseItemClassAndStudent(IssueItemToStudentActivity issue, Spinner items, Spinner classes) throws Exception {
        // the class placeholder's own student request (ClassId -1) is answered first, so its empty answer can't follow the chosen class's
        LibraryTest.frame(issue);
        // The settle runs before any selection, so the empty student answer for the placeholder
        // class arrives first and cannot replace the chosen class's students.
        AppTestHarness.settle();
        // Index 1 is the first real item, Pen; the adapter holds three entries for the two seeded
        // items.
        items.setSelection(1);
        ((Spinner) issue.findViewById(R.id.spnPurpose)).setSelection(2);
        classes.setSelection(1);
        LibraryTest.frame(issue);
        AppTestHarness.settle();
        LibraryTest.frame(issue);
        Spinner students = issue.findViewById(R.id.spnStudent);
        // More than one entry means at least one real student beyond the first entry.
        idleUntil(() -> students.getAdapter() != null && students.getAdapter().getCount() > 1, 5000);
        students.setSelection(1);
        LibraryTest.frame(issue);
    }

    @Test
    public void itemsFilteredThenIssuedItems() throws Exception {
        InventoryActivity activity = Robolectric.buildActivity(InventoryActivity.class).setup().get();
        // With no filter both seeded items are listed.
        idleUntil(() -> shownList(activity).getAdapter().getItemCount() == 2, 5000);
        activity.findViewById(R.id.fab).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null, 5000);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.txtConsumable).performClick();
        // Ticking the consumable filter resends ListItemOfTeacher with Consumable "2", which
        // leaves only Pen.
        idleUntil(() -> "2".equals(server().lastRequest("ListItemOfTeacher").text("Consumable")) && shownList(activity).getAdapter().getItemCount() == 1, 5000);
        assertEquals("Item Name: Pen", AppTestHarness.text(shownList(activity), 0, R.id.txtItemName));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew) instanceof InventoryIssuedItemsFragment
                && shownList(activity).getAdapter().getItemCount() == 1, 5000);
        assertEquals("Student Name: Kiran-null", AppTestHarness.text(shownList(activity), 0, R.id.txtStudentName));
        // The issued-items page has its own add button, and it starts the issue screen.
        activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew).getView().findViewById(R.id.fab).performClick();
        assertEquals(IssueItemToStudentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void issuesItemWithPhoto() throws Exception {
        IssueItemToStudentActivity issue = Robolectric.buildActivity(IssueItemToStudentActivity.class).setup().get();
        Spinner items = issue.findViewById(R.id.spnItems);
        Spinner classes = issue.findViewById(R.id.spnClass);
        // The wait needs the full item list and at least one class before the screen is used.
        idleUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3
                && classes.getAdapter() != null && classes.getAdapter().getCount() > 1, 5000);
        // Saving before choosing an item shows the item message in the window.
        issue.findViewById(R.id.btnSave).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Rows.shows(issue.getWindow().getDecorView(), "Please select an item."));

        chooseItemClassAndStudent(issue, items, classes);
        ((EditText) issue.findViewById(R.id.edtQuantity)).setText("20");
        // Asking for 20 of a stock of 12 resets the field to 12.
        assertEquals("12", ((EditText) issue.findViewById(R.id.edtQuantity)).getText().toString());
        ((EditText) issue.findViewById(R.id.edtQuantity)).setText("2");
        ((EditText) issue.findViewById(R.id.edtRemark)).setText("Exam");

        File photo = File.createTempFile("receipt", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 4x4 PNG to a temp file to serve as the picked photo.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppTestHarness.pickImage(issue, 222, photo);
        // Picking the photo alone must not issue the item.
        assertNull(server().lastRequest("IssueItemToStudent"));
        // Advances the clock three seconds before saving; the issued row later takes its file name
        // from the last ImageFile.php request.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        issue.findViewById(R.id.btnSave).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        idleUntil(() -> server().table("IssuedItems").size() == 2, 5000);
        JsonObject issued = server().find("IssuedItems", "Id", "2");
        assertEquals("Pen", issued.get("ItemName").getAsString());
        // Stock drops by the quantity issued: 12 - 2 = 10.
        assertEquals(10, server().find("InventoryItems", "Id", "1").get("Quantity").getAsInt());
        assertEquals(server().lastRequest("ImageFile.php").text("file"), issued.get("FileName").getAsString());
    }

    @Test
    public void aClassWithoutStudentsLeavesNoStudentChosen() throws Exception {
        // Adds class III with no students, so the class spinner grows to four entries.
        server().table("Classes").add(JsonParser.parseString("{ClassId:3,ClassName:'III',Section:'A',TeacherId:11}"));
        IssueItemToStudentActivity issue = Robolectric.buildActivity(IssueItemToStudentActivity.class).setup().get();
        Spinner items = issue.findViewById(R.id.spnItems);
        Spinner classes = issue.findViewById(R.id.spnClass);
        idleUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3
                && classes.getAdapter() != null && classes.getAdapter().getCount() == 4, 5000);
        chooseItemClassAndStudent(issue, items, classes);
        // then class III, which has no students
        classes.setSelection(3);
        LibraryTest.frame(issue);
        AppTestHarness.settle();
        LibraryTest.frame(issue);
        issue.findViewById(R.id.btnSave).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no student left chosen, saving shows the student message.
        assertTrue(Rows.shows(issue.getWindow().getDecorView(), "Please select student."));
    }

    @Test
    public void loadMoreTriedOfflineIsTriedAgainOnline() throws Exception {
        // Adds ids 2 to 21, making 21 issued items; the first page shows 20 of them.
        for (int i = 2; i <= 21; i++) server().table("IssuedItems").add(JsonParser.parseString("{'Id':" + i + ",'ItemId':8,'ItemName':'Atlas','Quantity':1,'Consumable':'1','TeacherId':11,'StudentId':1,'StudentName':'Kiran','IssuedDate':'Jul 01 2024 10:00AM','FileName':''}"));
        InventoryActivity activity = Robolectric.buildActivity(InventoryActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew) instanceof InventoryIssuedItemsFragment
                && shownList(activity).getAdapter().getItemCount() == 20, 5000);
        RecyclerView list = AppTestHarness.laidOut(shownList(activity), 20);
        // Lays the 20 rows out in a 300-pixel-tall list so scrolling can reach its end.
        list.layout(0, 0, 1000, 300);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the scroll to the bottom cannot load the next page.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.scrollBy(0, 100000);
        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is back, scrolling away and back to the end triggers the load again,
        // which brings the 21st item.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 21, 5000);
        AppTestHarness.settle();
    }

    @Test
    public void leavingTheIssuedItemsBeforeTheyArrive() throws Exception {
        org.robolectric.android.controller.ActivityController<InventoryActivity> screen = Robolectric.buildActivity(InventoryActivity.class).setup();
        AppTestHarness.settle();
        // The settle before this lets the item list finish first, so only the issued-items request
        // is held until the screen is destroyed.
        synchronized (server()) { // the issued items answer once the screen is closed
            ((TabLayout) screen.get().findViewById(R.id.tab_layout)).getTabAt(1).select();
            idleUntil(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.pagerNew) instanceof InventoryIssuedItemsFragment, 5000);
            screen.pause().stop().destroy();
        }
        AppTestHarness.settle();
    }
}
