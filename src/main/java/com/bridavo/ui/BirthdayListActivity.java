/*
 * Lists the people whose birthday matches a chosen date, fetched from the bdayList endpoint, with
 * a one-week strip of days and a date picker to change that date. The text of binding.txtDate is
 * the shared date: the picker and the day strip write it, and loadBirthdays sends it as the search
 * string. loadWeekDays rebuilds the strip and fetches only when dateChanged is set, which the
 * picker does, while onCreate fetches directly instead. Tapping a contact number asks for
 * permissions with code 4 before offering a call, and tapping elsewhere on a row opens a student
 * or teacher profile.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.AdapterHorizontalList;
import com.bridavo.adapter.SearchDirectoryAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.network.NetworkUtils;

import app.api.ApiClientManager;
import app.databinding.TimetableActivityBinding;
import app.gson.BooleanTypeAdapter;
import app.school.model.StudentProfile4;
import app.school.model.TimestampedRecord;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BirthdayListActivity extends AppCompatActivity {
    /**
     * Holds the last picked date, and the picker opens on it; at first it is the current time,
     * which onCreate shows as the starting date.
     */
    private final Calendar calendar = Calendar.getInstance();
    private TimetableActivityBinding binding;
    private LoaderDialog loaderDialog;
    private SearchDirectoryAdapter directoryAdapter;
    /**
     * The row acted on: the tapped row after a click, otherwise the last row loaded. The
     * permission result reads it to place the call.
     */
    private StudentProfile4 selectedProfile;
    /**
     * Set by the picker so that the next loadWeekDays fetches exactly once, then cleared there.
     */
    private boolean dateChanged;

    /**
     * Builds seven day entries for the week containing date and installs a fresh strip adapter for
     * them.
     */
    private void loadWeekDays(final Context context, Date date) {
        List<TimestampedRecord> recordList = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            Date d;
            Calendar c;
            c = Calendar.getInstance();
            c.setTime(date);
            // Moving to the locale's first day of the week and adding i days gives the week around
            // date: where weeks start on Sunday and date is a Wednesday, i 0 is the Sunday before
            // and i 6 the Saturday after.
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            c.add(Calendar.DAY_OF_YEAR, i);
            d = c.getTime();

            String day = (String) DateFormat.format("EEE", d);
            String dayNumberSuffix = (String) DateFormat.format("dd", d);
            String monthNumber = (String) DateFormat.format("dd", date);
            // Each entry keeps the short day name, the two-digit day of month and the day's time
            // in milliseconds, which a tap later reads.
            TimestampedRecord record = new TimestampedRecord(day, dayNumberSuffix, monthNumber, c.getTimeInMillis());
            recordList.add(record);
        }
        // The member list is emptied whenever the strip is rebuilt, so old results never sit under
        // a new date.
        directoryAdapter.clearMembers();
        AdapterHorizontalList adapter = new AdapterHorizontalList(context, binding.recyclerTime, new AdapterHorizontalList.OnDayClickListener() {

            // A tap writes the tapped date into txtDate, highlights the tapped cell, refetches for
            // that date and recentres the strip on it; dateChanged is false here, so the rebuild
            // does not fetch a second time.
            @Override
            public void onItemClick(View v, TimestampedRecord record, int position) {
                binding.txtDate.setText(DateUtils.format("MMM dd, yyyy", record.timestamp));
                TextView t = v.findViewById(R.id.txtDate);
                t.setTextColor(SchoolAppHelper.getCompatColor(context, android.R.color.white));
                t.setBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.theme_primary));
                directoryAdapter.clearMembers();
                loadBirthdays();
                loadWeekDays(getApplicationContext(), new Date(record.timestamp));
            }
        });
        adapter.addDays(recordList);
        binding.recyclerTime.setAdapter(adapter);

        // Only the picker path sets the flag; a tap fetches by itself and onCreate calls
        // loadBirthdays after this, so neither path fetches twice.
        if (dateChanged) {
            loadBirthdays();
            dateChanged = false;
        }
    }

    private void loadBirthdays() {

        // When offline it shows a toast and leaves the list and the loader as they are.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();

        JsonObject countRequest = new JsonObject();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));

        // The body carries the stored connection value and the displayed date text, in MMM dd,
        // yyyy form, as the search string.
        countRequest.addProperty("DbCon", AppPreferences.getDbConnection(this));
        countRequest.addProperty("Searchstring", binding.txtDate.getText().toString());
        Call<JsonObject> call = ApiClientManager
                .getInstance(this).getMainClient().bdayList(SchoolAppHelper.getApiHeaders(this), countRequest);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // onDestroy nulls binding, so a response that arrives after the screen is gone is
                // dropped before it touches any view.
                if (binding == null) {
                    return;
                }
                String message;

                // Status OK only closes the loader. Success fills the list or shows the empty
                // view. Any other Status shows the server Message. The remaining two branches show
                // response.message() instead.
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loaderDialog != null) {
                                loaderDialog.dismissIfShowing(BirthdayListActivity.this);
                            }
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (loaderDialog != null) {
                                loaderDialog.dismissIfShowing(BirthdayListActivity.this);
                            }

                            // A JSON null for UserDirInfo means there are no matches, and the
                            // empty view is shown instead of the list.
                            if (!response.body().get("UserDirInfo").isJsonNull()) {
                                JsonArray dataArray = response.body().getAsJsonArray("UserDirInfo");
                                showUserDirectory(dataArray);
                            } else {
                                binding.emptyView.setVisibility(View.VISIBLE);
                                binding.recyclerClasses.setVisibility(View.GONE);

                            }
                            return;
                        } else {
                            if (loaderDialog != null) {
                                loaderDialog.dismissIfShowing(BirthdayListActivity.this);
                            }
                            message = response.body().get("Message").getAsString();
                        }
                    } else {
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(BirthdayListActivity.this);
                        }
                        message = response.message();
                    }
                } else {
                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(BirthdayListActivity.this);
                    }
                    message = response.message();
                }
                Toast.makeText(BirthdayListActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Retrofit reports network errors and unconvertible responses here; the loader
                // closes and a generic not-responding toast is shown.
                if (loaderDialog != null) {
                    loaderDialog.dismissIfShowing(BirthdayListActivity.this);
                }
                Toast.makeText(BirthdayListActivity.this, BirthdayListActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Converts each array element to a StudentProfile4 and appends them all to the adapter; an
     * empty array shows the empty view.
     */
    private void showUserDirectory(JsonArray members) {

        if (members.size() > 0) {
            // Primitive boolean fields of StudentProfile4 are read through the registered
            // BooleanTypeAdapter.
            Gson gsonObject = new GsonBuilder()
                    .serializeNulls()
                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
            ArrayList<StudentProfile4> directory_members = new ArrayList<>();
            if (members.size() > 0) {
                for (int i = 0; i < members.size(); i++) {
                    StudentProfile4 profile = gsonObject.fromJson(members.get(i).getAsJsonObject(), StudentProfile4.class);
                    directory_members.add(profile);
                    selectedProfile = profile;
                }
                directoryAdapter.addMembers(directory_members);
                directoryAdapter.notifyDataSetChanged();
                binding.emptyView.setVisibility(View.GONE);
                binding.recyclerClasses.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.recyclerClasses.setVisibility(View.GONE);
            }
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerClasses.setVisibility(View.GONE);

        }
    }

    @SuppressLint("NewApi")
    private void requestEmailPermission() {
        // Code 4 ties this request to the case 4 branch of onRequestPermissionsResult.
        requestPermissions(PermissionUtils.emailPermissions, 4);
    }

    @SuppressLint("SetTextI18n")
    private void setupViews() {
        binding.recyclerClasses.setHasFixedSize(true);
        binding.recyclerTime.setHasFixedSize(true);
        // The day strip scrolls sideways; the member list below it scrolls vertically.
        binding.recyclerTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false);
        binding.recyclerClasses.setLayoutManager(llm);
        binding.recyclerClasses.setAdapter(directoryAdapter);
        // The adapter created here is the one attached by the last line of this method, and
        // loadWeekDays and showUserDirectory both use it, so setupViews has to run before either.
        directoryAdapter = new SearchDirectoryAdapter(new SearchDirectoryAdapter.DirectoryClickListener() {
            @Override
            public void onDirectoryClick(View view, StudentProfile4 profile, int position) {

                selectedProfile = profile;
                switch (view.getId()) {

                    // Tapping the number needs the permissions in emailPermissions. With them, a
                    // call confirmation opens at once; otherwise the request goes through a
                    // rationale snackbar when the system asks for one.
                    case R.id.txt_contactNumber: {
                        if (PermissionUtils.hasPermissions(BirthdayListActivity.this, PermissionUtils.emailPermissions)) {
                            SchoolAppHelper.showCallConfirmation(BirthdayListActivity.this, selectedProfile.getContactNo());
                        } else {

                            if (PermissionUtils.shouldShowRationale(BirthdayListActivity.this, PermissionUtils.emailPermissions)) {
                                Snackbar.make(binding.recyclerClasses, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                                        .setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestEmailPermission();
                                            }
                                        }).show();
                            } else {
                                requestEmailPermission();
                            }
                        }
                        break;
                    }
                    default:
                        // Entity decides the target screen: Student opens ProfileActivityNew with
                        // the id parsed as an int, so a non-numeric id throws
                        // NumberFormatException; any other entity opens TeacherProfileActivity
                        // with the id as text.
                        if (profile.getEntity().equalsIgnoreCase("Student")) {
                            startActivity(new Intent(BirthdayListActivity.this, ProfileActivityNew.class).putExtra("bridavo.intent.extra.STUDENT_ID"
                                    , Integer.parseInt(profile.getEntityId())));
                        } else {
                            startActivity(new Intent(BirthdayListActivity.this, TeacherProfileActivity.class).putExtra("bridavo.intent.extra.TEACHER_ID", profile.getEntityId()));
                        }
                }
            }
        });
        binding.recyclerClasses.setAdapter(directoryAdapter);
    }

    private void showDatePicker() {
        // Any earlier picker under the same tag is removed in the same transaction, so at most one
        // shows, and the back stack entry lets Back close it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DatePickerDialog datePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The field calendar keeps the pick so the next picker opens on it.
                BirthdayListActivity.this.calendar.set(Calendar.YEAR, year);
                BirthdayListActivity.this.calendar.set(Calendar.MONTH, monthOfYear);
                BirthdayListActivity.this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String formattedDate = DateUtils.format("MMM dd, yyyy", BirthdayListActivity.this.calendar.getTimeInMillis());

                binding.txtDate.setText(formattedDate);

                // A date outside the current session keeps the new text but neither rebuilds the
                // strip nor fetches.
                if (!SchoolAppHelper.isDateInCurrentSession(DateUtils.parse("MMM dd, yyyy", binding.txtDate.getText().toString()), BirthdayListActivity.this)) {
                    Toast.makeText(BirthdayListActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                } else {

                    // Set only when loadWeekDays is called, so it fetches once.
                    dateChanged = true;
                    binding.txtDate.setText(formattedDate);
                    loadWeekDays(BirthdayListActivity.this, DateUtils.parse("MMM dd, yyyy", binding.txtDate.getText().toString()));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show(ft, "date_dialog");
        // The limits are applied after show, to the dialog instance just created.
        SchoolAppHelper.setDatePickerLimits(this, datePicker);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TimetableActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // setSupportActionBar must run before getSupportActionBar() is used.
        setSupportActionBar(binding.layoutToolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Birthdays");
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        // setupViews must come before loadWeekDays, which empties the adapter that setupViews
        // creates, and loaderDialog must exist before loadBirthdays shows it.
        setupViews();
        loaderDialog = new LoaderDialog(this, "Please wait...");
        // The current date goes through the text and back, so the strip and the request use the
        // same MMM dd, yyyy value.
        binding.txtDate.setText(DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis()));
        // dateChanged is still false, so this only draws the strip; the fetch follows below when
        // the device is online.
        loadWeekDays(this, DateUtils.parse("MMM dd, yyyy", binding.txtDate.getText().toString()));
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadBirthdays();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated here; returning true keeps the options menu enabled.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The loader is closed before the window goes, and binding is cleared after super so late
        // network callbacks see null and stop.
        if (loaderDialog != null) {
            loaderDialog.dismissIfShowing(this);
        }
        super.onDestroy();
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Up finishes the screen, and the item is still passed on to super.
            case android.R.id.home: {
                finish();
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // On grant, the call confirmation opens once the snackbar shows, for selectedProfile,
            // which is the row whose number was tapped. A denial only shows a longer snackbar.
            case 4:
                Snackbar snackbar = null;
                if (PermissionUtils.allGranted(grantResults)) {
                    snackbar = Snackbar.make(binding.recyclerClasses, "Permission granted.", Snackbar.LENGTH_SHORT);
                    snackbar.addCallback(new Snackbar.Callback() {
                        @Override

                        public void onShown(Snackbar s) {
                            super.onShown(s);
                            SchoolAppHelper.showCallConfirmation(BirthdayListActivity.this, selectedProfile.getContactNo());
                        }
                    });
                } else {
                    snackbar = Snackbar.make(binding.recyclerClasses, "Permissions not granted. ", Snackbar.LENGTH_LONG);
                    snackbar.addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar s, int event) {
                            super.onDismissed(s, event);
                        }
                    });
                }
                snackbar.show();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
