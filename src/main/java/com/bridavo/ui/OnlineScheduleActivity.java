/*
 * Shows one day's online schedule entries for the signed-in user and lets the user join, view,
 * restore or delete them. The date text in the layout is the shared state: onCreate, the date
 * picker and the seven-day strip write it, and loadSchedules sends it as ForDate, choosing one of
 * three list requests by the stored user type id. Each network action checks connectivity, shows
 * the one shared progressDialog, enqueues a Retrofit call whose JSON body carries the DbCon
 * preference, and dismisses the dialog from its callback. Loaded entries pass through
 * showSchedules into scheduleAdapter, and a successful restore or delete reloads the list once its
 * snackbar closes. The filter state, selectedClassId for user type 1 and showActive for other
 * types, is read by the next load.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.AdapterHorizontalList;
import com.bridavo.adapter.OnlineScheduleAdapter;
import com.bridavo.adapter.TimetableAdapter;
import com.bridavo.dialog.HomeworkFilterDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.api.ApiClientManager;
import app.databinding.OnlineScheduleBinding2;
import app.gson.BooleanTypeAdapter;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.dialog2.ClassListDialog;

import app.school.model.ClassInfo;
import app.school.model.ClassSchedule;
import app.school.model.TimetableSlot;
import app.school.model.TimestampedRecord;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * Registered as the ClassFilterListener of the class filter dialog, so a class picked there
 * arrives in onItemSelected and reloads the list.
 */
public class OnlineScheduleActivity extends AppCompatActivity implements ClassListDialog.ClassFilterListener {
    /**
     * Set in onCreate and cleared in onDestroy, so network callbacks and loadSchedules check it
     * for null to skip work that arrives after the screen is gone.
     */
    private OnlineScheduleBinding2 binding;
    /**
     * The date the picker opens at and writes to, starting at the current moment. Taps in the week
     * strip change only the date text, not this field, so the picker keeps the last date picked in
     * it, or today.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * One loader shared by every request here; paths such as a strip tap followed by loadSchedules
     * call show on it more than once.
     */
    private LoaderDialog progressDialog;
    /**
     * Set by the date picker and consumed by showWeekStrip, which reloads once and clears it; a
     * strip built from onCreate or a strip tap does not reload on its own.
     */
    private boolean dateChanged;
    /**
     * Class filter entries for user type 1: null until loadClasses gets a Success status, empty
     * when the server returns no classes, otherwise an "All" entry with id -1 followed by the
     * parsed classes.
     */
    private ArrayList<ClassInfo> classList;
    /**
     * Sent as ClassId for user type 1; the default -1 equals the id given to the "All" entry, so
     * the first load uses the same id as picking "All".
     */
    private int selectedClassId = -1;
    /**
     * True maps to option 0 of HomeworkFilterDialog and false to option 1. It is sent as
     * ShowActive for user type 3 and, inverted, marks each loaded entry as flagged.
     */
    private boolean showActive = true;
    /**
     * Created in setupRecyclerViews; loadSchedules, showSchedules and showWeekStrip all clear or
     * fill it, so it must exist before any of them runs.
     */
    private OnlineScheduleAdapter scheduleAdapter;

