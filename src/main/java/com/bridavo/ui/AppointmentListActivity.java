/*
 * Lists appointments and lets the user act on them. onCreate binds the views and builds the loader
 * dialog, then setupRecyclerView attaches an AppointmentAdapter and, by stored user type, fetches
 * either the full list with loadAppointments or the user's own with loadMyAppointments. Both
 * fetches post a JSON body to the API, parse the Appts array into Appointment objects for the
 * adapter, and switch between the list and a no-record layout. The fields processedStatus and
 * chunkStart are request state shared by the filter dialog, the approve/reject callback and the
 * intent extra, and each reload clears the adapter first.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;
import com.bridavo.adapter.AppointmentAdapter;
import com.bridavo.dialog.AppointmentApproveRejectDialog;
import com.bridavo.dialog.AppointmentFilterDialog;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.Appointment;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Receives onUpdated from the AppointmentApproveRejectDialog instances that item clicks create,
 * since this activity passes itself as their listener.
 */
public class AppointmentListActivity extends BaseActivity implements AppointmentApproveRejectDialog.OnAppointmentUpdatedListener {
    @BindView(R.id.recyclerAppointmentList)
    RecyclerView mRecyclerAppointment;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Created in setupRecyclerView; both fetches hand results to appendItems rather than replacing
     * the list, so the reload paths call clearItems before fetching.
     */
    private AppointmentAdapter adapter;
    /**
     * Shown while a request is in flight; each callback dismisses it through dismissIfShowing
     * after handling the reply.
     */
    private LoaderDialog loaderDialog;
    /**
     * Sent as ChunkStart. Every reload of the full list sets it back to -1, and only at -1 does an
     * empty reply switch to the no-record layout.
     */
    private int chunkStart = -1;
    /**
     * Sent as ProcessedStatus and handed to the filter dialog as the current choice; the filter
     * titles map -1, 0, 1 and 2 to All, Pending, Approved and Rejected. An intent extra can preset
     * it.
     */
    private int processedStatus = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_appointment_list;
    }

    /**
     * Replaces the whole action bar title with no separator, e.g. suffix "(Pending)" gives
     * "Appointment List(Pending)".
     */
    private void setSubtitle(String suffix) {
        getSupportActionBar().setTitle("Appointment List" + suffix);
    }

    private void setupRecyclerView() {
        mRecyclerAppointment.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        mRecyclerAppointment.setLayoutManager(linearLayoutManager);
        // The item listener dispatches on the id of the clicked child view, not on the row.
        adapter = new AppointmentAdapter(new AppointmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Appointment appointment, int i) {
                AppointmentApproveRejectDialog appointmentApproveRejectDialog;
                FragmentManager fragmentManager = getSupportFragmentManager();
                int id = view.getId();
                // Approve and reject open the same dialog with action 1 or 2 and this activity as
                // update listener; the contact number opens a call confirmation instead.
                if (id == R.id.txtApprove) {
                    appointmentApproveRejectDialog = new AppointmentApproveRejectDialog(AppointmentListActivity.this, appointment, 1,
                            AppointmentListActivity.this);
                } else if (id == R.id.txtReject) {
                    appointmentApproveRejectDialog = new AppointmentApproveRejectDialog(AppointmentListActivity.this, appointment, 2,
                            AppointmentListActivity.this);
                } else if (id == R.id.txtContactNo) {
                    SchoolAppHelper.showCallConfirmation(AppointmentListActivity.this, appointment.getContactNo());
                    return;
                } else {
                    // Any other clicked view is ignored; returning here also keeps the unassigned
                    // dialog variable from being used below.
                    return;
                }
                appointmentApproveRejectDialog.show(fragmentManager, "");
            }
        });
        mRecyclerAppointment.setAdapter(adapter);
        // User types 1 and 12 see all appointments and can filter them; others see only their own.
        if (AppPreferences.getUserTypeId(this) == 1 ||
                AppPreferences.getUserTypeId(this) == 12) {
            loadAppointments();
            fab.setVisibility(View.VISIBLE);
            fab.setImageDrawable(SchoolAppHelper.getTintedDrawable(
                    this, R.drawable.ic_filter, android.R.color.white, true));
        } else
            loadMyAppointments();
    }

    protected void loadAppointments() {
        // With no network the method returns before the loader is shown, so nothing is left to
        // dismiss.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        try {
            JsonObject requestBody = new JsonObject();
            requestBody.addProperty("DbCon", AppPreferences.getDbConnection(this));
            // The page size is fixed at 20 records per request.
            requestBody.addProperty("ChunkSize", 20);
            requestBody.addProperty("ChunkStart", Integer.valueOf(this.chunkStart));
            requestBody.addProperty("ProcessedStatus", Integer.valueOf(this.processedStatus));
            // The surrounding try covers only building and enqueueing the call; the callbacks run
            // later, outside it, so an exception thrown inside them is not caught by it.
            ApiClientManager.getInstance(this).getMainClient()
                    .listAllAppts(SchoolAppHelper.getApiHeaders(this), requestBody)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // An unsuccessful or empty reply shows response.message(). A Status other
                            // than "Success" (any case) shows the reply's Message instead.
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().get("Status").getAsString().
                                        equalsIgnoreCase("Success")) {
                                    // A JSON null Appts and an empty array are treated alike: the
                                    // no-record layout shows only while chunkStart is -1,
                                    // otherwise the current list stays as it is.
                                    if (!response.body().get("Appts").isJsonNull()) {
                                        JsonArray apptsArray = response.body().getAsJsonArray("Appts");
                                        // Each array element is read into an Appointment, with
                                        // BooleanTypeAdapter used for primitive boolean fields;
                                        // serializeNulls only affects output, not this parsing.
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                                        ArrayList<Appointment> appointments = new ArrayList<>();
                                        if (apptsArray != null && apptsArray.size() > 0) {
                                            for (int i = 0; i < apptsArray.size(); i++) {
                                                appointments.add(gson.fromJson(
                                                        apptsArray.get(i).getAsJsonObject(),
                                                        Appointment.class));
                                            }
                                            // A non-empty reply is added to the adapter and the
                                            // list replaces the no-record layout.
                                            adapter.appendItems(appointments);
                                            mLayoutNoRecord.setVisibility(View.GONE);
                                            mRecyclerAppointment.setVisibility(View.VISIBLE);
                                        } else if (chunkStart == -1) {
                                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                                            mRecyclerAppointment.setVisibility(View.GONE);
                                        }
                                    } else if (chunkStart == -1) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerAppointment.setVisibility(View.GONE);
                                    }
                                } else
                                    Toast.makeText(AppointmentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(AppointmentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                            // Runs after every branch above, so the loader is dismissed whatever
                            // the reply was; onFailure does the same.
                            if (loaderDialog != null)
                                loaderDialog.dismissIfShowing(AppointmentListActivity.this);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable th) {
                            // A call that fails without any reply shows the not-responding text
                            // instead of a server message.
                            Toast.makeText(AppointmentListActivity.this,
                                    getString(R.string.not_responding),
                                    Toast.LENGTH_SHORT).show();
                            if (loaderDialog != null)
                                loaderDialog.dismissIfShowing(AppointmentListActivity.this);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user's own appointments by stored student id in one request, sending no chunk or
     * status fields; its reply handling mirrors loadAppointments.
     */
    protected void loadMyAppointments() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        try {
            JsonObject requestBody = new JsonObject();
            requestBody.addProperty("DbCon", AppPreferences.getDbConnection(this));
            requestBody.addProperty("Id", AppPreferences.getStudentId(this));
            ApiClientManager.getInstance(this).getMainClient()
                    .listApptsForStudent(SchoolAppHelper.getApiHeaders(this), requestBody)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().get("Status").
                                        getAsString().equalsIgnoreCase("Success")) {
                                    if (!response.body().get("Appts").isJsonNull()) {
                                        JsonArray apptsArray = response.body().getAsJsonArray("Appts");
                                        Gson gson = new GsonBuilder().serializeNulls()
                                                .registerTypeAdapter(
                                                        Boolean.TYPE,
                                                        new BooleanTypeAdapter()).create();
                                        ArrayList<Appointment> appointments = new ArrayList<>();
                                        if (apptsArray != null && apptsArray.size() > 0) {
                                            for (int i = 0; i < apptsArray.size(); i++) {
                                                appointments.add(gson.fromJson(
                                                        apptsArray.get(i).getAsJsonObject(),
                                                        Appointment.class));
                                            }
                                            adapter.appendItems(appointments);
                                            mLayoutNoRecord.setVisibility(View.GONE);
                                            mRecyclerAppointment.setVisibility(View.VISIBLE);
                                        } else {
                                            // Unlike loadAppointments, an empty reply here always
                                            // switches to the no-record layout, since there is no
                                            // chunk position to check.
                                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                                            mRecyclerAppointment.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerAppointment.setVisibility(View.GONE);
                                    }
                                } else
                                    Toast.makeText(AppointmentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(AppointmentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                            if (loaderDialog != null)
                                loaderDialog.dismissIfShowing(AppointmentListActivity.this);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable th) {
                            Toast.makeText(AppointmentListActivity.this,
                                    getString(R.string.not_responding),
                                    Toast.LENGTH_SHORT).show();
                            if (loaderDialog != null)
                                loaderDialog.dismissIfShowing(AppointmentListActivity.this);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached through the generated view binding for the fab; the id check only matters if other
     * views are routed to this method.
     */
    @OnClick(R.id.fab)
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.fab) {
            // Users of type 1 or 12 get the status filter; everyone else gets the request screen,
            // started with request code 101, which onActivityResult checks for.
            if (AppPreferences.getUserTypeId(this) == 1 ||
                    AppPreferences.getUserTypeId(this) == 12)
                new AppointmentFilterDialog(
                        this, processedStatus, "Appointment",
                        new AppointmentFilterDialog.OnFilterSelectedListener() {
                            @Override
                            public void onFilterSelected(int i) {
                                // The choice is stored before the reload so it is sent as
                                // ProcessedStatus; a value outside -1 to 2 leaves the title
                                // unchanged but still reloads.
                                processedStatus = i;
                                int status = processedStatus;
                                if (status != -1) {
                                    if (status != 0) {
                                        if (status != 1) {
                                            if (status == 2) {
                                                setSubtitle("(Rejected)");
                                            }
                                        } else {
                                            setSubtitle("(Approved)");
                                        }
                                    } else {
                                        setSubtitle("(Pending)");
                                    }
                                } else {
                                    setSubtitle("(All)");
                                }
                                // The list restarts with the new filter: chunk position back to -1
                                // and adapter emptied before the fetch.
                                chunkStart = -1;
                                adapter.clearItems();
                                loadAppointments();
                            }
                        }).show(getSupportFragmentManager(), "");
            else
                startActivityForResult(new Intent(this, RequestAppointmentActivity.class), 101);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload after a new appointment request was submitted
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // chunkStart is left alone because loadMyAppointments does not send it.
            adapter.clearItems();
            loadMyAppointments();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views must be bound before setupRecyclerView and the fetch it starts touch them.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            if (AppPreferences.getUserTypeId(this) == 1 ||
                    AppPreferences.getUserTypeId(this) == 12) {
                // Types 1 and 12 start with the "(All)" suffix, which setSubtitle later replaces
                // when a filter is chosen.
                getSupportActionBar().setTitle("Appointment List(All)");
            } else
                getSupportActionBar().setTitle("Appointment List");
        }
        // An int under this key presets the status filter sent by the first loadAppointments call.
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("bridavo.intent.extra.ID")) {
            processedStatus = getIntent().getExtras().getInt("bridavo.intent.extra.ID");
        }
        // Must exist before setupRecyclerView runs, because its initial fetch calls
        // loaderDialog.show().
        loaderDialog = new LoaderDialog(this, "Please wait...");
        setupRecyclerView();
    }

    /** The approve and reject dialogs report here, also a copy rebuilt after a rotation. */
    @Override
    public void onUpdated(boolean isUpdated) {
        // A false result leaves the list as it is; true rebuilds it from chunk -1 with the current
        // status filter through loadAppointments.
        if (isUpdated) {
            chunkStart = -1;
            adapter.clearItems();
            loadAppointments();
        }
    }

    /**
     * Both menu hooks only pass to BaseActivity, so this class adds no menu items or item handling
     * of its own.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }
}
