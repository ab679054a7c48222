/*
 * Shows one student's attendance as a month calendar, lets the user step between months, and lets
 * them tap a day for per-subject absence details. On creation it reads its arguments to pick a
 * starting month and a student id, then either calls the attendance API or loads stored rows
 * straight away. A successful API reply is written into the local holiday and attendance tables by
 * a background task, and when that task finishes it starts the loader. The loader's result goes
 * into the static AttendanceRecord2.records list and into a fresh CalendarAdapter. Month
 * navigation changes the shared calendar field, then refreshCalendar redraws the grid and calls
 * updateNavigation, which hides the previous or next button at the ends of the session range that
 * getCurrentSession returns.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.loader.content.Loader;

import app.gson.BooleanTypeAdapter;
import app.gson.CalendarAdapter;
import app.api.ApiClientManager;
import app.school.data.AttendanceContract;
import app.school.data.DbContract;
import app.school.data.NoticeTable;
import app.school.data.SchoolDbHelper;
import app.dialog2.AttendanceDialog;
import loader.AttendanceLoader;
import app.school.model.AttendanceRecord2;
import app.school.model.MenuEntry;
import app.school.model.SubjectStatus;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.bridavo.R;
import com.bridavo.ui.widget.OptionsDialog;

public class AttendanceReportFragment extends BaseFragment {

    @BindView(R.id.gv_calendar)
    GridView gridview;
    @BindView(R.id.ib_prev)
    ImageButton previous;
    @BindView(R.id.Ib_next)
    ImageButton next;
    @BindView(R.id.tv_month)
    TextView tv_month;

    /**
     * Created in onCreateView and shown before each API request; each callback path below
     * dismisses it, either directly or through onLoadFinished, so any new path must dismiss it as
     * well.
     */
    private LoaderDialog loadingDialog;
    /**
     * Set in onAttach and set to null in onDetach, so it is only usable while the fragment is
     * attached.
     */
    private Context context;
    /**
     * Session range returned by getCurrentSession, read as two "dd/MM/yyyy" parts joined by '-'.
     * Both updateNavigation and the grid click handler split it on '-' and use parts 0 and 1.
     */
    private String dateRange;
    /**
     * Display text ("MMM dd, yyyy") of the last tapped day, set in the grid click handler and
     * passed to AttendanceDialog.
     */
    private String selectedDate = "";
    /**
     * The month on screen. showNextMonth and showPreviousMonth change this instance in place, and
     * each CalendarAdapter is built with it.
     */
    private GregorianCalendar calendar;
    private CalendarAdapter adapter;
    /**
     * Shared by the background sync and getCurrentSession. Each of them reassigns the cursor per
     * query and closes the last one in its finally block.
     */
    private static ContentResolver contentResolver;
    private static Cursor cursor;
    /**
     * Read from the STUDENT_ID argument only when "extra_activity_from" is present; it stays 0
     * otherwise. It is sent as a number in API bodies and as text in database selections and
     * loader arguments.
     */
    private int studentId;

    /**
     * Writes an API reply into the content provider away from the main thread, then starts the
     * loader from onPostExecute, which runs on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class SyncAttendanceTask extends AsyncTask<String, Void, Boolean> {

        private Context context;
        private JsonObject response;

        SyncAttendanceTask(Context context, JsonObject response) {
            this.context = context;
            this.response = response;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // getAsJsonArray gives null when a key is absent. The size call then throws, the catch
            // below skips every remaining write and the timestamp update, and onPostExecute still
            // runs because true is returned.
            JsonArray holidays = response.getAsJsonArray("Holidays");
            JsonArray attendances = response.getAsJsonArray("AttendanceData");

            ContentValues values = new ContentValues();

            contentResolver = context.getContentResolver();

            try {
                if (holidays.size() > 0) {
                    for (int i = 0; i < holidays.size(); i++) {
                        JsonObject holiday = holidays.get(i).getAsJsonObject();
                        // Looks up any stored row with the same holiday id. Whether a row exists
                        // decides between update or delete on one side and insert on the other.
                        cursor = contentResolver.query(NoticeTable.CONTENT_URI,
                                new String[]{"holiday_id"},
                                "holiday_id =? ",
                                new String[]{holiday.get("HolidayId").getAsString()}, null, null);

                        // JSON nulls are stored as empty strings; other values are stored as their
                        // string form.
                        values.put("event", (holiday.get("Title").isJsonNull() ? "" : holiday.get("Title").getAsString()));
                        values.put("date", (holiday.get("HolidayDate").isJsonNull() ? "" : holiday.get("HolidayDate").getAsString()));
                        values.put("till_date", (holiday.get("HolidayTill").isJsonNull() ? "" : holiday.get("HolidayTill").getAsString()));
                        values.put("holiday_id", (holiday.get("HolidayId").isJsonNull() ? "" : holiday.get("HolidayId").getAsString()));
                        values.put("school_code", AppPreferences.getSchoolId(context));

                        // An existing row is updated when Active is true and deleted when it is
                        // false. A holiday with no stored row is inserted only when Active is
                        // true, so an inactive holiday that was never stored is ignored.
                        if (cursor.getCount() > 0) {
                            if (holiday.get("Active").getAsBoolean()) {
                                contentResolver.update(NoticeTable.CONTENT_URI, values,
                                        "holiday_id =? ",
                                        new String[]{holiday.get("HolidayId").getAsString()});
                            } else {
                                contentResolver.delete(NoticeTable.CONTENT_URI,
                                        "holiday_id =? ",
                                        new String[]{holiday.get("HolidayId").getAsString()});
                            }
                        } else {
                            if (holiday.get("Active").getAsBoolean()) {
                                contentResolver.insert(NoticeTable.CONTENT_URI, values);
                            }
                        }
                        // Closing per iteration releases each lookup cursor. Clearing values stops
                        // one holiday's keys from carrying into the next row.
                        cursor.close();
                        values.clear();
                    }

                }

                if (attendances.size() > 0) {
                    for (int i = 0; i < attendances.size(); i++) {
                        JsonObject attendance = attendances.get(i).getAsJsonObject();
                        // Rows are keyed by date plus student id, so a repeated date in the reply
                        // overwrites that day's row instead of adding a second one.
                        cursor = contentResolver.query(AttendanceContract.CONTENT_URI,
                                new String[]{"student_id"},
                                "date =? AND student_id =?",
                                new String[]{attendance.get("AttendanceDate").isJsonNull() ? "" : attendance.get("AttendanceDate").getAsString(),
                                        String.valueOf(studentId)}, null, null);

                        values.put("student_id", String.valueOf(studentId));
                        values.put("date", (attendance.get("AttendanceDate").isJsonNull() ? "" : attendance.get("AttendanceDate").getAsString()));
                        // Only a status of "P" in either case counts as present. "A", an empty
                        // string or any other text is stored as is_absent = true.
                        values.put("is_absent", (attendance.get("AttendanceStatus").getAsString().equalsIgnoreCase("P") ? false : true));

                        // Update-or-insert on the same date and student selection used by the
                        // lookup above.
                        if (cursor.getCount() > 0) {
                            contentResolver.update(AttendanceContract.CONTENT_URI, values,
                                    "date =? AND student_id =?",
                                    new String[]{attendance.get("AttendanceDate").isJsonNull() ? "" : attendance.get("AttendanceDate").getAsString(),
                                            String.valueOf(studentId)});
                        } else {
                            contentResolver.insert(AttendanceContract.CONTENT_URI, values);
                        }

                        cursor.close();
                        values.clear();
                    }
                }
                // Stores the reply's Timestamp for this student with the flag true.
                // fetchAttendance calls the same method with false and sends its result as the
                // request's Timestamp.
                new AttendanceRecord2().updateTimestamp(true, context, response.get("Timestamp").getAsString(),String.valueOf(studentId));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            // Always true. onPostExecute ignores the value and starts the loader whether or not
            // the writes succeeded.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            // Uses loader id 0. If a loader with that id already exists, LoaderManager reuses it
            // instead of calling onCreateLoader again.
            getLoaderManager().initLoader(0, null, loaderCallbacks);
        }
    }

    private final LoaderManager.LoaderCallbacks<List<AttendanceRecord2>> loaderCallbacks = new LoaderManager.LoaderCallbacks<List<AttendanceRecord2>>() {
        @Override
        public Loader<List<AttendanceRecord2>> onCreateLoader(int id, Bundle args) {

            Bundle bundle = new Bundle();

            // The loader receives the student id as a string under the same key used for the
            // fragment's own arguments.
            bundle.putString("bridavo.intent.extra.STUDENT_ID", String.valueOf(studentId));

            return new AttendanceLoader(context, bundle);
        }

        @Override
        public void onLoaderReset(Loader<List<AttendanceRecord2>> loader) {

        }

        @Override
        public void onLoadFinished(Loader<List<AttendanceRecord2>> loader, List<AttendanceRecord2> data) {
            // The cast requires the loader to deliver an ArrayList. A null or empty result is
            // replaced by a new empty list, so the static list is never null after a load.
            if (data != null && data.size() > 0) {
                AttendanceRecord2.records = (ArrayList<AttendanceRecord2>) data;
            } else {
                AttendanceRecord2.records = new ArrayList<>();
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Resets the view to the current month, replacing any month chosen from the DATE
            // argument or by navigation.
            calendar = (GregorianCalendar) Calendar.getInstance();

            // Each finished load builds a new adapter and puts it on the grid.
            adapter = new CalendarAdapter(context, calendar, Boolean.TRUE);
            gridview.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (loadingDialog != null) {
                loadingDialog.dismissIfShowing(context);
            }
        }
    };

    /**
     * Offline, it skips the API and loads stored rows directly. Online, it shows the dialog and
     * posts DbCon, StudentId and the stored Timestamp.
     */
    private void fetchAttendance() {
        // check network is available or not
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Network not available get data from db
            getLoaderManager().initLoader(0, null, loaderCallbacks);
            return;
        }

        loadingDialog.show();

        final JsonObject object = new JsonObject();
        object.addProperty("DbCon", AppPreferences.getDbConnection(context));
        object.addProperty("StudentId", studentId);
        object.addProperty("Timestamp", new AttendanceRecord2()
                .updateTimestamp(false, context, "",String.valueOf(studentId)));

        Call<JsonObject> call = ApiClientManager.getInstance(context)
                .getMainClient()
                .getAttendance(SchoolAppHelper.getApiHeaders(getActivity()), object);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject serverResponse;
                // Four outcomes: a non-2xx reply shows the HTTP message; a 2xx reply with no body
                // shows the message and stops; a Status of "Success" in any case starts the sync;
                // any other Status shows the reply's Message. Every outcome except the sync
                // dismisses the dialog here.
                if (response.isSuccessful()) {

                    serverResponse = response.body();

                    if (serverResponse == null) {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(context);
                        }
                        return;
                    }

                    if (serverResponse.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // save data in database here and refresh the list
                        new SyncAttendanceTask(context, serverResponse).execute();
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(context);
                        }
                        Toast.makeText(context, serverResponse.get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismissIfShowing(context);
                    }
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failure, such as no connection or a timeout: shows a generic message
                // and dismisses the dialog.
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismissIfShowing(context);
                }
            }
        });
    }

    /**
     * Expects the date as "MM/dd/yyyy", as built in the grid click handler, and opens an
     * AttendanceDialog from the per-subject list in the reply.
     */
    private void fetchAbsentDetails(String date) {
        loadingDialog.show();

        try {
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", AppPreferences.getDbConnection(context));
            object.addProperty("StudentId", studentId);
            object.addProperty("DateOfAbsent", date);

            Call<JsonObject> call = ApiClientManager.getInstance(context)
                    .getMainClient()
                    .getStudentAbsentDetails(SchoolAppHelper.getApiHeaders(getActivity()),object);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    JsonObject serverResponse;
                    // A message is shown only when the call fails or the body is null. A JSON-null
                    // subject list closes the dialog without showing anything.
                    if (response.isSuccessful() && response.body() != null) {

                        serverResponse = response.body();

                        if (!serverResponse.get("ListOfSubInStuAbsent").isJsonNull()) {
                            JsonArray jsonArray = serverResponse.getAsJsonArray("ListOfSubInStuAbsent");

                            // Gson uses BooleanTypeAdapter for primitive boolean fields when
                            // mapping each entry to SubjectStatus.
                            Gson g = new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();

                            ArrayList<SubjectStatus> list = new ArrayList<>();

                            // An empty array shows no dialog, but the loading dialog is still
                            // dismissed below.
                            if (jsonArray.size() > 0) {
                                for (int i=0; i< jsonArray.size(); i++) {
                                    // For user type id 2, entries whose Status contains
                                    // "NotMarked" are left out before the count below is taken.
                                    if (AppPreferences.getUserTypeId(context) == 2 &&
                                            jsonArray.get(i).getAsJsonObject().get("Status").getAsString().contains("NotMarked")) {
                                        continue;
                                    }
                                    SubjectStatus subject = g.fromJson(jsonArray.get(i).getAsJsonObject(), SubjectStatus.class);
                                    list.add(subject);
                                }

                                // For type 2 with exactly one entry left, the dialog gets an empty
                                // list, true, and whether that entry is "Present". Example:
                                // [NotMarked, Present] leaves one Present entry, giving (empty,
                                // true, true). If nothing is left, the size is 0 and the full-list
                                // branch runs with an empty list.
                                if (AppPreferences.getUserTypeId(context) == 2) {
                                    if (list.size() == 1) {
                                        if (list.get(0).getStatus().equalsIgnoreCase("Present")) {
                                            new AttendanceDialog(context, new ArrayList<>(),
                                                    selectedDate, true, true);
                                        } else {
                                            new AttendanceDialog(context, new ArrayList<>(),
                                                    selectedDate, true, false);
                                        }
                                    } else {
                                        new AttendanceDialog(context, list,
                                                selectedDate, false, false);
                                    }
                                } else {
                                    new AttendanceDialog(context, list, selectedDate,false, false);
                                }

                            }
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismissIfShowing(context);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismissIfShowing(context);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the adapter rebuild its days for the current calendar, then updates the navigation
     * buttons and month label from a copy of the calendar's time.
     */
    private void refreshCalendar() {
        if (adapter != null) {
            adapter.refreshDays();
            adapter.notifyDataSetChanged();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(calendar.getTime());

        updateNavigation(dateRange, cal.getTime());
    }

    private void showNextMonth() {
        // From the last month of the year it jumps to day 1 of the first month of the next year.
        // Otherwise add() moves one month, clamping the day: 31 January becomes 28 or 29 February.
        if (calendar.get(Calendar.MONTH) == calendar.getActualMaximum(Calendar.MONTH)) {
            calendar.set((calendar.get(Calendar.YEAR) + 1), calendar.getActualMinimum(
                    Calendar.MONTH), 1);
        } else {
            calendar.add(Calendar.MONTH, 1);
        }
    }

    private void showPreviousMonth() {

        // From the first month it jumps to day 1 of the last month of the previous year. Otherwise
        // add() goes back one month with the same day clamping: 31 March becomes 28 or 29
        // February.
        if (calendar.get(Calendar.MONTH) == calendar.getActualMinimum(Calendar.MONTH)) {
            calendar.set((calendar.get(Calendar.YEAR) - 1), calendar.getActualMaximum(
                    Calendar.MONTH), 1);
        } else {
            calendar.add(Calendar.MONTH, -1);
        }

    }

    /**
     * Tapping a cell can change the month, then it either toggles a holiday or fetches absence
     * details, and it always ends with a redraw.
     */
    private void setupGrid() {
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter's static list holds one "yyyy-MM-dd" string per grid cell, indexed
                // by the clicked position.
                String s_date = CalendarAdapter.dateList.get(position);

                String splitDate[] = s_date.split("-");
                // Day of month with leading zeros removed, so "05" becomes 5. Only the position
                // rule below uses it.
                int currentDate = Integer.parseInt(splitDate[2].replaceFirst("^0*", ""));
                Date selected = DateUtils.parseDate("yyyy-MM-dd", s_date);
                // The API needs "MM/dd/yyyy"; the dialog shows "MMM dd, yyyy".
                String date = DateUtils.formatDate("MM/dd/yyyy", selected.getTime());

                selectedDate = DateUtils.formatDate("MMM dd, yyyy", selected.getTime());

                if (dateRange != null && !TextUtils.isEmpty(dateRange)) {

                    String startDate = dateRange.split("-")[0];
                    String endDate = dateRange.split("-")[1];

                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

                    try {
                        Date first = formatter.parse(startDate);
                        Date second = formatter.parse(endDate);

                        // Formatting and re-parsing with "MMMM yyyy" moves each date to the first
                        // of its month, so the checks below compare whole months.
                        SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);

                        String startStr = format.format(first);
                        String endStr = format.format(second);
                        String selectedStr = format.format(selected);

                        // Dates to compare
                        Date CurrentDate = format.parse(startStr);
                        Date FinalDate = format.parse(endStr);
                        // This local Date shadows the selectedDate field; the field keeps the
                        // display string set above.
                        Date selectedDate = format.parse(selectedStr);

                        // A month before the session's end month hides next; otherwise a month
                        // after the start month hides previous. Only when neither holds does the
                        // position rule run: it moves back a month for a day above 10 in cells 0
                        // to 7, and forward for a day below 7 past cell 28.
                        if (selectedDate.before(FinalDate)) {
                            next.setVisibility(View.INVISIBLE);
                            previous.setVisibility(View.VISIBLE);
                        } else if (selectedDate.after(CurrentDate)) {
                            previous.setVisibility(View.INVISIBLE);
                            next.setVisibility(View.VISIBLE);
                        } else {
                            if (currentDate > 10 && position < 8) {
                                showPreviousMonth();
                                refreshCalendar();
                            } else if (currentDate < 7 && position > 28) {
                                showNextMonth();
                                refreshCalendar();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A day the adapter reports as "Holiday" (any case) is toggled in the adapter. Any
                // other day asks the server only when canMarkAbsent allows it.
                String dayStatus = ((CalendarAdapter) parent.getAdapter()).getDayStatus(s_date);
                boolean isHoliday = dayStatus.equalsIgnoreCase("Holiday");
                CalendarAdapter adapter = (CalendarAdapter) parent.getAdapter();
                if (isHoliday) {
                    adapter.toggleHoliday(s_date);
                } else {
                    if (adapter.canMarkAbsent(s_date)) {
                        fetchAbsentDetails(date);
                    }
                }

                // Runs on every tap, so month changes and holiday toggles are redrawn and the
                // buttons are re-evaluated.
                refreshCalendar();
            }
        });
    }

    /**
     * Compares the month of currentDate with the session's start and end months. The end month
     * hides next, the start month hides previous, and any other month shows both. When start and
     * end fall in the same month, the end-month branch wins. A null or empty session leaves the
     * buttons and label unchanged.
     */
    private void updateNavigation(String current_session, Date currentDate) {
        if (current_session != null && !TextUtils.isEmpty(current_session)) {

            String startDate = current_session.split("-")[0];
            String endDate = current_session.split("-")[1];

            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

            try {
                Date date1 = formatter.parse(startDate);
                Date date2 = formatter.parse(endDate);

                SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);

                String startStr = format.format(date1);
                String endStr = format.format(date2);
                String currentStr = format.format(currentDate);

                // Dates to compare
                Date CurrentDate = format.parse(startStr);
                Date FinalDate = format.parse(endStr);
                Date current = format.parse(currentStr);

                if (current.equals(FinalDate)) {
                    next.setVisibility(View.INVISIBLE);
                    previous.setVisibility(View.VISIBLE);
                } else if (current.equals(CurrentDate)) {
                    previous.setVisibility(View.INVISIBLE);
                    next.setVisibility(View.VISIBLE);
                } else {
                    next.setVisibility(View.VISIBLE);
                    previous.setVisibility(View.VISIBLE);
                    tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", calendar));
                }

                // The label always comes from the calendar field, not from currentDate.
                // onCreateView passes today's date, so the buttons can reflect today while the
                // label shows a month taken from the arguments.
                tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", calendar));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Returns the session range from the local database first, falling back to the school info
     * JSON stored in preferences, and returns null when neither has one or anything throws.
     */
    public String getCurrentSession(Context context) {
        String session = null;
        try {
            contentResolver = context.getContentResolver();
            cursor = contentResolver.query(DbContract.CONTENT_URI,
                    new String[]{"dbCon",
                            "CurrentSession",
                            "student_id"},
                    "dbCon =? ",
                    new String[]{AppPreferences.getDbConnection(context)}, null, null);

            // For user type id 2 the first query is replaced by one narrowed to the stored student
            // id.
            if (AppPreferences.getUserTypeId(context) == 2) {
                cursor = contentResolver.query(DbContract.CONTENT_URI,
                        new String[]{"dbCon",
                                "CurrentSession",
                                "student_id"},
                        "dbCon =? AND student_id =? ",
                        new String[]{AppPreferences.getDbConnection(context),
                                AppPreferences.getStudentId(context)}, null, null);
            }

            if (cursor.getCount() > 0) {
                // When several rows match, the last row's value is kept.
                while (cursor.moveToNext()) {
                    session = cursor.getString(cursor.getColumnIndexOrThrow("CurrentSession"));
                }
            } else {
                JsonArray jsonArray = SchoolAppHelper.parseJsonArray(AppPreferences.getSchoolInfo(context));
                if (jsonArray.size() > 0) {
                    // For type 2 with more than one school entry, it picks the entry whose
                    // StudentId and Code match the stored student and school. Otherwise it takes
                    // the first entry, or null when that entry has no CurrentSession key.
                    if (AppPreferences.getUserTypeId(context) == 2 && jsonArray.size() > 1) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject object = jsonArray.get(i).getAsJsonObject();
                            if (Integer.parseInt(AppPreferences.getStudentId(context)) == object.get("StudentId").getAsInt() &&
                                    AppPreferences.getSchoolId(context).equalsIgnoreCase(object.get("Code").getAsString())) {
                                session = jsonArray.get(0).getAsJsonObject().has("CurrentSession") ?
                                        object.get("CurrentSession").getAsString() : null;
                                break;
                            }
                        }
                    } else {
                        session = jsonArray.get(0).getAsJsonObject().has("CurrentSession") ?
                                jsonArray.get(0).getAsJsonObject().get("CurrentSession").getAsString() : null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return session;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds item id 1 with the info icon, always shown in the action bar; onOptionsItemSelected
        // handles it by showing the legend.
        menu.add(0, 1, 1, "")
                .setIcon(R.drawable.info)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS
                        | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_calender, container, false);
        // The @BindView fields are used only after this call.
        bindViews(v);

        // onAttach has already run by this point in the lifecycle, so the context is set.
        loadingDialog = new LoaderDialog(context, "Please wait...");

        calendar = (GregorianCalendar) Calendar.getInstance();
        // Empties the shared static records before any load, so the grid does not show the
        // previous load's data.
        AttendanceRecord2.records = new ArrayList<>();

        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", calendar));
        // The adapter field may still be null here; the grid gets a built adapter in
        // onLoadFinished or in the no-arguments branch below.
        setupGrid();

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("bridavo.intent.extra.DATE")) {
                // A DATE argument in "MMM dd, yyyy" opens on that month. If it does not parse, the
                // current month stays.
                Date date = DateUtils.parseDate("MMM dd, yyyy", bundle.getString("bridavo.intent.extra.DATE"));
                if (date != null) {
                    GregorianCalendar calendar = new GregorianCalendar();
                    calendar.setTime(date);
                    this.calendar = calendar;
                    tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", this.calendar));
                }
            }

            if (bundle.containsKey("extra_activity_from")) {
                studentId = bundle.getInt("bridavo.intent.extra.STUDENT_ID");
                String calledFrom = bundle.getString("extra_activity_from");

                // From "studentReport", it fetches from the API when CALL_FROM is true or the
                // "TblAttandance" table is empty; otherwise it loads stored rows. From "Admin
                // Student List" it always fetches, and while offline it only shows a message, so
                // no adapter is set.
                if (calledFrom.equalsIgnoreCase("studentReport")) {
                    boolean call_from = bundle.getBoolean("bridavo.intent.extra.CALL_FROM");
                    if (call_from ||
                            DatabaseUtils.queryNumEntries(new SchoolDbHelper(context).getWritableDatabase(),
                                    "TblAttandance") <= 0) {
                        fetchAttendance();
                    } else {
                        getLoaderManager().initLoader(0, null, loaderCallbacks);
                    }
                } else if (calledFrom.equalsIgnoreCase("Admin Student List")) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    } else {
                        // Shows the dialog before fetchAttendance, which shows it again once it
                        // finds the network available.
                        loadingDialog.show();
                        fetchAttendance();
                    }
                }
            }
        } else {
            // Without arguments nothing is fetched or loaded. The grid is built straight from the
            // records list, which was just emptied.
            if (loadingDialog != null) {
                loadingDialog.dismissIfShowing(context);
            }
            adapter = new CalendarAdapter(context, calendar, Boolean.TRUE);
            gridview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        Calendar cal = Calendar.getInstance();
        // The session is read after loading has started, and the first button state is computed
        // for today's month.
        dateRange = getCurrentSession(context);
        updateNavigation(dateRange, cal.getTime());

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog still open when the view is destroyed, for example while a request is in
        // flight.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed without action. Item 1 shows an OptionsDialog legend of absent, present
        // and holiday icons and then still passes through to super. Both cast the context to
        // AppCompatActivity.
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;

            case 1: {
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();

                ArrayList<MenuEntry> list = new ArrayList<>();
                list.add(new MenuEntry(R.drawable.absent_info, "Absent", ""));
                list.add(new MenuEntry(R.drawable.present_info, "Present", ""));
                list.add(new MenuEntry(R.drawable.holiday_info, "Holiday", ""));

                OptionsDialog dialog = new OptionsDialog(context, list);
                dialog.show(fragmentManager, "");
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ib_prev, R.id.Ib_next})
    public void onClick(View v) {
        // Each button moves the calendar one month and then redraws. Any other id returns without
        // a refresh.
        switch (v.getId()) {
            case R.id.ib_prev:
                showPreviousMonth();
                break;

            case R.id.Ib_next:
                showNextMonth();
                break;

            default:
                return;
        }
        refreshCalendar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Enables the menu so onCreateOptionsMenu is called, then asks the host activity, which
        // must be an AppCompatActivity, to rebuild it.
        setHasOptionsMenu(true);
        ((AppCompatActivity) context).invalidateOptionsMenu();
    }
}
