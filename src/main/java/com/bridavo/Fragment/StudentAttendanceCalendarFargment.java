/*
 * Shows one month of attendance for a student or teacher as a calendar grid, with status counts
 * beneath it. onCreateView reads the id and caller type from the arguments, wires the month arrows
 * and the grid taps, looks up the current session's date range, and calls showMonth for today.
 * showMonth sets the arrows against that range, stores the month and year, and, when online, calls
 * loadAttendance. That callback fills the count labels, rebuilds the static
 * AttendanceRecord2.records list and puts a new CalendarAdapter on the grid. Navigation moves the
 * shared calendar field first, and refreshCalendar then reloads through showMonth.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.gson.CalendarAdapter;
import app.gson.BooleanTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.MenuEntry;
import app.school.model.AttendanceRecord2;
import app.school.model.Holiday;

import com.bridavo.R;
import com.bridavo.ui.widget.OptionsDialog;

import app.school.data.DbContract;

import app.api.ApiClientManager;

import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.util.DateUtils;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class StudentAttendanceCalendarFargment extends BaseFragment {

    public static String tag = "StudentAttendanceCalendarFragment";
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.gv_calendar)
    GridView gridview;
    @BindView(R.id.Ib_next)
    ImageView next;
    @BindView(R.id.ib_prev)
    ImageView previous;
    /**
     * Holds the rows parsed as Holiday objects. A new list is made on each successful load that
     * has attendance data.
     */
    ArrayList<Holiday> attendanceList;
    @BindView(R.id.txtPresentCount)
    TextView txtPresentCount;
    @BindView(R.id.txtPresent)
    TextView txtPresent;
    @BindView(R.id.txtAbsentCount)
    TextView txtAbsentCount;
    @BindView(R.id.txtAbsent)
    TextView txtAbsent;
    @BindView(R.id.txtHalfLeaveCount)
    TextView txtHalfLeaveCount;
    @BindView(R.id.txtHalfLeave)
    TextView txtHalfLeave;
    @BindView(R.id.txtFullLeaveCount)
    TextView txtFullLeaveCount;
    @BindView(R.id.txtFullLeave)
    TextView txtFullLeave;
    @BindView(R.id.txtEarlyGoingCount)
    TextView txtEarlyGoingCount;
    @BindView(R.id.txtLateComingCount)
    TextView txtLateComingCount;
    @BindView(R.id.layoutEarlyLate)
    LinearLayout mLayoutEarlyLate;
    /**
     * month is zero-based as Calendar gives it, so loadAttendance sends month + 1. Both are set by
     * showMonth before each load.
     */
    private int month, year;
    /**
     * The month being displayed. The arrow and grid handlers move it, and showMonth and
     * CalendarAdapter read it.
     */
    private GregorianCalendar calendar;
    private CalendarAdapter adapter;
    private LoaderDialog progressDialog;
    private Context context;
    /**
     * Reused by the long-click handler as scratch space for the tapped date plus one day.
     */
    private final Calendar todayCalendar = Calendar.getInstance();
    /**
     * dateRange is the session string from getCurrentSession: two dd/MM/yyyy dates joined by '-'.
     * selectedDate is written only by the long-click handler.
     */
    private String selectedDate, dateRange;
    /**
     * Stays 0 unless the arguments carry a student id.
     */
    private int studentId = 0;
    private String callFrom = "";
    /**
     * Static, so each getCurrentSession call replaces it; that method closes it in its finally
     * block.
     */
    private static Cursor sessionCursor;

    /**
     * In the first month, jumps to the last month of the previous year on day 1. Otherwise it sets
     * the day to 1 before decrementing the month, because a lenient Calendar would roll over. For
     * example, the 31st of March moved to February would become early March again.
     */
    private void moveToPreviousMonth() {
        if (calendar.get(GregorianCalendar.MONTH) == calendar
                .getActualMinimum(GregorianCalendar.MONTH)) {
            calendar.set((calendar.get(GregorianCalendar.YEAR) - 1),
                    calendar.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            calendar.set(GregorianCalendar.DAY_OF_MONTH, 1);
            calendar.set(GregorianCalendar.MONTH, calendar
                    .get(GregorianCalendar.MONTH) - 1);
        }

    }

    /**
     * Reads the four counts, turning JSON null into 0. Each key must be present, because a missing
     * key makes get return null and the isJsonNull call then throws.
     */
    private void readSummaryCounts(JsonArray attendanceData, JsonObject summary) {

        int attPresentCount = summary.get("Present").isJsonNull() ? 0 : summary.get("Present").getAsInt();
        int attHalfLeaveCount = summary.get("HalfLeave").isJsonNull() ? 0 : summary.get("HalfLeave").getAsInt();
        int attFullLeaveCount = summary.get("FullLeave").isJsonNull() ? 0 : summary.get("FullLeave").getAsInt();
        int attAbsentCount = summary.get("Absent").isJsonNull() ? 0 : summary.get("Absent").getAsInt();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, the loader, preferences and API calls; onDetach sets it back to null.
        this.context = context;
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        // Without this call, onOptionsItemSelected is not called for this fragment's menu items.
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;

            // Opens a dialog with a single "Holiday" entry, then falls through to the super call.
            case 2:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                ArrayList<MenuEntry> entries = new ArrayList<>();

                entries.add(new MenuEntry(R.drawable.holiday_info, "Holiday", ""));
                OptionsDialog editDialog = new OptionsDialog(context, entries);
                editDialog.show(fragmentManager, "");

                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Precondition: a non-empty dateRange must split on '-' into two dd/MM/yyyy dates. The month
     * label is only set inside this branch.
     */
    private void showMonth(String dateRange, Date thisDate) {
        if (dateRange != null && !TextUtils.isEmpty(dateRange)) {
            String startDate = dateRange.split("-")[0];
            String lastDate = dateRange.split("-")[1];

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            try {
                Date date = sdf.parse(startDate);
                Date date1 = sdf.parse(lastDate);

                // Each date is formatted to "MMMM yyyy" and parsed back, which drops the day, so
                // the equals checks below compare whole months only.
                sdf = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);

                String s = sdf.format(date);
                String s1 = sdf.format(date1);
                String s2 = sdf.format(thisDate);
                Date d = sdf.parse(s);
                Date d1 = sdf.parse(s1);
                Date d2 = sdf.parse(s2);

                // On the session's last month only previous is shown, and on its first month only
                // next is shown. Any other month shows both arrows.
                if (d2.equals(d1)) {
                    next.setVisibility(View.INVISIBLE);
                    previous.setVisibility(View.VISIBLE);
                } else if (d2.equals(d)) {
                    previous.setVisibility(View.INVISIBLE);
                    next.setVisibility(View.VISIBLE);
                } else {
                    next.setVisibility(View.VISIBLE);
                    previous.setVisibility(View.VISIBLE);
                    tv_month.setText(DateFormat.format("MMMM yyyy", calendar));
                }
                tv_month.setText(DateFormat.format("MMMM yyyy", calendar));

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // The year and month are updated from thisDate even when offline, so the next load uses
        // them.
        Calendar c = Calendar.getInstance();
        c.setTime(thisDate);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);

        // Offline shows a toast and skips both the loader and the request.
        if (NetworkUtils.isConnected(context)) {
            progressDialog.show();
            loadAttendance();
        } else {

            Toast.makeText(context,
                    getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches one month's attendance for studentId using the current month and year. A "Teacher"
     * callFrom picks the teacher endpoint. Every response path of the attached fragment dismisses the
     * progress dialog (onDestroyView dismisses it when the fragment has gone).
     */
    private void loadAttendance() {
        try {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
            // Calendar months run 0 to 11, so the server gets 1 to 12.
            jsonObject.addProperty("Month", month + 1);
            jsonObject.addProperty("Year", year);
            jsonObject.addProperty("Id", studentId);
            Call<JsonObject> call;
            // Any case of "Teacher" selects the teacher endpoint. An empty or other value falls
            // back to the student endpoint.
            if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher")) {
                call = ApiClientManager.getInstance(context).getMainClient().getTeacherAttendanceForMonth(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject);
            } else {
                call = ApiClientManager.getInstance(context).getMainClient().getStudentAttendanceForMonth(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject);
            }
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The response can arrive after the fragment is detached. At that point
                    // context is null and the views may be unbound, so nothing is touched.
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null) {
                        // Status is matched case-insensitively. Any other value shows the body's
                        // Message instead.
                        String status = response.body().get("Status").getAsString();
                        if (status.equalsIgnoreCase("Success")) {
                            // A null AttendanceData leaves the counts and grid as they were, but
                            // the loader is still dismissed below.
                            if (!response.body().get("AttendanceData").isJsonNull()) {
                                JsonArray attendanceData = response.body().get("AttendanceData").getAsJsonArray();
                                JsonObject attendanceSummary = response.body().get("AttSummary").getAsJsonObject();

                                // A null count is shown as an empty label, not as 0.
                                txtAbsentCount.setText(attendanceSummary.get("Absent").isJsonNull() ? "" : String.valueOf(attendanceSummary.get("Absent").getAsInt()));

                                txtPresentCount.setText(attendanceSummary.get("Present").isJsonNull() ? "" : String.valueOf(attendanceSummary.get("Present").getAsInt()));

                                txtHalfLeaveCount.setText(attendanceSummary.get("HalfLeave").isJsonNull() ? "" : String.valueOf(attendanceSummary.get("HalfLeave").getAsInt()));

                                txtFullLeaveCount.setText(attendanceSummary.get("FullLeave").isJsonNull() ? "" : String.valueOf(attendanceSummary.get("FullLeave").getAsInt()));

                                // The early-going and late-coming section is made visible only for
                                // teacher calls. For students it keeps its layout default.
                                if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher")) {
                                    mLayoutEarlyLate.setVisibility(View.VISIBLE);
                                    txtEarlyGoingCount.setText(attendanceSummary.get("EarlyGoing").isJsonNull() ? "" : String.valueOf(attendanceSummary.get("EarlyGoing").getAsInt()));
                                    txtLateComingCount.setText(attendanceSummary.get("LateComing").isJsonNull() ? "" : String.valueOf(attendanceSummary.get("LateComing").getAsInt()));
                                }

                                attendanceList = new ArrayList<>();
                                // Lenient parsing with a custom boolean adapter is used to read
                                // each row into a Holiday.
                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();


                                // A fresh static list is made so the previous month's records do
                                // not carry over into this one.
                                AttendanceRecord2.records = new ArrayList<>();

                                for (int i = 0; i < attendanceData.size(); i++) {
                                    JsonObject jsonObject = attendanceData.get(i).getAsJsonObject();
                                    // The try wraps each row, so one bad row is skipped and the
                                    // later rows still load. If the Holiday parse fails after the
                                    // record is added, the record stays in the list.
                                    try {
                                        // Converts the server's MM/dd/yyyy date to yyyy-MM-dd, the
                                        // format the grid click handlers parse from
                                        // CalendarAdapter.dates.
                                        String mAttendanceDate = DateUtils.convertDate("MM/dd/yyyy", jsonObject.get("AttendanceDate").getAsString(), "yyyy-MM-dd");

                                        AttendanceRecord2.records.add(new AttendanceRecord2(
                                                mAttendanceDate,
                                                jsonObject.get("Title").getAsString(),
                                                true,
                                                jsonObject.get("Color").getAsString()));

                                        Holiday attendance = gson.fromJson(attendanceData.get(i).getAsJsonObject(), Holiday.class);
                                        attendanceList.add(attendance);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // A new adapter is built from the current calendar on every load.
                                // refreshCalendar needs a non-null adapter, so the arrows only
                                // reload after a first successful load that had data.
                                adapter = new CalendarAdapter(context, calendar, false);
                                gridview.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                readSummaryCounts(attendanceData, attendanceSummary);
                            }
                        } else {
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // Reached on every response branch, so the loader is dismissed whatever the
                    // outcome.
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(context);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(context);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layoutView = inflater.inflate(R.layout.fragment_student_teacher_attendance, container, false);
        // The views must be bound before any field view is used below.
        bindViews(layoutView);

        if (getArguments() != null) {
            // Each argument is optional. A missing key keeps the default 0 or "".
            if (getArguments().containsKey("bridavo.intent.extra.STUDENT_ID"))
                studentId = getArguments().getInt("bridavo.intent.extra.STUDENT_ID");
            if (getArguments().containsKey("bridavo.intent.extra.CALL_FROM"))
                callFrom = getArguments().getString("bridavo.intent.extra.CALL_FROM");
        }

        // Starts at the current month, and any static records left from an earlier screen are
        // cleared.
        this.calendar = (GregorianCalendar) Calendar.getInstance();
        AttendanceRecord2.records = new ArrayList<>();
        tv_month.setText(DateFormat.format("MMMM yyyy", calendar));

        // Must exist before showMonth runs, because showMonth calls show on it.
        this.progressDialog = new LoaderDialog(context, "Please wait...");

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                moveToPreviousMonth();
                refreshCalendar();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                moveToNextMonth();

                refreshCalendar();

            }
        });
        // On first creation adapter is still null here; the grid gets a real adapter from
        // loadAttendance.
        gridview.setAdapter(adapter);

        gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {

                // The cell's date in yyyy-MM-dd form, taken from the adapter's static list by grid
                // position.
                String date = CalendarAdapter.dates.get(position);

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date pickerDate = null;
                try {
                    pickerDate = formatter.parse(date);
                    todayCalendar.setTimeInMillis(pickerDate.getTime());

                    // The stored date is the day after the tapped cell, with seconds and
                    // milliseconds zeroed. For example, a tap on the 5th stores the 6th as
                    // dd/MM/yyyy.
                    todayCalendar.add(Calendar.DAY_OF_YEAR, 1);//plus 1 day to calendar

                    todayCalendar.set(Calendar.SECOND, 0);
                    todayCalendar.set(Calendar.MILLISECOND, 0);
                    selectedDate = DateUtils.formatDate("dd/MM/yyyy", todayCalendar.getTimeInMillis());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The long press is reported as not handled.
                return false;
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                String date = CalendarAdapter.dates.get(position);
                // The day of the month, with leading zeros stripped before parsing, so "05" gives
                // 5.
                int mDay = Integer.parseInt(date.split("-")[2].replaceFirst("^0*", ""));

                // The arrows and month changes are only considered when a session range exists.
                // The select call at the end runs either way.
                if (dateRange != null && !TextUtils.isEmpty(dateRange)) {
                    String startDate = dateRange.split("-")[0];
                    String lastDate = dateRange.split("-")[1];

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    try {
                        // d2 is the tapped cell's own date. Any parse failure here lands in the
                        // broad catch below.
                        Date d2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
                        Date date1 = sdf.parse(startDate);
                        Date date2 = sdf.parse(lastDate);

                        sdf = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);

                        String s = sdf.format(date1);
                        String s1 = sdf.format(date2);
                        String s2 = sdf.format(d2);
                        Date d = sdf.parse(s);
                        Date d1 = sdf.parse(s1);
                        d2 = sdf.parse(s2);

                        // The tapped cell's month is compared with the session's first and last
                        // months. Outside the range, the arrow pointing further out is hidden.
                        if (d2.after(d1)) {
                            next.setVisibility(View.INVISIBLE);
                            previous.setVisibility(View.VISIBLE);
                        } else if (d2.before(d)) {
                            previous.setVisibility(View.INVISIBLE);
                            next.setVisibility(View.VISIBLE);
                        } else {
                            // These are position heuristics for cells that belong to another
                            // month. A day above 10 in the first 8 cells (say the 30th at position
                            // 3) is from the previous month. A day below 7 past cell 28 is from
                            // the next month.
                            if (mDay > 10 && position < 8) {

                                moveToPreviousMonth();
                                refreshCalendar();

                            } else if (mDay < 7 && position > 28) {
                                moveToNextMonth();
                                refreshCalendar();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ((CalendarAdapter) parent.getAdapter()).select(date);
            }
        });
        Calendar c = Calendar.getInstance();
        // The session range must be known before the first showMonth call, which checks today
        // against it.
        dateRange = getCurrentSession(context);
        showMonth(dateRange, c.getTime());

        return layoutView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a loader still showing when the view goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Clears the calendar adapter and reloads the currently selected month.
     */
    private void refreshCalendar() {
        // Does nothing until a load has created the adapter.
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            // The calendar's time is copied into a fresh instance so showMonth reads the displayed
            // month.
            Calendar c = Calendar.getInstance();
            c.setTime(calendar.getTime());
            showMonth(dateRange, c.getTime());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here; the response callbacks check isAdded before they use it.
        context = null;
    }

    /**
     * moving to next month
     */
    private void moveToNextMonth() {
        // In the last month, jumps to the first month of the next year on day 1. Otherwise it sets
        // day 1 before incrementing, so that, for example, the 31st of January does not roll past
        // February.
        if (calendar.get(GregorianCalendar.MONTH) == calendar
                .getActualMaximum(GregorianCalendar.MONTH)) {
            calendar.set((calendar.get(GregorianCalendar.YEAR) + 1),
                    calendar.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            calendar.set(GregorianCalendar.DAY_OF_MONTH, 1);
            calendar.set(GregorianCalendar.MONTH, calendar
                    .get(GregorianCalendar.MONTH) + 1);
        }

    }


    /**
     * Reads the session string from the content provider rows matching the stored dbCon. User type
     * 2 queries again with the student id added. When several rows match, the last row's value
     * wins. With no rows, it falls back to the school list JSON in preferences. Returns null when
     * nothing is found or any exception occurs.
     */
    public String getCurrentSession(Context context) {

        String currentSession = null;
        try {
            ContentResolver resolver = context.getContentResolver();

            Uri sessions = DbContract.CONTENT_URI;
            sessionCursor = resolver.query(sessions, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? ", new String[]{AppPreferences.getDbConnection(context)}, null, null);
            if (AppPreferences.getUserTypeId(context) == 2) {
                sessionCursor = resolver.query(sessions, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? AND student_id =? ", new String[]{AppPreferences.getDbConnection(context), AppPreferences.getStudentId(context)}, null, null);
            }
            if (sessionCursor.getCount() > 0) {

                while (sessionCursor.moveToNext()) {

                    currentSession = sessionCursor.getString(sessionCursor.getColumnIndexOrThrow("CurrentSession"));
                }
            } else {

                // For user type 2 with several schools, it uses the entry matching the stored
                // student id and school code. In every other case it uses the first entry, if that
                // entry has the key.
                JsonArray mSchoolList = SchoolAppHelper.parseJsonArray(AppPreferences.getSchoolInfo(context));
                if (mSchoolList.size() > 0) {
                    if (AppPreferences.getUserTypeId(context) == 2) {
                        if (mSchoolList.size() > 1) {
                            for (int i = 0; i < mSchoolList.size(); i++) {
                                JsonObject jsonObject = mSchoolList.get(i).getAsJsonObject();
                                if (Integer.parseInt(AppPreferences.getStudentId(context)) == jsonObject.get("StudentId").getAsInt() && AppPreferences.getSchoolId(context).equalsIgnoreCase(jsonObject.get("Code").getAsString())) {
                                    if (mSchoolList.get(0).getAsJsonObject().has("CurrentSession")) {
                                        currentSession = jsonObject.get("CurrentSession").getAsString();
                                    }
                                    break;
                                }
                            }
                        } else {
                            if (mSchoolList.get(0).getAsJsonObject().has("CurrentSession")) {
                                currentSession = mSchoolList.get(0).getAsJsonObject().get("CurrentSession").getAsString();
                            }
                        }
                    } else {
                        if (mSchoolList.get(0).getAsJsonObject().has("CurrentSession")) {
                            currentSession = mSchoolList.get(0).getAsJsonObject().get("CurrentSession").getAsString();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the last cursor opened is closed either way.
            if (sessionCursor != null)
                sessionCursor.close();
        }
        return currentSession;
    }
}
