/*
 * Shows teacher substitutions for a chosen date, above a horizontal strip of that date's week. The
 * text of txtDate, in "MMM dd, yyyy" form, is the selected date that each request sends. onCreate
 * fills it from an intent extra or today, then setupViews builds the list adapters and fetches
 * once, then loadTimetable builds the week strip. Tapping a day or picking a date rewrites txtDate
 * and fetches again; the picker path signals loadTimetable through dateChanged so that it fetches
 * only once. Replies marked Success are turned into TeacherAbsence items by bindSubstitutions.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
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

import com.bridavo.R;
import com.bridavo.adapter.AdapterHorizontalList;
import com.bridavo.adapter.SubstitutionAdapter;
import com.bridavo.adapter.TimetableAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.databinding.TimetableActivityBinding;

import app.school.model.TimestampedRecord;
import app.school.model.TeacherAbsence;
import app.school.model.TimetableSlot;

import app.network.NetworkUtils;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.gson.BooleanTypeAdapter;

public class SubstitutionActivity extends AppCompatActivity {

    private LoaderDialog progressDialog;
    private SubstitutionAdapter substitutionAdapter;
    private TimetableActivityBinding binding;
    /**
     * Holds the last date set through the picker, starting at now; it supplies the default txtDate
     * text and the picker's opening year, month and day.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Set only by the picker path and cleared by loadTimetable once it has fetched.
     */
    private boolean dateChanged;

    /**
     * Rebuilds the day strip for the week containing date and clears the substitution list; it
     * only fetches when dateChanged is set.
     */
    private void loadTimetable(Context context, Date date) {

        // Build the seven days of the week that contains the given date
        List<TimestampedRecord> list = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            // A fresh local calendar each pass, shadowing the field, so the picker's calendar is
            // not changed.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Moves to the locale's first day of the same week, then adds i days. For example,
            // with Sunday first, a Wednesday the 10th gives Sunday the 7th for i = 0 and Saturday
            // the 13th for i = 6.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            calendar.add(Calendar.DAY_OF_YEAR, i);
            Date date1 = calendar.getTime();
            String day = (String) DateFormat.format("EEE", date1);
            String timeStr = (String) DateFormat.format("dd", date1);
            // The selected day of month is the same in every record and compares only the dd part,
            // not month or year.
            String selDay = (String) DateFormat.format("dd", date);
            list.add(new TimestampedRecord(day, timeStr, selDay, calendar.getTimeInMillis()));
        }
        substitutionAdapter.clearItems();
        // A day tap writes the tapped timestamp into txtDate before fetching, so the request
        // carries the tapped date. It then rebuilds the strip around it; dateChanged is false on
        // this path, so loadTimetable does not fetch a second time.
        AdapterHorizontalList adapter = new AdapterHorizontalList(context, binding.recyclerTime, new AdapterHorizontalList.OnDayClickListener() {
            @Override
            public void onItemClick(View view, TimestampedRecord day, int position) {

                binding.txtDate.setText(DateUtils.format("MMM dd, yyyy", day.timestamp));
                // Colours the tapped cell directly; the strip is replaced right after by the
                // adapter that loadTimetable creates.
                TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
                txtDate.setTextColor(SchoolAppHelper.getCompatColor(context, android.R.color.white));
                txtDate.setBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.theme_primary));
                substitutionAdapter.clearItems();
                fetchSubstitutions();
                loadTimetable(getApplicationContext(), new Date(day.timestamp));
            }
        });
        adapter.addDays(list);
        binding.recyclerTime.setAdapter(adapter);

        // After a picker choice, the fetch happens here, after the strip is rebuilt and the list
        // cleared; onCreate does not use this path, because setupViews already fetched.
        if (dateChanged) {
            fetchSubstitutions();
            dateChanged = false;
        }
    }

    private void bindSubstitutions(JsonArray jsonArray) {
        // Nulls are kept and primitive boolean fields go through BooleanTypeAdapter when each
        // element is mapped to TeacherAbsence.
        final Gson gson = new GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                .create();

        final ArrayList<TeacherAbsence> allTimetable = new ArrayList<>();

        if (jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each array element must be a JSON object, or getAsJsonObject throws.
                allTimetable.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), TeacherAbsence.class));
            }

            // addItems appends; the callers clear the adapter before a new fetch, so the results
            // are not stacked on old ones.
            substitutionAdapter.addItems(allTimetable);
            substitutionAdapter.notifyDataSetChanged();

            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerClasses.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerClasses.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupViews() {

        // The day strip scrolls horizontally; recyclerClasses gets a vertical layout below.
        binding.recyclerClasses.setHasFixedSize(true);
        binding.recyclerTime.setHasFixedSize(true);
        binding.recyclerTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        binding.txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        // This adapter, whose clicks do nothing, is set on recyclerClasses and then replaced at
        // the second setAdapter call, so the substitution adapter is the one shown.
        TimetableAdapter adapter = new TimetableAdapter(new TimetableAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View itemView, TimetableSlot item, int position) {

            }
        });

        final LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        binding.recyclerClasses.setLayoutManager(manager);
        binding.recyclerClasses.setAdapter(adapter);

        substitutionAdapter = new SubstitutionAdapter(new SubstitutionAdapter.OnSubstitutionClickListener() {

            @Override
            public void onSubstitutionClicked(View itemView, TeacherAbsence item) {

            }
        });

        binding.recyclerClasses.setAdapter(substitutionAdapter);

        // First fetch; it relies on onCreate having already set txtDate and created the loader.
        fetchSubstitutions();
    }

    private void showDatePicker() {

        // Any existing "date_dialog" fragment is removed first so only one picker is open, and the
        // transaction is put on the back stack so Back closes the picker.
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        final Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        final DatePickerDialog datePicker = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newCalendar = Calendar.getInstance();
                        newCalendar.set(Calendar.YEAR, year);
                        newCalendar.set(Calendar.MONTH, monthOfYear);
                        newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The field is updated before the session check, so an out-of-session date
                        // still shows in txtDate and the next picker opens on it, but nothing is
                        // fetched.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String dateStr = DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis());
                        binding.txtDate.setText(dateStr);
                        // The date for the session check is parsed back from the displayed text,
                        // so only year, month and day carry through.
                        Date date = DateUtils.parse("MMM dd, yyyy", binding.txtDate.getText().toString());
                        boolean isInSession = SchoolAppHelper.isDateInCurrentSession(date, SubstitutionActivity.this);
                        if (isInSession) {
                            // Set only when loadTimetable is called, so it fetches once.
                            dateChanged = true;
                            binding.txtDate.setText(dateStr);
                            loadTimetable(SubstitutionActivity.this, DateUtils.parse("MMM dd, yyyy", binding.txtDate.getText().toString()));
                        } else {
                            Toast.makeText(SubstitutionActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePicker.show(ft, "date_dialog");
        SchoolAppHelper.setDatePickerLimits(this, datePicker);
    }

    private void fetchSubstitutions() {

        // With no network the loader is never shown, so no dismissal is needed.
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        // DbCon comes from stored preferences, and Date is the txtDate text sent as shown, in "MMM
        // dd, yyyy" form.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Date", binding.txtDate.getText().toString());

        ApiClientManager.getInstance(this).getMainClient().todaySubstitution(SchoolAppHelper.getApiHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // onDestroy sets binding to null, so a reply arriving after the screen is
                        // gone is dropped here; onDestroy has already dismissed the loader.
                        if (binding == null) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // Status is matched ignoring case: "OK" only dismisses the loader
                                // and leaves the list as it is, "Success" binds
                                // ListOfTodaySubstitution, and any other value shows the reply's
                                // Message.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    if (progressDialog != null) {
                                        progressDialog.dismissDialog(SubstitutionActivity.this);
                                    }
                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    if (progressDialog != null) {
                                        progressDialog.dismissDialog(SubstitutionActivity.this);
                                    }
                                    bindSubstitutions(response.body().getAsJsonArray("ListOfTodaySubstitution"));
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismissDialog(SubstitutionActivity.this);
                                    }
                                    Toast.makeText(SubstitutionActivity.this, response.body()
                                            .get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(SubstitutionActivity.this);
                                }
                                Toast.makeText(SubstitutionActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(SubstitutionActivity.this);
                            }
                            Toast.makeText(SubstitutionActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(SubstitutionActivity.this);
                        }
                        Toast.makeText(SubstitutionActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // View binding replaces setContentView with a layout id; binding must be set before
        // setupViews and any request callback reads it.
        binding = TimetableActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.layoutToolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Substitutions");
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        // Must be created before setupViews, whose fetch calls show() on it.
        progressDialog = new LoaderDialog(this, "Please wait...");
        // An extra in "yyyy-MM-dd" form is converted to the display form. requireNonNull throws if
        // the key is present with a null value.
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("bridavo.intent.extra.DATE")) {
            binding.txtDate.setText(DateUtils.convert("yyyy-MM-dd",
                    Objects.requireNonNull(getIntent().getExtras().getString("bridavo.intent.extra.DATE")),
                    "MMM dd, yyyy"));
        } else {
            binding.txtDate.setText(DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis()));
        }
        setupViews();
        // The strip starts from the date now in txtDate; dateChanged is false, so this call does
        // not add a second fetch.
        loadTimetable(this, DateUtils.parse("MMM dd, yyyy", binding.txtDate.getText().toString()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the options menu is shown even though nothing is inflated into it.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {

        // The loader is dismissed before super.onDestroy, and binding is cleared last, which makes
        // late callbacks return early.
        if (progressDialog != null) {
            progressDialog.dismissDialog(this);
        }
        super.onDestroy();
        binding = null;
    }
}
