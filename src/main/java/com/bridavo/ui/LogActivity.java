/*
 * Shows either a vehicle's trips per route or the location log of a single trip, depending on
 * whether the launching intent carries extras. With extras, onCreate reads tripId and
 * loadLocationLog fills the list through LogAdapter. Without them, loadRoutes adds one tab per
 * route of the stored vehicle, and selecting a tab (or the first route) runs loadBusTrips, which
 * fills the list through BusTripAdapter. Tapping a trip opens a dialog that starts either driver
 * attendance or location tracking. Every request uses the stored DB connection and API headers,
 * and each callback path dismisses the shared loader dialog.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavo.R;
import com.bridavo.adapter.BusTripAdapter;
import com.bridavo.adapter.LogAdapter;
import com.bridavo.dialog.ChooseTripAttendanceDialog;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.gson.BooleanTypeAdapter;
import app.school.model.BusTrip;
import app.school.model.TimeSlot;
import app.network.NetworkUtils;

import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

public class LogActivity extends BaseActivity {

    private LoaderDialog progressDialog;
    private LogAdapter logAdapter;
    /**
     * Entries of the trip location log. The same list object goes to LogAdapter's constructor, and
     * loadLocationLog appends to it.
     */
    private ArrayList<TimeSlot> locationList;
    /**
     * Rebuilt from scratch on each successful loadBusTrips response before it goes to the adapter.
     */
    private ArrayList<BusTrip> tripList;

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerLogs)
    RecyclerView mRecyclerView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * True when the screen opened with extras (the single-trip log) and false in route-tab mode.
     * showTripOptions uses it to choose where location tracking goes.
     */
    private boolean tripMode = false;
    private BusTripAdapter busTripAdapter;
    /**
     * In trip mode this is the trip id read from the extras. In route mode loadBusTrips overwrites
     * it with each trip it parses, ending on the last one, and showTripOptions sets it to the
     * chosen trip.
     */
    String tripId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log;
    }

    /**
     * Option 1 opens driver attendance for the trip and option 2 opens a location view. Any other
     * option does nothing.
     */
    private void showTripOptions(BusTrip trip) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ChooseTripAttendanceDialog dialog = new ChooseTripAttendanceDialog(new ChooseTripAttendanceDialog.OnAttendanceOptionListener() {
            @Override
            public void onOptionSelected(int option) {
                if (option == 1) {
                    //attendance
                    startActivity(new Intent(LogActivity.this, DriverAttendanceActivity.class)
                            .putExtra("bridavo.intent.extra.TRIP_ID", trip.getTripId()));

                } else if (option == 2) {
                    //location_tracking
                    Intent intent = null;
                    // In trip mode the location view is another LogActivity for this trip. It is
                    // launched with a tripId extra, so it also starts in trip mode.
                    if (tripMode) {
                        intent = new Intent(LogActivity.this, LogActivity.class);
                        tripId = String.valueOf(trip.getTripId());
                        intent.putExtra("tripId", tripId);
                    } else {
                        // The trip counts as in progress when its TripStop is blank after
                        // trimming. For example, "  " gives true and "Main Gate" gives false.
                        boolean isOnTrip = (!TextUtils.isEmpty(trip.getTripStop().trim())) ? false : true;
                        Bundle bundle = new Bundle(3);

                        bundle.putString("bridavo.intent.extra.TRIP_ID", String.valueOf(trip.getTripId()));
                        bundle.putBoolean("bridavo.intent.extra.IS_ON_TRIP", isOnTrip);

                        intent = new Intent(LogActivity.this, BusTrackingActivity.class);
                        intent.putExtras(bundle);
                    }

                    startActivity(intent);
                }
            }
        });
        dialog.show(fragmentManager, "");
    }

    /**
     * Loads the trips of one route into BusTripAdapter. The route id comes from the selected tab's
     * tag.
     */
    private void loadBusTrips(String routeId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RouteId", routeId);
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));


        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().getAllRouteTrips(SchoolAppHelper.getApiHeaders(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An HTTP error or a missing body shows the reason phrase. A body whose Status is
                // neither OK nor Success changes nothing on screen.
                if (response.isSuccessful() && response.body() != null) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // An OK status returns at once and leaves the list as it was. The dialog was
                    // already dismissed just above.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // The trips sit under AllBusTrips.Trips rather than at the top level.
                        JsonArray tripArray = response.body().getAsJsonObject("AllBusTrips").getAsJsonArray("Trips");

                        tripList = new ArrayList<>();
                        if (tripArray.size() > 0) {
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            for (int i = 0; i < tripArray.size(); i++) {
                                JsonObject ob = tripArray.get(i).getAsJsonObject();

                                BusTrip trip = gson.fromJson(ob, BusTrip.class);
                                tripId = String.valueOf(trip.getTripId());
                                tripList.add(trip);

                            }

                            // The old trips and child views are cleared before the new list is
                            // added, so only the current route's trips appear. setAdapter attaches
                            // BusTripAdapter here, since onCreate creates it but does not attach
                            // it.
                            busTripAdapter.clearTrips();

                            mRecyclerView.removeAllViews();
                            busTripAdapter.addTrips(tripList);
                            busTripAdapter.notifyDataSetChanged();
                            mRecyclerView.setAdapter(busTripAdapter);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            // With no trips, the empty text appears and the previous route's trips
                            // are cleared.
                            mTxtEmpty.setVisibility(View.VISIBLE);
                            busTripAdapter.clearTrips();
                            mRecyclerView.removeAllViews();
                        }

                    }
                } else {
                    Toast.makeText(LogActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(LogActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Toast.makeText(LogActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(LogActivity.this);
                }
            }
        });
    }

    /**
     * ButterKnife.bind comes first because both modes touch bound views. tripMode starts true and
     * is turned off only in the no-extras branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            Toolbar toolbar = getToolbar();
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Logs");
        }

        tripList = new ArrayList<>();
        locationList = new ArrayList<>();
        tripMode = true;

        progressDialog = new LoaderDialog(this, "Please wait...");

        mRecyclerView.setHasFixedSize(true);


        // A trip id in the extras shows that trip's location log; otherwise the vehicle's routes are shown as tabs
        if (getIntent().getExtras() != null) {
            // Any extras select trip mode, even without a tripId key. In that case getString
            // yields null, and that value is sent as TripId.
            tripId = getIntent().getExtras().getString("tripId");
            loadLocationLog(tripId);

        } else {
            tripMode = false;
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // Selecting a tab loads the trips of the route whose id loadRoutes stored as that
            // tab's tag.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tabLayout != null) {
                        loadBusTrips((String) tab.getTag());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }
            });
            loadRoutes();
        }


        // Both adapters are created after the loads above are enqueued. Retrofit delivers
        // callbacks on the main thread after onCreate returns, so the adapters exist by the time a
        // response arrives.
        logAdapter = new LogAdapter(locationList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);


        // Taps on a trip in the list go to showTripOptions.
        busTripAdapter = new BusTripAdapter(new BusTripAdapter.OnTripClickListener() {
            @Override
            public void onTripClick(View view, BusTrip trip) {
                showTripOptions(trip);
            }
        });
    }

    /**
     * Sends the stored ServerDateTime along with the trip id. On Success it saves the returned
     * TimeStamp, so the next request carries the server's latest time.
     */
    public void loadLocationLog(String tripId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("ServerDateTime", AppPreferences.getTimeStamp(this));
        jsonObject.addProperty("TripId", tripId);

        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().getLocationLogOfTrip(SchoolAppHelper.getApiHeaders(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // The adapter and the child views are cleared before the new entries are
                        // added.
                        logAdapter.clear();
                        mRecyclerView.removeAllViews();

                        AppPreferences.setTimeStamp(LogActivity.this, response.body().get("TimeStamp").getAsString());

                        JsonArray jLocationLog = response.body().get("LocationLog").getAsJsonArray();

                        // An empty LocationLog shows the no-record toast, and the adapter stays
                        // empty after the clear above.
                        if (jLocationLog.size() > 0) {

                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            for (int i = 0; i < jLocationLog.size(); i++) {
                                JsonObject ob = jLocationLog.get(i).getAsJsonObject();

                                TimeSlot trip = gson.fromJson(ob, TimeSlot.class);
                                locationList.add(trip);

                            }

                            logAdapter.addEntries(locationList);
                            logAdapter.notifyDataSetChanged();
                            mRecyclerView.setAdapter(logAdapter);

                        } else {
                            Toast.makeText(LogActivity.this, getString(R.string.no_record), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else
                    Toast.makeText(LogActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(LogActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Toast.makeText(LogActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(LogActivity.this);
                }
            }
        });
    }

    /**
     * Builds one tab per route of the vehicle stored in preferences, then loads the trips for the
     * first tab.
     */
    protected void loadRoutes() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("VehicleId", AppPreferences.getVehicleId(this));

            Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().allRoutesOfVehicle(SchoolAppHelper.getApiHeaders(this), jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            JsonArray jArrRoutes = response.body().getAsJsonArray("Routes");
                            if (jArrRoutes.size() > 0) {
                                for (int i = 0; i < jArrRoutes.size(); i++) {
                                    JsonObject routeObject = jArrRoutes.get(i).getAsJsonObject();
                                    // Each tab shows RouteNo and carries RouteId as its tag, and
                                    // that tag is what loadBusTrips receives.
                                    tabLayout.addTab(tabLayout.newTab().setText(routeObject.get("RouteNo").getAsString()).setTag(routeObject.get("RouteId").getAsString()));
                                }
                            }
                            // With no routes, getTabAt(0) is null and the exception is caught
                            // here, so no trips are requested.
                            try {
                                loadBusTrips((String) tabLayout.getTabAt(0).getTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (progressDialog != null) {
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                            // Any status other than Success shows the server's Message text.
                            String error_description = response.body().get("Message").getAsString();
                            Toast.makeText(LogActivity.this, error_description, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LogActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(LogActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(LogActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(LogActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * The dialog is dismissed before super.onDestroy so it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismissIfShowing(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //finish the activity
        int id = item.getItemId();
        // The toolbar up arrow closes the screen and consumes the event.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
