/*
 * Shows one month of school calendar entries in a grid, with a list of that month's holidays below
 * it, and keeps month navigation within the current session. onCreateView sets currentMonth to
 * today, wires the arrow buttons and grid clicks, builds the holiday list, reads the session range
 * with getCurrentSession, and then calls showMonth. showMonth shows or hides the arrows against
 * the session bounds, stores month and year, and calls fetchHolidays. fetchHolidays posts them to
 * the API and rebuilds the static AttendanceRecord2.records list, a new CalendarAdapter for
 * currentMonth and the holiday list. Arrow taps move currentMonth and rerun showMonth through
 * refreshCalendar, and a holiday delete triggers a refetch of the same month.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.bridavo.R;
import com.bridavo.adapter.HolidayListAdapter;
import com.bridavo.ui.widget.OptionsDialog;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.gson.BooleanTypeAdapter;
import app.gson.CalendarAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.MenuEntry;
import app.school.model.AttendanceRecord2;
import app.school.model.Holiday;
import app.school.model.Holiday2;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.api.ApiClientManager;
import app.school.data.DbContract;

public class CalenderFargment extends BaseFragment {
    /**
     * These views are assigned by CalenderFargment_ViewBinding, which looks each one up by the id
     * given in its annotation.
     */
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.gv_calendar)
    GridView gridview;
    @BindView(R.id.Ib_next)
    ImageButton next;
    @BindView(R.id.ib_prev)
    ImageButton previous;
    @BindView(R.id.recyclerHoliday)
    RecyclerView mRecyclerView;
    @BindView(R.id.relativeNoRecord)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    /**
     * The month the grid shows. nextMonth and previousMonth move it, and each successful fetch
     * builds a new CalendarAdapter on it.
     */
    private GregorianCalendar currentMonth;
    private Context context;
    private CalendarAdapter calendarAdapter;
    private HolidayListAdapter holidayAdapter;
    /**
     * Set by showMonth and read by fetchHolidays, so showMonth must run before a fetch. month is
     * the zero-based Calendar.MONTH value.
     */
    private int month, year;
    private LoaderDialog loadingDialog;
    /**
     * Reused by every long press, so each press overwrites the previous value.
     */
    private final Calendar selectedCalendar = Calendar.getInstance();
    private String selectedDate;
    /**
     * Session range as two dd/MM/yyyy dates joined by "-", split into start and end. It is null
     * when getCurrentSession finds none, and then the arrow bounds are not applied.
     */
    private String sessionDates;
    /**
     * Static, so all instances share one cursor reference. getCurrentSession closes it in its
     * finally block.
     */
    private static Cursor cursor;
    /**
     * Holidays from the last successful fetch, replaced on each one.
     */
    ArrayList<Holiday> holidays;

    // Adds one calendar entry for every day from startDate to endDate, both included.
    private void addDateRange(String startDate, String endDate, String text, String hexColor) {
        // Input arrives as "MM/dd/yyyy hh:mm:ss a" and is reformatted to "MMM dd yyyy hh:mma"
        // before this parser reads it. Seconds are dropped, but the time of day is kept.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
        startDate = DateUtils.format("MMM dd yyyy hh:mma", DateUtils.parse("MM/dd/yyyy hh:mm:ss a", startDate).getTime());
        endDate = DateUtils.format("MMM dd yyyy hh:mma", DateUtils.parse("MM/dd/yyyy hh:mm:ss a", endDate).getTime());
        Date date1 = null;
        Date date2 = null;

        try {
            date1 = format.parse(startDate);
            date2 = format.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar startDateCalendar = Calendar.getInstance();
        startDateCalendar.setTime(date1);

        Calendar endDateCalendar = Calendar.getInstance();
        endDateCalendar.setTime(date2);

        // Each pass adds one record keyed by the yyyy-MM-dd day and moves ahead one day. A range
        // from day 3 to day 5 at the same time adds records for days 3, 4 and 5.
        while (!startDateCalendar.after(endDateCalendar)) {
            String dateStr = DateUtils.format("yyyy-MM-dd", startDateCalendar.getTimeInMillis());
            AttendanceRecord2.records.add(new AttendanceRecord2(dateStr, text, true, hexColor));
            startDateCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

    }

    /**
     * Acts only once a fetch has created calendarAdapter. Before that, the arrows still move
     * currentMonth but nothing is refetched. currentMonth is copied into a new Calendar so
     * showMonth gets a Date for the month now displayed.
     */
    private void refreshCalendar() {
        if (calendarAdapter != null) {
            calendarAdapter.clearDates();
            calendarAdapter.notifyDataSetChanged(); // Refresh the GridView
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentMonth.getTime());
            showMonth(sessionDates, calendar.getTime());
        }

    }


    /**
     * From the last month of the year it moves to the first month of the next year, on day 1.
     * Otherwise it goes to day 1, then the month field goes up by one.
     */
    private void nextMonth() {
        // For GregorianCalendar the maximum MONTH is 11. From month 11 it sets year + 1, month 0,
        // day 1.
        if (currentMonth.get(Calendar.MONTH) == currentMonth.getActualMaximum(Calendar.MONTH)) {
            currentMonth.set((currentMonth.get(Calendar.YEAR) + 1), currentMonth.getActualMinimum(Calendar.MONTH), 1);
        } else {
            // Day 1 is set first so the month change cannot overflow. A lenient Calendar on day
            // 31, moved into a 30-day month, would roll over into the month after.
            currentMonth.set(Calendar.DAY_OF_MONTH, 1);
            currentMonth.set(Calendar.MONTH, currentMonth.get(Calendar.MONTH) + 1);

        }
    }


    /**
     * From the first month of the year it moves to the last month of the previous year, on day 1.
     * Otherwise it goes to day 1, then the month field goes down by one.
     */
    private void previousMonth() {
        // From month 0 it sets year - 1, month 11, day 1.
        if (currentMonth.get(Calendar.MONTH) == currentMonth.getActualMinimum(Calendar.MONTH)) {
            currentMonth.set((currentMonth.get(Calendar.YEAR) - 1), currentMonth.getActualMaximum(Calendar.MONTH), 1);
        } else {
            // Day 1 comes first here for the same overflow reason as in nextMonth.
            currentMonth.set(Calendar.DAY_OF_MONTH, 1);
            currentMonth.set(Calendar.MONTH, currentMonth.get(Calendar.MONTH) - 1);

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the rest of the fragment and for its network callbacks, and cleared again in
        // onDetach.
        this.context = context;
    }

    // get current session
    public String getCurrentSession(Context context) {
        // Looks up the session in the local content provider first. If there are no rows, it falls
        // back to the school info JSON in preferences.
        String session = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(DbContract.CONTENT_URI, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? ", new String[]{AppPreferences.getDbConnection(context)}, null, null);
            // For user type 2 the first cursor is closed and the query is repeated, narrowed to
            // the stored student id.
            if (AppPreferences.getUserTypeId(context) == 2) {
                if (cursor != null)
                    cursor.close();
                cursor = contentResolver.query(DbContract.CONTENT_URI, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? AND student_id =? ", new String[]{AppPreferences.getDbConnection(context), AppPreferences.getStudentId(context)}, null, null);
            }
            // When several rows match, each one overwrites session, so the last row's value is
            // returned.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    session = cursor.getString(cursor.getColumnIndexOrThrow("CurrentSession"));
                }
            } else {
                // Fallback path: the school info is parsed as a JSON array, and an empty array
                // leaves session null.
                JsonArray jsonArray = SchoolAppHelper.parseJsonArray(AppPreferences.getSchoolInfo(context));
                if (jsonArray.size() > 0) {
                    // For type 2 users with more than one entry, the loop searches for the entry
                    // whose StudentId matches the stored id and whose Code equals the school id,
                    // ignoring case. Otherwise the first entry is used.
                    if (AppPreferences.getUserTypeId(context) == 2 && jsonArray.size() > 1) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            if (Integer.parseInt(AppPreferences.getStudentId(context)) == jsonObject.get("StudentId").getAsInt()) {
                                if (AppPreferences.getSchoolId(context).equalsIgnoreCase(jsonObject.get("Code").getAsString())) {
                                    if (jsonArray.get(0).getAsJsonObject().has("CurrentSession")) {
                                        session = jsonObject.get("CurrentSession").getAsString();
                                    }
                                    // Stops at the first entry matching both StudentId and Code,
                                    // even when no session was read from it.
                                    break;
                                }
                            }
                        }
                    } else {
                        if (jsonArray.get(0).getAsJsonObject().has("CurrentSession")) {
                            session = jsonArray.get(0).getAsJsonObject().get("CurrentSession").getAsString();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and the method returns whatever session held at that
            // point, which is null if nothing was read yet.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return session;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCreate(savedInstanceState);
        // Turns on options-menu callbacks for this fragment. Invalidating makes the activity
        // rebuild its menu so they take effect.
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView builds the view, wires the listeners, and starts the first load for today's
        // month.
        View view = inflater.inflate(R.layout.activity_calender, container, false);
        bindViews(view);
        currentMonth = (GregorianCalendar) Calendar.getInstance();

        // Empties the shared static records so entries from an earlier view are gone before the
        // first fetch.
        AttendanceRecord2.records = new ArrayList<>();
        tv_month.setText(DateFormat.format("MMMM yyyy", currentMonth));
        loadingDialog = new LoaderDialog(context, "Please wait...");

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousMonth(); // clicking back
                refreshCalendar();

            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMonth(); // clicking next
                refreshCalendar();
            }
        });

        // On first creation calendarAdapter is still null, so the grid gets its adapter only when
        // fetchHolidays succeeds.
        gridview.setAdapter(calendarAdapter);

        gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // CalendarAdapter.dates is indexed by grid position. Each entry is a yyyy-MM-dd
                // string, as this parser expects.
                String dateStr = CalendarAdapter.dates.get(position);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date date = null;
                try {
                    date = sdf.parse(dateStr);
                    selectedCalendar.setTimeInMillis(date.getTime());
                    // Stores the day after the pressed cell. A press on day 5 stores "06/MM/yyyy"
                    // for that month and year.
                    selectedCalendar.add(Calendar.DAY_OF_YEAR, 1);
                    selectedCalendar.set(Calendar.SECOND, 0);
                    selectedCalendar.set(Calendar.MILLISECOND, 0);
                    selectedDate = DateUtils.format("dd/MM/yyyy", selectedCalendar.getTimeInMillis());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Returning false leaves the long press unconsumed, so the item click can still
                // follow.
                return false;
            }
        });


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String clickedDate = CalendarAdapter.dates.get(position);
                // Takes the day part and strips its leading zeros, so "07" becomes 7.
                int selectedDay = Integer.parseInt(clickedDate.split("-")[2].replaceFirst("^0*", ""));
                if (sessionDates != null && !TextUtils.isEmpty(sessionDates)) {
                    String startDate = sessionDates.split("-")[0];
                    String endDate = sessionDates.split("-")[1];
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    try {
                        // fd is the tapped cell's own date. Any parse failure is caught,
                        // so the navigation block is skipped but the cell below is still marked
                        // selected.
                        Date fd = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(clickedDate);
                        Date sdfd = sdf.parse(startDate);
                        Date edfd = sdf.parse(endDate);
                        final SimpleDateFormat sdformat = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
                        String firstDateDisplay = sdformat.format(sdfd);
                        String lastDateDisplay = sdformat.format(edfd);
                        String currentDateDisplay = sdformat.format(fd);
                        Date formattedFirstDate = sdformat.parse(firstDateDisplay);
                        Date formattedLastDate = sdformat.parse(lastDateDisplay);
                        Date formattedCurrentDate = sdformat.parse(currentDateDisplay);

                        // Formatting to "MMMM yyyy" and parsing back gives the first of each
                        // month, so these checks compare whole months. A tap in a month after the
                        // session's last month hides the next arrow, and one before the first
                        // month hides the previous arrow.
                        if (formattedCurrentDate.after(formattedLastDate)) {
                            next.setVisibility(View.INVISIBLE);
                            previous.setVisibility(View.VISIBLE);
                        } else if (formattedCurrentDate.before(formattedFirstDate)) {
                            previous.setVisibility(View.INVISIBLE);
                            next.setVisibility(View.VISIBLE);
                        } else {
                            // A tapped day from the neighbouring month's leading or trailing cells switches to that month.
                            if (selectedDay > 10 && position < 8) {
                                // For example, day 30 at position 3 moves back one month.
                                previousMonth();
                                refreshCalendar();
                            } else if (selectedDay < 7 && position > 28) {
                                // For example, day 2 at position 33 moves forward one month.
                                nextMonth();
                                refreshCalendar();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ((CalendarAdapter) parent.getAdapter()).setSelectedDate(clickedDate);
            }
        });
        // The holiday list must exist before showMonth, because fetchHolidays clears
        // holidayAdapter right away. The session is read first so the arrow bounds apply to the
        // first month too.
        setupHolidayList();
        Calendar cal = Calendar.getInstance();
        sessionDates = getCurrentSession(context);
        showMonth(sessionDates, cal.getTime());
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a still-showing loader so it does not outlive the view.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, context is null. Every network callback checks isAdded before it touches it.
        context = null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Id 2 shows an options dialog with a single "Holiday" entry and then still reaches super.
        // Home is consumed here, and other ids go to super.
        switch (id) {
            case 2:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                ArrayList<MenuEntry> menuEntries = new ArrayList<>();
                menuEntries.add(new MenuEntry(R.drawable.holiday_info, "Holiday", ""));
                OptionsDialog optionsDialog = new OptionsDialog(context, menuEntries);
                optionsDialog.show(fragmentManager, "");
                break;
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupHolidayList() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        holidayAdapter = new HolidayListAdapter(new HolidayListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Holiday2 holiday, int position) {
                // The add icon hands the holiday to a calendar app as an all-day event. The delete
                // icon asks for confirmation first.
                if (view.getId() == R.id.imgAddEvent) {
                    long start = 0, end = 0;
                    try {
                        // Runs of whitespace are collapsed, and each date is reformatted to the
                        // date-only "MMM dd, yyyy" before being parsed back, which drops the time
                        // of day. If either step throws, start and end stay 0.
                        String beginTimeTemp = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayDate().replaceAll("\\s+", " ")).getTime());
                        String endTimeTemp = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayTill().replaceAll("\\s+", " ")).getTime());
                        start = DateUtils.parseToDate("MMM dd, yyyy", beginTimeTemp).getTime();
                        end = DateUtils.parseToDate("MMM dd, yyyy", endTimeTemp).getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setType("vnd.android.cursor.item/event");
                    intent.putExtra(CalendarContract.Events.TITLE, holiday.getTitle());
                    intent.putExtra(CalendarContract.Events.DESCRIPTION, holiday.getTitle());
                    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, "");
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start);
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
                    intent.putExtra(CalendarContract.Events.ALL_DAY, true);
                    intent.putExtra(CalendarContract.Events.STATUS, 1);
                    intent.putExtra("visible", 0);
                    intent.putExtra(CalendarContract.Events.HAS_ALARM, 1);
                    // Starts the activity only when one can handle the intent. Otherwise the tap
                    // does nothing.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        getActivity().startActivity(intent);
                    }
                } else if (view.getId() == R.id.imgDelete) {
                    new AlertDialog.Builder(getActivity())
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteHoliday(holiday.getHolidayId(), position);
                                }
                            })
                            .setMessage("Are you sure you want to delete this item ?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }

            }
        });
        mRecyclerView.setAdapter(holidayAdapter);
    }

    /**
     * Copies each Holiday into a Holiday2 carrying its title, start date, end date and id. A null
     * or empty list shows the no-record layout instead of the list.
     */
    private void showHolidays(ArrayList<Holiday> holidays) {
        ArrayList<Holiday2> holidays2 = new ArrayList<>();
        if (holidays != null && holidays.size() > 0) {
            for (int i = 0; i < holidays.size(); i++) {
                holidays2.add(new Holiday2(holidays.get(i).getTitle(), holidays.get(i).getHolidayDate(), holidays.get(i).getHolidayTill(), holidays.get(i).getHolidayId()));
            }
            // Old items are cleared before the new ones are added, so the list never holds two
            // months at once.
            holidayAdapter.clearItems();
            mRecyclerView.removeAllViews();
            holidayAdapter.addItems(holidays2);
            mLayoutNoRecord.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

        } else {
            // The adapter is not cleared here, but fetchHolidays clears it before every request,
            // so nothing stale is left.
            mLayoutNoRecord.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the displayed month with the session's first and last months to set the arrows. It
     * then stores month and year and fetches that month if a network is available.
     */
    private void showMonth(String dates, Date date) {
        if (dates != null && !TextUtils.isEmpty(dates)) {
            String startDate = dates.split("-")[0];
            String endDate = dates.split("-")[1];
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            try {
                Date sdfd = sdf.parse(startDate);
                Date edfd = sdf.parse(endDate);
                final SimpleDateFormat sdformat = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
                String firstDateDisplay = sdformat.format(sdfd);
                String lastDateDisplay = sdformat.format(edfd);
                String currentDateDisplay = sdformat.format(date);
                Date formattedFirstDate = sdformat.parse(firstDateDisplay);
                Date formattedLastDate = sdformat.parse(lastDateDisplay);
                Date formattedCurrentDate = sdformat.parse(currentDateDisplay);

                // If the session spans a single month, first and last are equal and this branch
                // wins: next is hidden and previous is shown.
                if (formattedCurrentDate.equals(formattedLastDate)) {
                    next.setVisibility(View.INVISIBLE);
                    previous.setVisibility(View.VISIBLE);
                } else if (formattedCurrentDate.equals(formattedFirstDate)) {
                    previous.setVisibility(View.INVISIBLE);
                    next.setVisibility(View.VISIBLE);
                } else {
                    next.setVisibility(View.VISIBLE);
                    previous.setVisibility(View.VISIBLE);
                    tv_month.setText(DateFormat.format("MMMM yyyy", currentMonth));
                }
                tv_month.setText(DateFormat.format("MMMM yyyy", currentMonth));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // month and year are set from date even without a network, so a later fetch, such as after
        // a delete, uses them.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The callbacks in fetchHolidays dismiss this dialog on success, error and failure
            // while the fragment is added; once it is gone, onDestroyView has.
            loadingDialog.show();
            fetchHolidays();
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Sends DbCon and HolidayId to the delete endpoint and refetches the current month on success.
     */
    private void deleteHoliday(final int holidayId, int position) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadingDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
            jsonObject.addProperty("HolidayId", holidayId);
            ApiClientManager.getInstance(getActivity()).getMainClient().deleteHoliday(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Returns early once the fragment is detached, because the callback can arrive
                    // after that.
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(getActivity(), "Holiday deleted successfully.", Toast.LENGTH_SHORT).show();
                            // Refetches with the stored month and year. The loader is dismissed
                            // just below, so the refetch runs without it.
                            fetchHolidays();
                        } else {
                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (loadingDialog != null)
                        loadingDialog.dismissIfShowing(getActivity());
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null)
                        loadingDialog.dismissIfShowing(getActivity());
                }
            });
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the holiday list, then requests the entries for the stored month and year. Only a
     * successful response rebuilds the records, the grid adapter and the list.
     */
    private void fetchHolidays() {
        holidayAdapter.clearItems();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
            // Calendar.MONTH is zero-based, so month 0 is sent as 1.
            jsonObject.addProperty("Month", month + 1);
            jsonObject.addProperty("Year", year);
            ApiClientManager.getInstance(context).getMainClient().getCalendarEnteries(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // A JSON null list leaves the grid adapter as it was and the holiday
                            // list cleared.
                            if (!response.body().get("CalendarEnteries").isJsonNull()) {
                                JsonArray entries = response.body().get("CalendarEnteries").getAsJsonArray();
                                holidays = new ArrayList<>();
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                // The shared records are rebuilt from scratch for the fetched
                                // month.
                                AttendanceRecord2.records = new ArrayList<>();
                                for (int i = 0; i < entries.size(); i++) {
                                    JsonObject jobj = entries.get(i).getAsJsonObject();
                                    try {
                                        // The raw strings are compared, so an entry whose start
                                        // and end fall on the same day but differ in time goes
                                        // through addDateRange.
                                        if (jobj.get("HolidayDate").getAsString().equalsIgnoreCase(jobj.get("HolidayTill").getAsString())) {
                                            // A one-day entry becomes a single record keyed by its
                                            // yyyy-MM-dd date.
                                            String holidayDate = DateUtils.format("yyyy-MM-dd", DateUtils.parse("MM/dd/yyyy hh:mm:ss a", jobj.get("HolidayDate").getAsString().replaceAll("\\s+", " ")).getTime());
                                            AttendanceRecord2.records.add(new AttendanceRecord2(holidayDate, jobj.get("Title").getAsString(), true, jobj.get("HexColor").getAsString()));
                                            Holiday holiday = gson.fromJson(entries.get(i).getAsJsonObject(), Holiday.class);
                                            holidays.add(holiday);
                                        } else {
                                            Holiday holiday = gson.fromJson(entries.get(i).getAsJsonObject(), Holiday.class);
                                            holidays.add(holiday);
                                            addDateRange(jobj.get("HolidayDate").getAsString().replaceAll(" +", " "), jobj.get("HolidayTill").getAsString().replaceAll(" +", " "), jobj.get("Title").getAsString(), jobj.get("HexColor").getAsString());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // A new adapter on currentMonth is created after the records are
                                // filled, then the holiday list is updated.
                                calendarAdapter = new CalendarAdapter(context, currentMonth, Boolean.FALSE);
                                gridview.setAdapter(calendarAdapter);
                                calendarAdapter.notifyDataSetChanged();
                                showHolidays(holidays);
                            }
                        } else {
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // The loader is dismissed on every path that reaches here, whether the call
                    // succeeded or failed.
                    if (loadingDialog != null)
                        loadingDialog.dismissIfShowing(context);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null)
                        loadingDialog.dismissIfShowing(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
