/*
 * Checks the parent's view of one child's attendance. Marks load twenty at a time with the newest
 * first. Scrolling to the bottom loads the rest, the menu opens the legend as a dialog, and a
 * child with no marks gets the no-record view. Each test stores the student id in AppPreferences
 * before building the activity.
 */
package com.bridavo.attendance;

import static com.bridavo.attendance.AttendanceActivityTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.AttandanceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AttandanceDetailActivityTest {

    @Test
    public void parentSeesTheChildsAttendanceInChunksWithLegend() throws Exception {
        StringBuilder marks = new StringBuilder("{Attendance:[");
        // Seeds the 1st to the 25th of January with remark 1. Each day is present except the 25th.
        for (int d = 1; d <= 25; d++) {
            marks.append(String.format("{StudentId:1,ClassId:1,Date:'2025-01-%02d',IsAbsent:%s,Remark:1},", d, d == 25));
        }
        // Drops the comma after the last record so the array is valid.
        marks.setLength(marks.length() - 1);
        start(marks.append("]}").toString());
        loginAs("sksa_parent");
        // the parent's dashboard stores the chosen child before its "Attendance" tile starts the screen
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        AttandanceDetailActivity a = Robolectric.buildActivity(AttandanceDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttandanceDetailActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerPreviousWork);
        // The first page holds 20 of the 25 records.
        idleUntil(() -> list.getAdapter().getItemCount() == 20, 5000);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtDate);
        // The newest date comes first, so the list is in descending date order.
        assertEquals("Date: Jan 25, 2025", first.getText().toString());
        // Shrinking the list to 300 px and scrolling far down reaches its end, after which the
        // remaining five records must load.
        list.layout(0, 0, 1000, 300);
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 25, 5000);
        // ChunkStart 20250106 is the date of the twentieth record, counting back from Jan 25.
        assertEquals("20250106", server().lastRequest("GetStudentAttendanceForMonth").text("ChunkStart"));
        // Menu item 1 opens the legend, a DialogFragment added with an empty tag. Idling lets that
        // transaction commit before the lookup.
        shadowOf(a).clickMenuItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("")).getDialog().isShowing());
    }

    @Test
    public void noAttendanceShowsTheEmptyView() throws Exception {
        // "{}" adds no tables, so student 2 has no marks.
        start("{}");
        loginAs("sksa_parent");
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "2");
        AttandanceDetailActivity a = Robolectric.buildActivity(AttandanceDetailActivity.class).setup().get();
        View empty = a.findViewById(R.id.relative_no_record);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE, 5000);
    }
}
