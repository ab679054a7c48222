/*
 * Tests the calendar screen against the harness's fake server under Robolectric. It covers the
 * month's holiday list, sending a holiday to a phone calendar app, deleting one, stepping months,
 * adding a holiday from the menu dialog, and closing the screen while answers are held back. Each
 * test seeds the server through GalleryActivityTest.start and logs in, then drives views. It waits
 * with idleUntil until the server's tables or recorded requests reach the expected state. Some
 * tests also read static state shared with the screens they open, such as
 * AttendanceRecord2.records and CalendarAdapter.dates.
 */
package com.bridavo.gallery;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.CalendarActivity;

import app.school.model.AttendanceRecord2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner shadows activities, dialogs, toasts, the package manager and the main
 * looper, so the screens run in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * Seeds one holiday inside the current month and one from 2001, logs in as admin and returns a
     * screen that is already set up.
     */
    private CalendarActivity open() throws Exception {
        Calendar later = Calendar.getInstance();
        // Moving the date to the month's last day keeps the holiday inside the current month
        // whatever today is; in a 30-day April it becomes 04/30 of this year.
        later.set(Calendar.DAY_OF_MONTH, later.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The English locale keeps the month and day digits in the MM/dd/yyyy form, and the fixed
        // midnight suffix matches the 2001 entry's format.
        String day = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(later.getTime()) + " 12:00:00 AM";
        GalleryActivityTest.start("{CalendarTypes:[{CalendarTypeId:1,Title:'Holiday',HexColor:'#FF0000'}],Holidays:[{HolidayId:1,Title:'Founders Day',"
                + "HolidayDate:'" + day + "',HolidayTill:'" + day + "',HexColor:'#FF0000',CalendarTypeId:1},{HolidayId:2,Title:'Old',"
                + "HolidayDate:'01/01/2001 12:00:00 AM',HolidayTill:'01/01/2001 12:00:00 AM',HexColor:'#FF0000',CalendarTypeId:1}]}");
        loginAs("sksa_admin");
        // setup() runs create, start and resume, so the screen's onCreate work has run when this
        // returns.
        return Robolectric.buildActivity(CalendarActivity.class).setup().get();
    }

    @Test
    public void showsMonthHolidaysAddsToPhoneCalendarAndDeletes() throws Exception {
        CalendarActivity a = open();
        RecyclerView list = a.findViewById(R.id.recyclerHoliday);
        // The adapter can still be null before the month loads, so it is checked first; a count of
        // one means the 2001 holiday is not listed.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000);
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Founders Day", ((TextView) row.itemView.findViewById(R.id.txt_titile)).getText().toString());
        // Registers a fake activity for ACTION_EDIT on the event item type, so the add-event tap
        // resolves to an app and the shadow records the started intent.
        ResolveInfo calendarApp = new ResolveInfo();
        calendarApp.activityInfo = new ActivityInfo();
        calendarApp.activityInfo.packageName = "com.example.calendar";
        calendarApp.activityInfo.name = "Edit";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_EDIT).setType("vnd.android.cursor.item/event"), calendarApp);
        row.itemView.findViewById(R.id.imgAddEvent).performClick();
        Intent event = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertEquals("Founders Day", event.getStringExtra("title"));
        // Delete only asks for confirmation; the positive button of that alert sends the request.
        row.itemView.findViewById(R.id.imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting on both the server table and the list shows that the delete reached the server
        // and that the screen reloaded without the row.
        idleUntil(() -> server().table("Holidays").size() == 1 && list.getAdapter().getItemCount() == 0, 5000);
        // Month in the request body is 1-based, and month % 12 + 1 wraps December to January: 12
        // gives 1, 6 gives 7.
        int month = server().lastRequest("GetCalendarEnteries").body.get("Month").getAsInt();
        a.findViewById(R.id.Ib_next).performClick();
        idleUntil(() -> server().lastRequest("GetCalendarEnteries").body.get("Month").getAsInt() == month % 12 + 1, 5000);
    }

    @Test
    public void adminAddsHolidayTitleRequiredAndItShowsOnAStudentsMonth() throws Exception {
        CalendarActivity a = open();
        // The calendar types have to have arrived, and pending work settled, before the add dialog
        // is opened from the menu.
        idleUntil(() -> server().lastRequest("GetAllCalendarTypes") != null, 5000);
        settle();
        // clickMenuItem takes the menu item id; this one opens the add dialog, which is then
        // picked up as the latest dialog.
        shadowOf(a).clickMenuItem(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty title only raises a toast, and the assertNull confirms that no create request
        // went out.
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("CreateCalendarEntry"));
        ((EditText) dialog.findViewById(R.id.edtTitle)).setText("Sports Week");
        ((android.widget.CheckBox) dialog.findViewById(R.id.chkNotify)).setChecked(true);
        // A title alone is still refused when no calendar type is chosen, and the save stops at
        // the type toast.
        dialog.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> "Select a calendar type.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Reopening gives a fresh dialog, and the NotifyNow check below depends on that.
        shadowOf(a).clickMenuItem(1);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTitle)).setText("Sports Week");
        Spinner types = dialog.findViewById(R.id.spinner_calendar_type);
        // Calling the listener directly with position 0 selects the first type, and the create
        // request's CalendarTypeId of 1 confirms it.
        types.getOnItemSelectedListener().onItemSelected(types, null, 0, 0);
        // Counting month loads before the save lets the wait tell the reload after it from earlier
        // loads. Three rows are the two seeded holidays plus the new one.
        int loads = server().requests("GetCalendarEnteries").size();
        dialog.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> server().table("Holidays").size() == 3 && server().requests("GetCalendarEnteries").size() > loads, 5000);
        assertEquals("1", server().lastRequest("CreateCalendarEntry").text("CalendarTypeId"));
        // the new dialog's box is unchecked, so no one is notified
        assertEquals("false", server().lastRequest("CreateCalendarEntry").text("NotifyNow"));
        // the calendar's reload after the save fills the shared AttendanceRecord2.records too: it answers before the month opens
        settle();
        // today is a holiday on a student's month, as SearchStudentActivity's attendance option opens it
        androidx.appcompat.app.AppCompatActivity month = Robolectric.buildActivity(com.bridavo.ui.FragmentHolderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.bridavo.ui.FragmentHolderActivity.class).putExtra("bridavo.intent.extra.frag_tag", "AttendanceReport")
                        .putExtra("bridavo.intent.extra.STUDENT_ID", 1).putExtra("extra_activity_from", "Admin Student List")).setup().get();
        // anyMatch compares attendanceType exactly, so the wait ends as soon as any record in the
        // static list is of type Holiday.
        idleUntil(() -> AttendanceRecord2.records.stream().anyMatch(r -> "Holiday".equals(r.attendanceType)), 5000);
        GridView grid = month.findViewById(R.id.gv_calendar);
        // The adapter keys days by ISO yyyy-MM-dd text, which is the form LocalDate.toString
        // produces.
        assertEquals("Holiday", ((app.gson.CalendarAdapter) grid.getAdapter()).getDayStatus(java.time.LocalDate.now().toString()));
    }

    @Test
    public void tapOnADayOfTheNeighbouringMonthOpensThatMonth() throws Exception {
        GalleryActivityTest.start("{}");
        int year = java.time.LocalDate.now().getYear();
        // A session from 1 January last year to 31 December next year keeps both neighbouring
        // months inside it whatever today is; in 2025 it reads 01/01/2024-31/12/2026.
        server().table("Schools").get(0).getAsJsonObject().addProperty("CurrentSession", "01/01/" + (year - 1) + "-31/12/" + (year + 1));
        loginAs("sksa_admin");
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gv_calendar);
        idleUntil(() -> grid.getAdapter() != null, 5000);
        settle();
        // Records the shown month so the wait below can check which neighbour was loaded.
        int month = server().lastRequest("GetCalendarEnteries").body.get("Month").getAsInt();
        // a plain tap on a day of the shown month keeps both arrows
        grid.performItemClick(null, 14, 14);
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.Ib_next).getVisibility());
        // the first cell is a day of the month before unless the month starts on a Sunday; then the last is one of the next
        boolean before = !app.gson.CalendarAdapter.dates.get(0).endsWith("-01");
        int cell = before ? 0 : grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, cell, cell);
        // (month + 10) % 12 + 1 is the month before, with January wrapping: 1 gives 12 and 3 gives
        // 2.
        idleUntil(() -> server().lastRequest("GetCalendarEnteries").body.get("Month").getAsInt() == (before ? (month + 10) % 12 + 1 : month % 12 + 1), 5000);
    }

    @Test
    public void arrowsOnThe31stStepOneMonth() throws Exception {
        CalendarActivity a = open();
        idleUntil(() -> server().lastRequest("GetCalendarEnteries") != null, 5000);
        settle();
        // The fragment's private currentMonth is set by reflection, so each step can start from a
        // chosen day.
        Object fragment = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.bridavo.Fragment.CalenderFargment).findFirst().get();
        java.lang.reflect.Field month = com.bridavo.Fragment.CalenderFargment.class.getDeclaredField("currentMonth");
        month.setAccessible(true);
        // From 31 March one step back and from 31 January one step forward must both land on
        // February. A step that kept day 31 would roll past February's end into March.
        for (int from : new int[]{Calendar.MARCH, Calendar.JANUARY}) {
            // Counting loads first lets the wait pick out the request this click causes.
            int loads = server().requests("GetCalendarEnteries").size();
            // GregorianCalendar months are 0-based (MARCH is 2), while the request's Month is
            // 1-based, so February is expected as 2.
            month.set(fragment, new java.util.GregorianCalendar(2025, from, 31));
            a.findViewById(from == Calendar.MARCH ? R.id.ib_prev : R.id.Ib_next).performClick();
            idleUntil(() -> server().requests("GetCalendarEnteries").size() > loads, 5000);
            assertEquals(2, server().lastRequest("GetCalendarEnteries").body.get("Month").getAsInt());
            // Settling lets this step's load finish before the next iteration resets currentMonth.
            settle();
        }
    }

    @Test
    public void adminLeavesTheCalendarBeforeItsHolidaysOrADeleteAnswer() throws Exception {
        // open() seeds the data and logs in; the screen it builds is left as it is.
        open();
        synchronized (server()) { // the month's holidays answer once the screen is closed
            Robolectric.buildActivity(CalendarActivity.class).setup().pause().stop().destroy();
        }
        // Settling lets the held answers reach the destroyed screen, and the test fails if that
        // throws.
        settle();
        org.robolectric.android.controller.ActivityController<CalendarActivity> screen = Robolectric.buildActivity(CalendarActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerHoliday);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000);
        synchronized (server()) { // the delete answers once the screen is closed
            laidOut(list, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the main-thread work queued by the confirm button before the screen is torn
            // down.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            screen.pause().stop().destroy();
        }
        settle();
        // One of the two seeded holidays remains, so the delete reached the server even though its
        // answer came after destroy.
        assertEquals(1, server().table("Holidays").size());
    }

    @Test
    public void holidayListFragmentShowsLatestFirst() throws Exception {
        GalleryActivityTest.start("{}");
        loginAs("sksa_parent");
        // A plain AppCompatActivity with the app theme hosts the list fragment, so it runs without
        // the calendar screen.
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        com.bridavo.Fragment.CalenderListFragment list = new com.bridavo.Fragment.CalenderListFragment();
        android.os.Bundle args = new android.os.Bundle();
        // Holi is in March and Diwali in October, and they are given in that date order.
        args.putString(app.util.SchoolAppHelper.extraArray, "[{HolidayId:1,Title:'Holi',HolidayDate:'Mar 14 2025 12:00AM',HolidayTill:'Mar 14 2025 12:00AM'},"
                + "{HolidayId:2,Title:'Diwali',HolidayDate:'Oct 20 2025 12:00AM',HolidayTill:'Oct 21 2025 12:00AM'}]");
        list.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView rows = laidOut(list.getView().findViewById(R.id.recyclerPreviousWork), 2);
        // Diwali, the later date, is in row 0, so the fragment lists the newest first rather than
        // keeping the input order.
        assertEquals("Diwali", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_titile)).getText().toString());
    }
}
