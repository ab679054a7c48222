/*
 * Shows a calendar screen whose pager hosts calendar fragments, and lets some user types create a
 * calendar entry through a dialog. onCreate builds the pager, creates the loader and calls
 * loadCalendarTypes, which fills calendarTypes from the server for the dialog's spinner. The
 * menu's add item opens showCreateHolidayDialog; its date fields open a DatePickerDialog whose
 * result comes back through onDateSet. onDateSet uses the pickingStartDate flag to decide whether
 * it writes holidayDate or holidayTillDate. On Save, saveHoliday posts these fields together with
 * the selected type, the title and the notify and SMS options, and it rebuilds the pager adapter
 * when the server answers "Success".
 */
package com.bridavo.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.CalenderFargment;
import com.bridavo.Fragment.CalenderListFragment;
import com.bridavo.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.databinding.HomeworkTabBinding;

import app.school.model.CalendarCategory;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.network.NetworkUtils;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CalendarActivity extends AppCompatActivity implements
        DatePickerDialog.OnDateSetListener {

    /**
     * Shared calendar that seeds the dialog's default day. onDateSet overwrites its year, month
     * and day. It is reset to the current moment only after a successful Save, so Cancel leaves
     * the last picked day in place.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Both values are server-format strings in two-digit day/month/year form with slashes.
     * holidayTillDate stays null until a till date is accepted in onDateSet.
     */
    private String holidayDate, holidayTillDate;

    /**
     * Type id sent by saveHoliday; it holds the spinner's latest selection and is 0 until a
     * selection occurs.
     */
    private int calendarTypeId = 0;
    /**
     * Replaced by each successful loadCalendarTypes. A dialog adapter keeps the list instance it
     * was given.
     */
    private ArrayList<CalendarCategory> calendarTypes = new ArrayList<>();
    /**
     * Rebuilt in onCreate and after a successful save so the pager asks the new adapter for its
     * pages.
     */
    CalendarPagerAdapter pagerAdapter;

    /**
     * Dialog views that are re-bound each time showCreateHolidayDialog runs; onDateSet and
     * saveHoliday read them from these fields.
     */
    private TextView startDateView, tillDateView;
    private CheckBox notifyCheckBox, smsCheckBox;
    private EditText smsEditText;
    /**
     * Mirrors the notify checkbox and is sent as NotifyNow.
     */
    private boolean notifyNow;
    /**
     * Set by the start and till click handlers before the picker opens, and read by onDateSet to
     * choose which date to update.
     */
    private boolean pickingStartDate;
    private JsonArray pendingTypesArray = new JsonArray();
    private HomeworkTabBinding binding;

    //Loader
    private LoaderDialog progressDialog;

    /**
     * Fetches the calendar types for the current database connection. It returns at once with a
     * toast when there is no network, because the loader is shown only after this check passes.
     */
    private void loadCalendarTypes() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            ApiClientManager.getInstance(this).getMainClient().getAllCalendarTypes(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Only a "Success" status parses the list; any other status shows the
                            // server's Message text instead.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(CalendarActivity.this);
                                }
                                // A missing or non-array CalendarTypes value becomes null, which
                                // leaves calendarTypes as an empty list after the reset below.
                                JsonArray calendarTypes = response.body().get("CalendarTypes") != null && response.body().get("CalendarTypes").isJsonArray()
                                        ? response.body().get("CalendarTypes").getAsJsonArray() : null;
                                CalendarActivity.this.calendarTypes = new ArrayList<>();
                                // BooleanTypeAdapter is registered for primitive boolean fields,
                                // so CalendarCategory booleans are read through it during
                                // fromJson.
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                // Each array element must be a JSON object. Elements are converted
                                // in order, so spinner positions follow the server's order.
                                if (calendarTypes != null && calendarTypes.size() > 0) {
                                    for (int i = 0; i < calendarTypes.size(); i++) {
                                        CalendarCategory calendarCategory = gson.fromJson(calendarTypes.get(i).getAsJsonObject(), CalendarCategory.class);
                                        CalendarActivity.this.calendarTypes.add(calendarCategory);
                                    }
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(CalendarActivity.this);
                                }
                                Toast.makeText(CalendarActivity.this,
                                        response.body().get("Message").getAsString(),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(CalendarActivity.this);
                            }
                            Toast.makeText(CalendarActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(CalendarActivity.this);
                        }
                        Toast.makeText(CalendarActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(CalendarActivity.this);
                    }
                    Toast.makeText(CalendarActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Spinner adapter that shows each CalendarCategory by its title. The getView and
     * getDropDownView methods share one builder, so the closed spinner and its drop-down look the
     * same.
     */
    public class CalendarTypeAdapter extends ArrayAdapter<CalendarCategory> {
        ArrayList<CalendarCategory> items;

        CalendarTypeAdapter(Context context, int resource, ArrayList<CalendarCategory> items) {
            super(context, resource, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        public View createItemView(final int position, final View convertView, final ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView, using the
            // platform's single text dropdown layout for both states.
            final View view = getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            final TextView offTypeTV = view.findViewById(android.R.id.text1);
            offTypeTV.setText(items.get(position).getTitle());
            return view;
        }
    }

    /**
     * Builds and shows the create-entry dialog. It binds the dialog views to fields, defaults both
     * dates to the day held in calendar, and wires the picker, notify, Cancel and Save handlers.
     */
    private void showCreateHolidayDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_create_holiday);

        final EditText title = dialog.findViewById(R.id.edtTitle);

        final Spinner calendarTypesSpinner = dialog.findViewById(R.id.spinner_calendar_type);
        // The selected CalendarCategory's id is copied to calendarTypeId. If calendarTypes is
        // empty because the load failed or has not finished, nothing is selected and the id stays
        // at its previous value.
        calendarTypesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CalendarCategory type = (CalendarCategory) parent.getSelectedItem();
                calendarTypeId = type.getCalendarTypeId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        final CalendarTypeAdapter adapter = new CalendarTypeAdapter(this, android.R.layout.simple_spinner_dropdown_item, calendarTypes);
        calendarTypesSpinner.setAdapter(adapter);

        startDateView = dialog.findViewById(R.id.txtStartDate);
        tillDateView = dialog.findViewById(R.id.txtTillDate);
        notifyCheckBox = dialog.findViewById(R.id.chkNotify);
        smsCheckBox = dialog.findViewById(R.id.chkSms);
        smsEditText = dialog.findViewById(R.id.edtSms);
        // The SMS checkbox and text are hidden only when the SMS preference is on and the user
        // type id is 1. saveHoliday still reads both views when they are hidden.
        if (AppPreferences.getIsSms(this) && AppPreferences.getUserTypeId(this) == 1) {
            smsCheckBox.setVisibility(View.GONE);
            smsEditText.setVisibility(View.GONE);
        }
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        // Zeroing seconds and milliseconds fixes the time part that is formatted next and later
        // compared in onDateSet.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Formats calendar with a date-and-time pattern and then converts that text to the
        // day/month/year form that saveHoliday sends.
        holidayDate = DateUtils.formatMillis("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
        holidayDate = DateUtils.convertFormat("MMM dd yyyy  h:mm a", holidayDate, "dd/MM/yyyy");
        // Clearing the till date makes saveHoliday fall back to holidayDate unless a till date is
        // picked in this dialog.
        holidayTillDate = null;
        // Both views start on the same day, which passes the Save check that the till date is not
        // before the start date.
        startDateView.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));
        tillDateView.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the shown start text back to a Date so the picker opens on that day. The
                // text must match the English "MMM dd, yyyy" pattern used to display it.
                pickingStartDate = true;
                DateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                Date startDate = null;
                try {
                    startDate = formatter.parse(startDateView.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(CalendarActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
                SchoolAppHelper.setDatePickerLimits(CalendarActivity.this, datePickerDialog);
            }
        });
        tillDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The till picker is also seeded from the start date text, so it opens on the
                // start day rather than on the current till day.
                pickingStartDate = false;
                DateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                Date startDate = null;
                try {
                    startDate = formatter.parse(startDateView.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(CalendarActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
                SchoolAppHelper.setDatePickerLimits(CalendarActivity.this, datePickerDialog);
            }
        });

        // Reads the checkbox's initial state before the listener is attached, so notifyNow is
        // correct even if the box is never toggled.
        notifyNow = notifyCheckBox.isChecked();
        notifyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // notifyNow follows the checkbox.
                notifyNow = isChecked;
            }
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title that is empty after trimming is rejected, but the untrimmed text is what
                // gets saved.
                if (!TextUtils.isEmpty(title.getText().toString().trim())) {
                    String holidayFromDate = startDateView.getText().toString();
                    String holidayTillDate = tillDateView.getText().toString();
                    // Validation re-parses the displayed texts rather than the server-format
                    // fields. Those fields are what saveHoliday actually sends.
                    Date fromDate = SchoolAppHelper.parseDate(holidayFromDate, "MMM dd, yyyy"), tillDate;
                    if (TextUtils.isEmpty(holidayTillDate) && holidayTillDate.equalsIgnoreCase("TillDate")) {
                        tillDate = fromDate;
                    } else {
                        tillDate = SchoolAppHelper.parseDate(holidayTillDate, "MMM dd, yyyy");
                    }

                    // Equal dates pass, so a single-day entry is allowed; only a till date earlier
                    // than the start is refused.
                    if (tillDate.equals(fromDate) || tillDate.after(fromDate)) {
                        saveHoliday(title.getText().toString());
                        // The calendar is reset before dismissing so the next dialog defaults to
                        // the current moment rather than the last picked day.
                        calendar = Calendar.getInstance();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(CalendarActivity.this, "Till date should be equal or greater then start date.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CalendarActivity.this, "Please enter the title.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Applies the DialogAnimation style to the dialog window. Because the dialog is not
        // cancelable, only the Cancel and Save buttons close it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Posts a new calendar entry built from the fields filled by the dialog and onDateSet. The
     * dates must already be in the server's day/month/year form.
     */
    public void saveHoliday(final String title) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The loader stays up until the callback dismisses it on each outcome.
        progressDialog.show();

        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("HolidayDate", holidayDate);
        jsonObject.addProperty("CalendarTypeId", calendarTypeId);
        jsonObject.addProperty("Title", title);
        jsonObject.addProperty("UserId", AppPreferences.getUserId(CalendarActivity.this));
        // holidayTillDate is cleared when the dialog opens and assigned by onDateSet. If no till date was picked, HolidayTill
        // falls back to HolidayDate, giving a one-day entry.
        jsonObject.addProperty("HolidayTill", !TextUtils.isEmpty(holidayTillDate) ? holidayTillDate : holidayDate);
        jsonObject.addProperty("NotifyNow", notifyNow);
        // The SMS flag and text come straight from the views bound by the most recent dialog.
        jsonObject.addProperty("IsSmS", smsCheckBox.isChecked());
        jsonObject.addProperty("SMSText", smsEditText.getText().toString());

        ApiClientManager.getInstance(this).getMainClient().createCalendarEntry(SchoolAppHelper.getApiHeaders(CalendarActivity.this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // An "OK" status only dismisses the loader, while "Success" also refreshes
                        // the pager. Any other status shows the server's Message.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(CalendarActivity.this);
                            }
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // binding is null after onDestroy, so a reply that arrives late skips
                            // the pager rebuild.
                            if (binding != null) {
                                // A fresh adapter with the current tab count replaces the old one,
                                // so the pager requests its fragments from getItem again.
                                pagerAdapter = new CalendarPagerAdapter(CalendarActivity.this.getSupportFragmentManager(), binding.tabLayout.getTabCount());
                                binding.viewPager.setAdapter(pagerAdapter);
                            }
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(CalendarActivity.this);
                            }
                        } else {
                            Toast.makeText(CalendarActivity.this,
                                    response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT
                            ).show();
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(CalendarActivity.this);
                            }
                        }
                        // Returning here skips the trailing toast. That toast shows only when
                        // response.body() is null or the outer check fails.
                        return;
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(CalendarActivity.this);
                        }
                    }
                }else{
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(CalendarActivity.this);
                    }
                }
                // Reached only for an unsuccessful HTTP response or a null body, and it shows the
                // HTTP status message.
                Toast.makeText(CalendarActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(CalendarActivity.this);
                }
                Toast.makeText(CalendarActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding supplies the toolbar, tab layout and pager used throughout the activity.
        binding = HomeworkTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbarLayout.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The toolbar still shows an up icon although display-home-as-up is off. Its presses are
        // handled by the home case in onOptionsItemSelected.
        binding.toolbarLayout.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle(SchoolAppHelper.capitalize(getString(R.string.cal)));

        // Exactly one tab is added, and the tab count sets the pager's page count, so only
        // position 0 is created.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("CALENDAR"));
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tab strip is hidden because there is only one page. The listeners below still keep
        // the tabs and pages in sync.
        binding.tabLayout.setVisibility(View.GONE);
        // Pager swipes update the selected tab, and the tab listener moves the pager back, which
        // gives two-way sync.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        pagerAdapter = new CalendarPagerAdapter(getSupportFragmentManager(), binding.tabLayout.getTabCount());
        binding.viewPager.setAdapter(pagerAdapter);
        // The loader must exist before loadCalendarTypes, which calls show on it without a null
        // check.
        progressDialog = new LoaderDialog(this, "Please wait...");
        loadCalendarTypes();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The add item appears only for user type ids 1 and 9. Other users cannot open the create
        // dialog.
        if (AppPreferences.getUserTypeId(CalendarActivity.this) == 1 || AppPreferences.getUserTypeId(CalendarActivity.this) == 9
                || AppPreferences.getUserTypeId(CalendarActivity.this) == 9) {
            // Item id 1 is the id that onOptionsItemSelected maps to showCreateHolidayDialog.
            menu.add(0, 1, 1, "")
                    .setIcon(getResources().getDrawable(R.drawable.ic_add_circle_outline_white))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The loader is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        LoaderDialog dialog = progressDialog;
        if(dialog != null){
            dialog.dismissIfShowing(this);
        }
        super.onDestroy();
        // Nulling binding tells pending network callbacks that the views are gone.
        binding = null;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Id 1 is the add item created in onCreateOptionsMenu.
            case 1:
                showCreateHolidayDialog();
                return true;
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Receives the picker's choice for either the start or the till field, depending on
     * pickingStartDate. monthOfYear is zero-based like Calendar.MONTH, so it is stored without
     * adjustment.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar selectedCal = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        selectedCal.set(Calendar.YEAR, year);
        selectedCal.set(Calendar.MONTH, monthOfYear);
        selectedCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Only the date parts of the shared calendar change; its hour and minute stay as they were
        // when the dialog opened, with seconds zeroed.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // A pick is accepted only when that date combined with calendar's time of day is later
        // than the current moment. Otherwise both fields and views keep their values and a toast
        // explains why.
        if (today.getTimeInMillis() < calendar.getTimeInMillis()) {
            if(!pickingStartDate){
                // Same two-step conversion as in the dialog: a date-time pattern first, then the
                // day/month/year string sent as HolidayTill.
                holidayTillDate = DateUtils.formatMillis("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
                holidayTillDate = DateUtils.convertFormat("MMM dd yyyy  h:mm a", holidayTillDate, "dd/MM/yyyy");
                tillDateView.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));
            }else {
                // Replaces the start date that saveHoliday sends as HolidayDate, and shows the day
                // in the display format that Save re-parses.
                holidayDate = DateUtils.formatMillis("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
                holidayDate = DateUtils.convertFormat("MMM dd yyyy  h:mm a", holidayDate, "dd/MM/yyyy");
                startDateView.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));
            }
        } else {
            Toast.makeText(CalendarActivity.this, "Date should be greater then current date.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Page count comes from the tab count passed in, and getItem builds a new fragment for each
     * position requested.
     */
    public class CalendarPagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public CalendarPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Each fragment receives an empty Bundle as its arguments.
            Bundle args = new Bundle();
            switch (position) {
                case 0:
                    fragment = new CalenderFargment();
                    break;
                case 1:
                    fragment = new CalenderListFragment();
                    break;

                default:
                    // Positions other than 0 and 1 have no fragment, and this adapter returns null
                    // for them.
                    return null;

            }
            fragment.setArguments(args);
            return fragment;
        }
    }
}