    /**
     * The order matters: the date text is set to today before setupRecyclerViews, whose first
     * loadSchedules reads it as ForDate, and setupRecyclerViews runs before showWeekStrip, which
     * clears scheduleAdapter. User types 1 and 3 get the filter button made visible; only type 1
     * also fetches the class list it needs.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OnlineScheduleBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        OnlineScheduleActivity activity = this;
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Online Schedule");
        progressDialog = new LoaderDialog(activity, "Please wait...");
        binding.layoutOnlineSchedule.dateText.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        // Parsed from the text, this Date holds no more than the text shows, and the week strip is
        // built around it.
        Date date = DateUtils.parseDate("MMM dd, yyyy", binding.layoutOnlineSchedule.dateText.getText().toString());
        setupRecyclerViews();
        showWeekStrip(activity, date);
        // Types other than 1 and 3 leave the button as the layout defines it; the click listener
        // below is attached for every type.
        if(AppPreferences.getUserTypeId(activity)==1){
            binding.fab.setVisibility(View.VISIBLE);
            loadClasses();
        }else if(AppPreferences.getUserTypeId(activity)==3){
            binding.fab.setVisibility(View.VISIBLE);
        }
        binding.fab.setOnClickListener(v->showFilterDialog(v));
    }



    /**
     * Only user type 3 gets an always-visible add action with item id 1, titled with the app name
     * string.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if(AppPreferences.getUserTypeId(this)==3){
            menu.add(0, 1, 1, R.string.app_name)
                    .setIcon(R.drawable.ic_add_white)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }
    /**
     * Item id 1 is the add action and opens ClassListActivity tagged with the "Online Schedule"
     * origin; the up arrow finishes the screen. Both cases still reach the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case 1:
                startActivity(new Intent(this, ClassListActivity.class).putExtra("extra_activity_from","Online Schedule"));
                break;

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The loader is dismissed before teardown, and binding is cleared after super so late
     * callbacks find it null and return early.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) progressDialog.dismissIfShowing(this);
        super.onDestroy();
        binding = null;
    }

    /**
     * Wires the two lists and the date field, builds the adapter whose clicks drive joining,
     * viewing, restoring and deleting, attaches pull-to-refresh, and starts the first load for the
     * date already in the text.
     */
    @SuppressLint("SetTextI18n")
    private void setupRecyclerViews() {
        binding.layoutOnlineSchedule.classesRecycler.setHasFixedSize(true);
        binding.layoutOnlineSchedule.timeRecycler.setHasFixedSize(true);
        binding.layoutOnlineSchedule.timeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.layoutOnlineSchedule.dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showDatePicker();
            }
        });
        // This adapter fills the list only until scheduleAdapter replaces it further down; its
        // click handler is empty.
        TimetableAdapter timetableAdapter;
        timetableAdapter = new TimetableAdapter(new TimetableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, TimetableSlot model, int position) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.layoutOnlineSchedule.classesRecycler.setLayoutManager(layoutManager);
        binding.layoutOnlineSchedule.classesRecycler.setAdapter(timetableAdapter);

        // Clicks are dispatched on the id of the tapped child view; any other id falls out of the
        // switch with no effect.
        scheduleAdapter = new OnlineScheduleAdapter(new OnlineScheduleAdapter.OnScheduleClickListener() {
            @Override
            public void onItemClick(View v, ClassSchedule model, int position) {

                switch (v.getId()) {

                    // Three paths: schedule type 2 for users other than type 2, schedule type 2
                    // for user type 2, and every other schedule type for any user.
                    case R.id.btnStartJoin: {
                        // This path opens ViewTestActivity with no start-time gate; isTimeOk is
                        // true only when DateTill is already past and the entry was created by the
                        // current user. For example, DateTill ending 14:00:00 with the clock at
                        // 15:10 gives true when isCreatedByMe is true and false when it is false.
                        if(model.getScheduleType()==2 &&
                                AppPreferences.getUserTypeId(OnlineScheduleActivity.this)!=2){
                            boolean isTimeOk = false;
                            // DateTill arrives as "MM/dd/yyyy HH:mm:ss" and is reformatted to "MMM
                            // dd yyyy hh:mma" before parsing, which drops the seconds, so a value
                            // ending 14:30:45 is compared as 14:30.
                            Date GivenDate = DateUtils.parseDate("MMM dd yyyy hh:mma", DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",
                                    model.getDateTill(), "MMM dd yyyy hh:mma"));
                            Date CurrentDate = Calendar.getInstance().getTime();
                            if (GivenDate.before(CurrentDate) && model.isCreatedByMe()) {
                                isTimeOk =true;
                            }
                            startActivity(new Intent(OnlineScheduleActivity.this,ViewTestActivity.class)
                                    .putExtra("bridavo.intent.extra.Link",model.getLink())
                                    .putExtra("bridavo.intent.extra.SCHEDULE_ID",model.getScheduleId())
                                    .putExtra("bridavo.intent.extra.SUBID",model.getSubjectId())
                                    .putExtra("bridavo.intent.extra.CLASS_ID",model.getClassId())
                                    .putExtra(SchoolAppHelper.extraIsOk,isTimeOk));

                        }else if(model.getScheduleType()==2 &&
                                AppPreferences.getUserTypeId(OnlineScheduleActivity.this)==2){
                            // Joining is refused while DateFrom, at minute precision as above, is
                            // still after now; the snackbar then shows DateFrom as "hh:mma" and
                            // "MMM dd,yyyy".
                            Date GivenDate = DateUtils.parseDate("MMM dd yyyy hh:mma", DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",
                                    model.getDateFrom(), "MMM dd yyyy hh:mma"));
                            Date CurrentDate = Calendar.getInstance().getTime();
                            if (GivenDate.after(CurrentDate)) {
                                String time = DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",
                                        model.getDateFrom(), "hh:mma");
                                String date =DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",model.getDateFrom(), "MMM dd,yyyy");
                                Snackbar.make(binding.layoutOnlineSchedule.dateText,
                                        "You can not join this Test now as Test will start at " + time + " on " +
                                                date + ".", Snackbar.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // The check runs on the start-test URL followed by the
                                    // encrypted DbCon, a slash and the encrypted id, without the
                                    // schedule link; openScheduleLink adds the link when it builds
                                    // the URL it opens, and only after the server's status check.
                                    if(URLUtil.isValidUrl((AppPreferences.getStartTestUrl(OnlineScheduleActivity.this)+ AppPreferences.getEncryptedDbconn(OnlineScheduleActivity.this)  +"/"+
                                            AppPreferences.getEncryptedId(OnlineScheduleActivity.this)))){
                                        openScheduleLink(model);
                                    }else{
                                        Toast.makeText(OnlineScheduleActivity.this, "Link is not valid.", Toast.LENGTH_SHORT).show();
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else {
                            // Other schedule types use the same DateFrom gate with Class wording;
                            // once it passes, the entry's own link must be a valid URL. User type
                            // 2 goes through openInBrowser, which records attendance before
                            // opening it; other users open it directly.
                            Date GivenDate = DateUtils.parseDate("MMM dd yyyy hh:mma", DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",
                                    model.getDateFrom(), "MMM dd yyyy hh:mma"));
                            Date CurrentDate = Calendar.getInstance().getTime();
                            if (GivenDate.after(CurrentDate)) {
                                String time = DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",
                                        model.getDateFrom(), "hh:mma");
                                String date =DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",model.getDateFrom(), "MMM dd,yyyy");
                                Snackbar.make(binding.layoutOnlineSchedule.dateText,
                                        "You can not join this Class now as Class will start at " + time + " on " +
                                                date + ".", Snackbar.LENGTH_SHORT).show();

                            } else {
                                try {

                                    Intent intent;
                                    if(URLUtil.isValidUrl(model.getLink())){
                                        if(AppPreferences.getUserTypeId(OnlineScheduleActivity.this)==2){
                                            openInBrowser(model.getScheduleId(), model.getLink());
                                        }else{
                                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getLink()));
                                            // The intent is limited to one browser package;
                                            // resolveActivity returns null when that package is
                                            // not installed, and the toast is shown instead of
                                            // calling startActivity, which would throw for an
                                            // unresolvable intent.
                                            intent.setPackage("com.android.chrome");
                                            if (intent.resolveActivity(getPackageManager()) != null) {
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(OnlineScheduleActivity.this, "Chrome web browser app not found", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }else {
                                        Toast.makeText(OnlineScheduleActivity.this, "Link is not valid.", Toast.LENGTH_SHORT).show();
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    }
                    case R.id.imgEye: {
                        startActivity(new Intent(OnlineScheduleActivity.this, WorkSeenActivity.class)
                                .putExtra("bridavo.intent.extra.ID", model.getScheduleId())
                                .putExtra("bridavo.intent.extra.TYPE", model.getScheduleType())
                                .putExtra("bridavo.intent.extra.CALL_FROM","OnlineSchedule"));
                        break;
                    }
                    case R.id.imgRestore: {
                        restoreSchedule(model.getScheduleId());
                        break;
                    }
                    // Deletion needs confirmation; No only closes the dialog. Yes checks the
                    // network and shows the loader, then deleteSchedule runs the same check and
                    // show again.
                    case R.id.imgDelete: {
                        new AlertDialog.Builder(OnlineScheduleActivity.this)
                                .setTitle("Confirm")
                                .setMessage("Are you sure you want to delete this " + model.getScheduleTypeDetail()+" schedule ?")
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        if (NetworkUtils.isNetworkAvailable(OnlineScheduleActivity.this)) {
                                            progressDialog.show();
                                            deleteSchedule(model.getScheduleId());
                                        } else {
                                            Toast.makeText(OnlineScheduleActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                }).create().show();
                        break;
                    }
                }
            }
        });

        // Replaces the timetable adapter set above; the first loadSchedules follows so its results
        // land in this adapter.
        binding.layoutOnlineSchedule.classesRecycler.setAdapter(scheduleAdapter);
        loadSchedules();

        // A pull reloads the same date and filter; loadSchedules turns the spinner off only on an
        // HTTP-successful response.
        binding.layoutOnlineSchedule.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSchedules();
            }
        });
    }
    private void openScheduleLink(ClassSchedule model) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(OnlineScheduleActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Link", model.getLink());
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
        Call<JsonObject> call = ApiClientManager.getInstance(OnlineScheduleActivity.this)
                .getMainClient().checkStudentTestStatus(SchoolAppHelper.getApiHeaders(this),jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(OnlineScheduleActivity.this);

                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(AppPreferences.getStartTestUrl(OnlineScheduleActivity.this)+model.getLink()+"/"+
                                        AppPreferences.getEncryptedDbconn(OnlineScheduleActivity.this)  +"/"+AppPreferences.getEncryptedId(OnlineScheduleActivity.this)));

                        startActivity(intent);
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                        if (binding == null) return;
                        // Any other status shows the server's Message in a snackbar that stays
                        // until tapped; the empty action handler suffices because tapping a
                        // snackbar action closes it.
                        Snackbar.make(binding.layoutOnlineSchedule.classesRecycler, response.body().get("Message").getAsString(), Snackbar.LENGTH_INDEFINITE)
                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {

                                    }
                                })
                                .show();
                    }
                } else {
                    Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // This final dismissal is the one that covers the HTTP-error branch.
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(OnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(OnlineScheduleActivity.this);

            }
        });
    }
    /**
     * Asks reviveSchedule to restore the entry with this id. A Success status shows a short
     * snackbar, and the list reloads from its onDismissed, which runs however the snackbar closes:
     * timeout, swipe or being replaced. Any other status shows the server's Message.
     */
    private void restoreSchedule(int scheduleId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // The try covers only building and enqueueing the call; the callbacks run after this
        // method returns, so exceptions thrown in them are outside this catch.
        try {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("Id", scheduleId);
            Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().reviveSchedule(SchoolAppHelper
                    .getApiHeaders(this), jsonObject);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                    // A response after onDestroy returns here without touching the loader, which
                    // onDestroy has already dismissed.
                    if (binding == null) return;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Snackbar
                                        .make(binding.layoutOnlineSchedule.classesRecycler, "Schedule restore successfully.", Snackbar.LENGTH_SHORT)
                                        .setCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar snackbar, int event) {
                                                super.onDismissed(snackbar, event);
                                                loadSchedules();
                                            }
                                        }).show();

                                if (progressDialog != null)
                                    progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismissIfShowing(OnlineScheduleActivity.this);

                                Toast.makeText(OnlineScheduleActivity.this, response.body()
                                        .get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                            Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                        Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                    Toast.makeText(OnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches every class, with Id -1, to fill classList for the user type 1 filter. It is called
     * only from onCreate, so the filter button opens nothing until this request has succeeded with
     * at least one class.
     */
    private void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("Id", -1);
            Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().getAllClasses(SchoolAppHelper.getApiHeaders(this),jsonObject);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                    // Retrofit leaves body null for a non-2xx response, so HTTP errors land in the
                    // outer else and show the status message.
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray mArray = response.body().getAsJsonArray("Classes");
                                classList = new ArrayList<>();
                                Gson mGson = new GsonBuilder()
                                        .serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                // With an empty array classList stays an empty list, and
                                // showFilterDialog opens nothing, as before any load.
                                if (mArray.size() > 0) {
                                    // "All" entry comes first in the class filter
                                    ClassInfo classInfo = new ClassInfo();
                                    classInfo.setClassId(-1);
                                    classInfo.setName("All");
                                    classInfo.setExpanded(true);
                                    classList.add(classInfo);
                                    for (int i = 0; i < mArray.size(); i++) {
                                        ClassInfo mClass = mGson.fromJson(mArray.get(i).getAsJsonObject(), ClassInfo.class);
                                        classList.add(mClass);
                                    }
                                }
                                if (progressDialog != null)
                                    progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismissIfShowing(OnlineScheduleActivity.this);

                                Toast.makeText(OnlineScheduleActivity.this, response.body()
                                        .get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                            Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                        Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                    Toast.makeText(OnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks the server to delete the entry with this id; the flow matches restoreSchedule, with a
     * "deleted" snackbar whose dismissal reloads the list and the server's Message shown for any
     * status other than Success.
     */
    private void deleteSchedule(int scheduleId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(OnlineScheduleActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("Id", scheduleId);

            Call<JsonObject> call = ApiClientManager.getInstance(OnlineScheduleActivity.this)
                    .getMainClient().deleteSchedule(SchoolAppHelper.getApiHeaders(this),jsonObject);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                    if (binding == null) return;
                    if (response.isSuccessful()) {
                        if(response.body()!=null){
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Snackbar
                                        .make(binding.layoutOnlineSchedule.classesRecycler, "Schedule deleted successfully.", Snackbar.LENGTH_SHORT)
                                        .setCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar snackbar, int event) {
                                                super.onDismissed(snackbar, event);
                                                loadSchedules();
                                            }
                                        }).show();
                                if (progressDialog != null)
                                    progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                            }else{
                                if (progressDialog != null)
                                    progressDialog.dismissIfShowing(OnlineScheduleActivity.this);

                                Toast.makeText(OnlineScheduleActivity.this, response.body()
                                        .get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(OnlineScheduleActivity.this);

                            Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                        Toast.makeText(OnlineScheduleActivity.this,response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                    Toast.makeText(OnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Records attendance through markScheduleAttend with DbCon, ScheduleId and StudentId, and
     * opens the link only on a Success status. An OK status, also compared ignoring case, only
     * dismisses the loader, so a response of "ok" leaves the link unopened; any other status shows
     * the server's Message.
     */
    private void openInBrowser(int scheduleId, String link) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(OnlineScheduleActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("ScheduleId", scheduleId);
            jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
            Call<JsonObject> call = ApiClientManager.getInstance(OnlineScheduleActivity.this)
                    .getMainClient().markScheduleAttend(SchoolAppHelper.getApiHeaders(this),jsonObject);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                    if (response.isSuccessful()) {
                        if(response.body()!=null){
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {

                                if (progressDialog != null)
                                    progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                            }else
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (progressDialog != null)
                                    progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                                Intent intent;
                                // Same single-package browser intent as the join path for other
                                // user types, with the same toast when that package cannot be
                                // resolved.
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                intent.setPackage("com.android.chrome");
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(OnlineScheduleActivity.this, "Chrome web browser app not found", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                if (progressDialog != null)
                                    progressDialog.dismissIfShowing(OnlineScheduleActivity.this);

                                Toast.makeText(OnlineScheduleActivity.this, response.body()
                                        .get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(OnlineScheduleActivity.this);

                            Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                        Toast.makeText(OnlineScheduleActivity.this,response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                    Toast.makeText(OnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reloads the list for the date in the date text. User type 1 sends ClassId to
     * listScheduleForAdmin, type 3 sends UserId, IsCord and ShowActive to listTeacherScheduleV2,
     * and any other type sends StudentId to listStudentSchedule; all three send DbCon and ForDate.
     */
    private void loadSchedules() {
        // Checked first because snackbar callbacks can call this after onDestroy has cleared
        // binding.
        if (binding == null) return;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        Call<JsonObject> call;
        JsonObject jsonObject = new JsonObject();
        if(AppPreferences.getUserTypeId(this)==1){
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            // ForDate is the on-screen text in "MMM dd, yyyy" form, not a parsed date, so the
            // server receives exactly what DateUtils.formatDate wrote.
            jsonObject.addProperty("ForDate", binding.layoutOnlineSchedule.dateText.getText().toString());
            jsonObject.addProperty("ClassId", selectedClassId);
            call = ApiClientManager.getInstance(this).getMainClient().listScheduleForAdmin(SchoolAppHelper
                    .getApiHeaders(this), jsonObject);
        }else if(AppPreferences.getUserTypeId(this)==3){
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("ForDate", binding.layoutOnlineSchedule.dateText.getText().toString());
            jsonObject.addProperty("UserId", AppPreferences.getUserId(this));
            jsonObject.addProperty("IsCord",AppPreferences.getIsCod(this) );
            jsonObject.addProperty("ShowActive",showActive);
            call = ApiClientManager.getInstance(this).getMainClient().listTeacherScheduleV2(SchoolAppHelper
                    .getApiHeaders(this), jsonObject);
        }else{
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("ForDate", binding.layoutOnlineSchedule.dateText.getText().toString());
            jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
            call = ApiClientManager.getInstance(this).getMainClient().listStudentSchedule(SchoolAppHelper
                    .getApiHeaders(this), jsonObject);
        }
        // Old entries are cleared before the call is sent, so the list is empty while loading and
        // stays empty if the request fails.
        scheduleAdapter.clearItems();
        binding.layoutOnlineSchedule.classesRecycler.removeAllViews();

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                if (binding == null) return;
                if (response.isSuccessful()) {
                    binding.layoutOnlineSchedule.swipeRefresh.setRefreshing(false);
                    if(response.body()!=null){
                        // An OK status only closes the loader: the list stays cleared and
                        // emptyText keeps its previous visibility. Only Success passes
                        // ScheduleDetails on to showSchedules.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                        }else
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                            JsonArray mArray = response.body().getAsJsonArray("ScheduleDetails");
                            showSchedules(mArray);
                        }else{
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(OnlineScheduleActivity.this);

                            Toast.makeText(OnlineScheduleActivity.this, response.body()
                                    .get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(OnlineScheduleActivity.this);

                        Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null)
                        progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                    Toast.makeText(OnlineScheduleActivity.this,response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(OnlineScheduleActivity.this);
                Toast.makeText(OnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * User type 1 gets the class filter, opened only when classList has entries, with the current
     * selection and this activity as listener. Every other type gets HomeworkFilterDialog
     * preselected from showActive; picking id 1 sets showActive false, any other id sets it true,
     * and the list reloads.
     */
    private void showFilterDialog(View v) {
        if(AppPreferences.getUserTypeId(this)==1){
            if(classList!=null && classList.size()>0){
                final FragmentManager fm = getSupportFragmentManager();
                final ClassListDialog filterDialog = new ClassListDialog(this,classList, selectedClassId,
                        this);
                filterDialog.show(fm, "");
            }
        }else {
            final FragmentManager fm = getSupportFragmentManager();
            final HomeworkFilterDialog filterDialog = new HomeworkFilterDialog(this, showActive ? 0 : 1,"OnlineSchedule",
                    new HomeworkFilterDialog.OnFilterSelectedListener() {
                        @Override
                        public void onFilterSelected(int id) {
                            showActive = !(id == 1);
                            loadSchedules();
                        }
                    });
            filterDialog.show(fm, "");
        }
    }
    /** The class filter, also as rebuilt by the system after a rotation, reports a picked class here. */
    @Override
    public void onItemSelected(int id) {
        // The picked id becomes ClassId on the next load; -1 is the id of the "All" entry.
        selectedClassId = id;
        scheduleAdapter.clearItems();
        loadSchedules();
    }

    /**
     * Required by ClassFilterListener; this screen reacts only to the id passed to onItemSelected.
     */
    @Override
    public void onNamedItemSelected(int id, String name) {

    }

    /**
     * Replaces the list with the array's entries, mapped to ClassSchedule with the same Gson setup
     * as loadClasses. Each entry is flagged when showActive is false, so entries from the inactive
     * filter carry that mark into the adapter. An empty array hides the list and shows emptyText.
     */
    private void showSchedules(JsonArray mArray){
        if(mArray.size()>0){
            scheduleAdapter.clearItems();
            binding.layoutOnlineSchedule.classesRecycler.removeAllViews();
            Gson mGson = new GsonBuilder()
                    .serializeNulls()
                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                    .create();
            ArrayList<ClassSchedule> schedules = new ArrayList<>();
            if(mArray.size()>0){
                for (int i = 0; i < mArray.size(); i++) {
                    ClassSchedule mAbsentees = mGson.fromJson(mArray.get(i).getAsJsonObject(), ClassSchedule.class);
                    mAbsentees.setFlagged(!showActive);
                    schedules.add(mAbsentees);
                }
                scheduleAdapter.addItems(schedules);
                scheduleAdapter.notifyDataSetChanged();
                binding.layoutOnlineSchedule.emptyText.setVisibility(View.GONE);
                binding.layoutOnlineSchedule.classesRecycler.setVisibility(View.VISIBLE);
            }else{
                binding.layoutOnlineSchedule.emptyText.setVisibility(View.VISIBLE);
                binding.layoutOnlineSchedule.classesRecycler.setVisibility(View.GONE);
            }
        }else{
            binding.layoutOnlineSchedule.emptyText.setVisibility(View.VISIBLE);
            binding.layoutOnlineSchedule.classesRecycler.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the picker at the date held in calendar, removing any earlier dialog tagged
     * "date_dialog" in the same transaction so only one is shown; the transaction goes on the back
     * stack. The limits from SchoolAppHelper are applied after show, to the same picker.
     */
    private void showDatePicker() {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        final Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DatePickerDialog datePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // Tells the next showWeekStrip call to reload; if the date fails the session check
                // below, no strip is built and the flag stays set until a later showWeekStrip call
                // consumes it.
                dateChanged = true;
                final Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // monthOfYear comes back zero-based, the same form calendar.get(Calendar.MONTH)
                // handed to newInstance, so it goes straight into Calendar.MONTH.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String formattedDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
                binding.layoutOnlineSchedule.dateText.setText(formattedDate);
                // The date text is updated before this check, so a date outside the current
                // session still shows in the field, but neither a strip rebuild nor a reload
                // happens for it.
                if(SchoolAppHelper.isDateInCurrentSession(DateUtils.parseDate("MMM dd, yyyy", binding.layoutOnlineSchedule.dateText.getText().toString()),
                        OnlineScheduleActivity.this))
                {
                    binding.layoutOnlineSchedule.dateText.setText(formattedDate);
                    showWeekStrip(OnlineScheduleActivity.this, DateUtils.parseDate("MMM dd, yyyy",
                            binding.layoutOnlineSchedule.dateText.getText().toString()));
                }else{
                    Toast.makeText(OnlineScheduleActivity.this,
                            "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show(ft, "date_dialog");
        SchoolAppHelper.setDatePickerLimits(this, datePicker);
    }

    /**
     * Builds the seven-day strip for the week holding date and installs a new adapter for it. Each
     * day starts from date, moves to the locale's first day of the week, then adds i days: for
     * Wednesday the 12th in a week starting on Sunday, the records run from Sunday the 9th to
     * Saturday the 15th, each carrying "12" as the selected day.
     */
    private void showWeekStrip(final Context context, Date date) {
        // This local shadows the calendar field, so building the strip never moves the date the
        // picker opens at.
        Calendar calendar;
        List<TimestampedRecord> datesList = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            calendar.add(Calendar.DAY_OF_YEAR, i);
            Date d = calendar.getTime();
            String dayFromDate = (String) DateFormat.format("EEE", d);
            String day = (String) DateFormat.format("dd", d);
            String dayFromSelectedDate = (String) DateFormat.format("dd", date);
            datesList.add(new TimestampedRecord(dayFromDate, day, dayFromSelectedDate, calendar.getTimeInMillis()));
        }
        scheduleAdapter.clearItems();
        AdapterHorizontalList mWeekAdapter = new AdapterHorizontalList(context, binding.layoutOnlineSchedule.timeRecycler, new AdapterHorizontalList.OnDayClickListener() {
            @Override
            public void onItemClick(View view, TimestampedRecord d, int pos) {
                // A tap puts the tapped day into the date text, colours its txtDate white on the
                // theme colour, loads that day, then rebuilds the strip around it. Unless a date
                // picked outside the session left dateChanged set, the rebuild does not load a
                // second time.
                binding.layoutOnlineSchedule.dateText.setText(DateUtils.formatDate("MMM dd, yyyy", d.timestamp));
                TextView t = view.findViewById(R.id.txtDate);
                t.setTextColor(SchoolAppHelper.getCompatColor(context, android.R.color.white));
                t.setBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.theme_primary));
                scheduleAdapter.clearItems();
                progressDialog.show();
                loadSchedules();
                showWeekStrip(getApplicationContext(), new Date(d.timestamp));
            }
        });
        mWeekAdapter.addDays(datesList);
        binding.layoutOnlineSchedule.timeRecycler.setAdapter(mWeekAdapter);
        // Only a date from the picker reloads here; the strip built in onCreate skips this because
        // setupRecyclerViews has already loaded the day.
        if (dateChanged){
            progressDialog.show();
            loadSchedules();
            dateChanged=false;
        }
    }
}
