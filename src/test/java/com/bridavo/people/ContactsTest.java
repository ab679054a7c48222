/*
 * Drives the contact number screens under Robolectric against a fake server seeded by
 * People.start, checking which tabs each logged-in role gets, what each list row shows, how search
 * filters rows, and which intents rows and phone icons start. Each test logs in, builds an
 * activity, then polls with idleUntil until the lists fill before asserting. The list helper lays
 * out the ViewPager so the wanted tab's fragment gets a view, and find locates that fragment.
 * Calls are checked through the next started activity's tel: data, with People.confirmCall first
 * where the screen asks before dialling. Later tests cover a denied call permission, an empty
 * office list, no network, and closing the tab screen before empty answers come back.
 */
package com.bridavo.people;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridavo.Fragment.ClassContactNumberFragment;
import com.bridavo.Fragment.OfficeContactNumberFragment;
import com.bridavo.Fragment.TeachersContactNumberFragment;
import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.ContactNumberActivity;
import com.bridavo.ui.ContactNumberTabActivity;
import com.bridavo.ui.StudentContactNumberActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Before
    public void setUp() throws Exception {
        // Seeds two generic contacts; the office test below expects the number ': 4400, 4401' to
        // dial as tel:4400.
        People.start("{GenericContacts:[{Title:'Office',ContactNo:': 4400, 4401'},{Title:'Transport',ContactNo:'4500'}]}");
        // Granting both permissions up front lets phone clicks start ACTION_CALL straight away;
        // the permission test denies CALL_PHONE again to reach the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Returns the RecyclerView with id recyclerPreviousWork inside the first fragment of the given
     * type, polling for up to 5000 until that fragment exists and has a view.
     */
    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) throws Exception {
        View pager = activity.findViewById(R.id.pager);
        // A pager in a test activity gets no real size by itself, so each poll measures and lays
        // it out at exactly 1000 by 2000 pixels, letting it create and attach its page fragments
        // before the check.
        idleUntil(() -> {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1000, 2000);
            return find(activity, type) != null && find(activity, type).getView() != null;
        }, 5000);
        return find(activity, type).getView().findViewById(R.id.recyclerPreviousWork);
    }

    /**
     * Scans the activity's fragment manager in order and returns the first instance of type, or
     * null when none is attached yet; list treats null as not ready and keeps polling.
     */
    private static Fragment find(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    @Test
    public void adminClassTeacherAndOfficeTabsThenStudentContacts() throws Exception {
        loginAs("sksa_admin");
        ContactNumberTabActivity tabs = Robolectric.buildActivity(ContactNumberTabActivity.class).setup().get();
        // An admin gets three tabs: classes, teachers and office.
        assertEquals(3, ((TabLayout) tabs.findViewById(R.id.tab_layout)).getTabCount());
        RecyclerView classes = list(tabs, ClassContactNumberFragment.class);
        idleUntil(() -> classes.getAdapter().getItemCount() == 2, 5000);
        // The first class row shows the name "I - A" and phone 98100.
        assertEquals("I - A", AppTestHarness.text(classes, 0, R.id.txt_Parent));
        assertEquals("98100", AppTestHarness.text(classes, 0, R.id.txt_Phone));
        // Clicking a class row opens StudentContactNumberActivity with the class name as an extra;
        // this intent is reused below to build that screen.
        AppTestHarness.row(classes, 0).performClick();
        Intent students = shadowOf(tabs).getNextStartedActivity();
        assertEquals(StudentContactNumberActivity.class.getName(), students.getComponent().getClassName());
        assertEquals("I - A", students.getStringExtra("bridavo.intent.extra.name"));

        RecyclerView teachers = list(tabs, TeachersContactNumberFragment.class);
        idleUntil(() -> teachers.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Tarun Teacher", AppTestHarness.text(teachers, 0, R.id.txt_Parent));
        EditText teacherSearch = find(tabs, TeachersContactNumberFragment.class).getView().findViewById(R.id.edtSearch);
        assertEquals(View.VISIBLE, teacherSearch.getVisibility());
        // The teacher search filters without waiting on the server: "zz" leaves 0 rows and "tar"
        // brings Tarun Teacher back.
        teacherSearch.setText("zz");
        assertEquals(0, teachers.getAdapter().getItemCount());
        teacherSearch.setText("tar");
        assertEquals(1, teachers.getAdapter().getItemCount());
        // With CALL_PHONE granted, the teacher's phone icon starts ACTION_CALL for 98100 with no
        // confirmation step.
        AppTestHarness.row(teachers, 0).findViewById(R.id.imgPhone).performClick();
        Intent call = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:98100", call.getDataString());

        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(2);
        RecyclerView office = list(tabs, OfficeContactNumberFragment.class);
        idleUntil(() -> office.getAdapter().getItemCount() == 2, 5000);
        // The first office row, seeded as ': 4400, 4401', is expected to dial tel:4400.
        AppTestHarness.row(office, 0).findViewById(R.id.imgPhone).performClick();
        assertEquals("tel:4400", shadowOf(tabs).getNextStartedActivity().getDataString());

        // Built from the intent captured from the class row click, so it carries "I - A"; its two
        // students are listed right after setup, and "kir" narrows them to one.
        StudentContactNumberActivity contacts = Robolectric.buildActivity(StudentContactNumberActivity.class, students).setup().get();
        RecyclerView rows = contacts.findViewById(R.id.recyclerPreviousWork);
        assertEquals(2, rows.getAdapter().getItemCount());
        ((EditText) contacts.findViewById(R.id.edtSearch)).setText("kir");
        assertEquals(1, rows.getAdapter().getItemCount());
        AppTestHarness.row(rows, 0).findViewById(R.id.imgPhone).performClick();
        // The student row's call waits on a confirmation that People.confirmCall accepts before
        // the tel:98200 intent starts.
        People.confirmCall();
        assertEquals("tel:98200", shadowOf(contacts).getNextStartedActivity().getDataString());
    }

    @Test
    public void teacherSeesOwnClassesAndCallsClassTeacher() throws Exception {
        loginAs("sksa_teacher");
        ContactNumberTabActivity tabs = Robolectric.buildActivity(ContactNumberTabActivity.class).setup().get();
        // A teacher gets two tabs rather than the admin's three, and the class request is sent
        // with TeacherId 11.
        assertEquals(2, ((TabLayout) tabs.findViewById(R.id.tab_layout)).getTabCount());
        RecyclerView classes = list(tabs, ClassContactNumberFragment.class);
        idleUntil(() -> classes.getAdapter().getItemCount() == 2, 5000);
        assertEquals("11", server().lastRequest("GetAllClassContacts").text("TeacherId"));
        // The second class row's phone icon dials the class teacher's 98100.
        AppTestHarness.row(classes, 1).findViewById(R.id.imgPhone).performClick();
        assertEquals("tel:98100", shadowOf(tabs).getNextStartedActivity().getDataString());
    }

    @Test
    public void classContactCallGoesOutOnceThePermissionIsGranted() throws Exception {
        loginAs("sksa_teacher");
        // Denying CALL_PHONE makes the phone click ask for the permission instead of calling.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        ContactNumberTabActivity tabs = Robolectric.buildActivity(ContactNumberTabActivity.class).setup().get();
        RecyclerView classes = list(tabs, ClassContactNumberFragment.class);
        idleUntil(() -> classes.getAdapter().getItemCount() == 2, 5000);
        // the row holder's listener, as it is called for the phone icon of a selected row
        View row = AppTestHarness.row(classes, 1);
        ((View.OnClickListener) classes.getChildViewHolder(row)).onClick(row.findViewById(R.id.imgPhone));
        // Takes the request the click just made and answers it as granted, granting the permission
        // in the shadow first so any later check also passes.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(tabs).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tabs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // Advancing the main looper by one second lets work posted after the grant run and start
        // the call.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("tel:98100", shadowOf(tabs).getNextStartedActivity().getDataString());
    }

    @Test
    public void officeContactsScreenFailureAndNoNetwork() throws Exception {
        loginAs("sksa_admin");
        // This screen lists the generic contacts in one list; its second row is Transport.
        ContactNumberActivity office = Robolectric.buildActivity(ContactNumberActivity.class).setup().get();
        RecyclerView list = office.findViewById(R.id.recyclerview_contact_number);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("Transport", AppTestHarness.text(list, 1, R.id.txt_Parent));

        // Removing index 0 twice empties the two-row table, so a fresh screen shows empty_text.
        server().table("GenericContacts").remove(0);
        server().table("GenericContacts").remove(0);
        ContactNumberActivity empty = Robolectric.buildActivity(ContactNumberActivity.class).setup().get();
        idleUntil(() -> empty.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE, 5000);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, setup alone raises the no_network toast; the activity is not
        // kept.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ContactNumberActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminOfASchoolWithoutClassesOrTeachersLeavesTheContactsBeforeTheyArrive() throws Exception {
        // Restarts with no classes, and removing the sksa_teacher user leaves no teachers, so both
        // tab lists get empty answers.
        People.start("{Classes:[]}");
        loginAs("sksa_admin");
        server().table("Users").remove(server().find("Users", "Username", "sksa_teacher"));
        // Setup, waiting for the teacher fragment's view, and destroy all run while the server's
        // lock is held, so the activity is gone before those answers arrive; settle then delivers
        // them, and the test passes as long as none of those late callbacks throws.
        synchronized (server()) { // the empty class and teacher lists answer once the screen is closed
            org.robolectric.android.controller.ActivityController<ContactNumberTabActivity> tabs = Robolectric.buildActivity(ContactNumberTabActivity.class).setup();
            list(tabs.get(), TeachersContactNumberFragment.class);
            tabs.pause().stop().destroy();
        }
        AppTestHarness.settle();
    }
}
