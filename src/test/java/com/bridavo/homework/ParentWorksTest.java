/*
 * Tests the parent's combined Homework and Notice screen for student 1. open seeds DATA and calls
 * parentOpens, which logs in the parent, stores the student id in preferences and starts the
 * screen with the tile name as extra_activity_from. The last test seeds its own notices and calls
 * parentOpens directly. The tests check the subject-filter request, the notices listed for the
 * student's class, and the date extras passed when a notice is opened.
 */
package com.bridavo.homework;

import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.ParentHomeworkNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ParentWorksTest {

    // a parent sees the approved works only: not 9 (pending) nor 10 (rejected)
    private static final String DATA = "{Works:[{WorkId:7,ClassId:1,SubjectId:3,WorkType:'Homework',Title:'Tables',Desc:'Learn table of 2',WorkImages:[],ApprovalStatus:1},"
            + "{WorkId:8,ClassId:1,SubjectId:4,WorkType:'Homework',Title:'Leaves',Desc:'Draw a leaf',WorkImages:[],ApprovalStatus:1},"
            + "{WorkId:9,ClassId:1,SubjectId:3,WorkType:'Homework',Title:'Draft',Desc:'Not approved yet',WorkImages:[],ApprovalStatus:0},"
            + "{WorkId:10,ClassId:1,SubjectId:4,WorkType:'Homework',Title:'Wrong',Desc:'Rejected',WorkImages:[],ApprovalStatus:2}],"
            + "Subjects:[{ClassId:1,SubjectId:3,SubjectName:'Maths'},{ClassId:1,SubjectId:4,SubjectName:'Science'}],"
            + "Notices:[{NoticeId:1,Title:'Holiday',NoticeDateTime:'02/03/2025',NoticeCreationDate:'02/03/2025',Description:'School closed',Recipients:[{ForEntity:'Class',ForEntityIds:'1'}]},"
            + "{NoticeId:2,Title:'Trip',NoticeDateTime:'02/03/2025',NoticeCreationDate:'02/03/2025',Description:'Class II trip',Recipients:[{ForEntity:'Class',ForEntityIds:'2'}]}]}";

    /** The parent dashboard's Homework / Notice tile (DashboardActivity) for Kiran. */
    private static ParentHomeworkNoticeActivity open(String tile) throws Exception {
        Works.start(DATA);
        return parentOpens(tile);
    }

    /** The same tile for Kiran, on the records the test gave. */
    static ParentHomeworkNoticeActivity parentOpens(String tile) {
        loginAs("sksa_parent");
        // The student id is given twice: in preferences here and as the STUDENT_ID extra below.
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        return Robolectric.buildActivity(ParentHomeworkNoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ParentHomeworkNoticeActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", 1).putExtra("extra_activity_from", tile)).setup().get();
    }

    @Test
    public void parentFiltersHomeworkBySubject() throws Exception {
        ParentHomeworkNoticeActivity a = open("Homework");
        // Two rows are expected, works 7 and 8, the approved ones.
        RecyclerView list = laidOut(a.findViewById(R.id.recyclerPreviousWork), 2);
        idleUntil(() -> server().lastRequest("GetClassStudentSubjects") != null, 5000);
        // Waiting for the subjects request and settling lets the subject list arrive before the
        // filter dialog is opened.
        settle();
        a.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment filter = null;
        // The fab shows a DialogFragment, and the loop keeps the last one in the fragment manager.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) filter = (DialogFragment) f;
        ((Spinner) filter.getView().findViewById(R.id.spinner_subjects)).setSelection(2);
        // The request awaited below shows that spinner position 2 is sent as SubjectId 4, the
        // second of the two subjects.
        shadowOf(Looper.getMainLooper()).idle();
        filter.getView().findViewById(R.id.txtApply).performClick();
        idleUntil(() -> "4".equals(server().lastRequest("GetWorksNewWithSubFilterV3").text("SubjectId")), 5000);
        // After filtering, one row remains: work 8, the only approved work with SubjectId 4.
        laidOut(list, 1);
    }

    @Test
    public void parentReadsClassNotices() throws Exception {
        ParentHomeworkNoticeActivity a = open("Notice");
        // Only one notice is listed, because notice 2 is addressed to class 2.
        laidOut(a.findViewById(R.id.recyclerPreviousWork), 1);
        // The notices request carries the student id given to the screen.
        assertEquals("1", server().lastRequest("GetNoticesV2").text("StudentId"));
    }

    @Test
    public void aNoticeWithALongDateOpensWithoutTheDateOfTheNoticeOpenedBefore() throws Exception {
        // Notice 1 has a date-only NoticeDateTime, while notice 2's value includes a time.
        Works.start("{Notices:[{NoticeId:1,Title:'Holiday',NoticeDateTime:'02/03/2025',NoticeCreationDate:'02/03/2025',Recipients:[{ForEntity:'Class',ForEntityIds:'1'}]},"
                + "{NoticeId:2,Title:'Trip',NoticeDateTime:'02/10/2025 10:30:00 AM',NoticeCreationDate:'02/10/2025 09:00:00 AM',Recipients:[{ForEntity:'Class',ForEntityIds:'1'}]}]}");
        ParentHomeworkNoticeActivity a = parentOpens("Notice");
        RecyclerView list = laidOut(a.findViewById(R.id.recyclerPreviousWork), 2);
        // The list shows notice 2 first, so row 1 is notice 1. Opening it first passes a formatted
        // date as DATE.
        com.bridavo.testing.AppTestHarness.row(list, 1).performClick(); // Holiday
        assertEquals("Feb 03, 2025", shadowOf(a).getNextStartedActivity().getStringExtra("bridavo.intent.extra.DATE"));
        com.bridavo.testing.AppTestHarness.row(list, 0).performClick(); // Trip
        Intent trip = shadowOf(a).getNextStartedActivity();
        // Opening notice 2 afterwards must carry neither date extra, so no value is left over from
        // the notice opened before.
        assertNull(trip.getStringExtra("bridavo.intent.extra.DATE"));
        assertNull(trip.getStringExtra("bridavo.intent.extra.SELECTED_DATE"));
    }
}
