/*
 * Raises an alarm for the current trip. It shows a spinner of reasons and a checklist of stations,
 * both fetched from the server, and posts the chosen reason text with the ticked stations.
 * onCreate binds the views and sets up the station list, which starts loadStations. When online,
 * it also shows the shared loader and starts loadAlarmReasons. The spinner listener keeps
 * selectedReason current and the station click listener keeps selectedStations current. The Submit
 * click checks the reason and then calls raiseAlarm, and each network callback toasts any error
 * and dismisses the loader if it is showing.
 */
package com.bridavo.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.adapter.StationsAdapter;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import adapter.ReasonSpinnerAdapter;
import app.school.model.Reason;
import app.school.model.Station;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class RaiseAlarmActivity extends BaseActivity {
    /**
     * Adapter for the station checklist; created in setupRecycler and filled by the loadStations
     * callback.
     */
    StationsAdapter stationsAdapter;
    /**
     * Backs the empty spinner adapter set in onCreate; nothing here adds to it, and
     * loadAlarmReasons swaps in a new adapter once reasons arrive.
     */
    ArrayList<Reason> reasons;
    /**
     * Reason text, not its id, of the current spinner row; null until the spinner reports a
     * selection, and compared with the placeholder text on submit.
     */
    String selectedReason;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.recyclerStations)
    RecyclerView mRecyclerStations;
    @BindView(R.id.spn_type)
    Spinner mSpnProblemType;
    /**
     * Stations ticked by the user in click order; after a Select All tick it holds every adapter
     * row, with the synthetic "Select All" row first, which raiseAlarm skips.
     */
    ArrayList<Station> selectedStations = new ArrayList<>();
    /**
     * Shared progress dialog, shown before a request and dismissed by the callbacks of all three
     * requests.
     */
    LoaderDialog loader;

    private void setupRecycler() {
        mRecyclerStations.setHasFixedSize(true);
        // The branch depends on station.isSelected() as the listener sees it; the synthetic row is
        // recognised by its text, case-insensitively, so a real station with that name would
        // behave the same way.
        stationsAdapter = new StationsAdapter(this, new StationsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, Station station, int adapterposition) {
                if (station.isSelected()) {
                    //is selected
                    if (station.getStation().equalsIgnoreCase("Select All")) {
                        // Clearing first keeps individual picks from being listed twice; with rows
                        // [Select All, A, B] the list ends as exactly those three.
                        selectedStations.clear();
                        for (int i = 0; i < stationsAdapter.getItemCount(); i++) {
                            //update all to selected and add to SelectedList
                            selectedStations.add(stationsAdapter.getStation(i));
                            stationsAdapter.getStation(i).setSelected(true);
                            stationsAdapter.notifyDataSetChanged();
                        }
                        // Returning skips the single-station code below, which would add the
                        // Select All row a second time.
                        return;
                    }
                    selectedStations.add(station);
                    station.setSelected(true);
                } else {
                    //is unselected
                    if (station.getStation().equalsIgnoreCase("Select All")) {
                        //recreate SelectedList = new ArrayList()
                        selectedStations = new ArrayList<>();
                        // The list is replaced rather than cleared, and every row, Select All
                        // included, is marked unselected.
                        for (int i = 0; i < stationsAdapter.getItemCount(); i++) {
                            //update all to unselected
                            stationsAdapter.getStation(i).setSelected(false);
                            stationsAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    // Unselecting a station that is not in the list changes nothing except the
                    // refresh at the end.
                    if (selectedStations.size() > 0) {
                        if (selectedStations.contains(station)) {
                            //remove from selectedArrayList.
                            selectedStations.remove(station);
                            //and remove selectall.
                            if (selectedStations.size() > 0
                                    && "Select All".equalsIgnoreCase(selectedStations.get(0).getStation())) {
                                // Once a single station is dropped the set is no longer complete,
                                // so the Select All entry is unticked and removed; it can only sit
                                // at index 0 because the Select All branch adds rows in adapter
                                // order.
                                selectedStations.get(0).setSelected(false);
                                selectedStations.remove(0);
                            }
                            //remove selection of currentselectedstation
                            station.setSelected(false);
                        }
                    }
                }
                // One refresh redraws the check state after a single-station change.
                stationsAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerStations.setLayoutManager(layoutManager);
        mRecyclerStations.setAdapter(stationsAdapter);
        // Stations are requested only after the adapter exists, because the response callback
        // fills stationsAdapter.
        loadStations();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_raise_alarm;
    }

    /**
     * Sends BusID, DbCon, DriverId, SchoolId, SchoolCode and TripId from AppPreferences, along
     * with the reason text and a Stations array; it is called only from the Submit handler, after
     * the reason check and loader.show().
     */
    public void raiseAlarm() {
        JsonObject params = new JsonObject();
        params.addProperty("BusID", AppPreferences.getVehicleId(this));
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("DriverId", AppPreferences.getUserId(this));
        params.addProperty("Reasons", selectedReason);
        params.addProperty("SchoolId", AppPreferences.getSchoolIdAlt(this));
        params.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        params.addProperty("TripId", AppPreferences.getTripId(this));

        JsonArray stationsArray = new JsonArray();
        if (selectedStations.size() > 0) {
            for (int i = 0; i < selectedStations.size(); i++) {
                //the "Select All" entry is not a station
                if ("Select All".equalsIgnoreCase(selectedStations.get(i).getStation())) {
                    continue;
                }
                JsonObject object = new JsonObject();
                object.addProperty("Station", selectedStations.get(i).getStation());
                stationsArray.add(object);
            }
        }
        params.add("Stations", stationsArray);
        ApiClientManager.getInstance(this).getMainClient().raiseAlarms3(SchoolAppHelper.getApiHeaders(this),
                params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // HTTP success with Status "Success" (any case) toasts a confirmation; HTTP
                // success with another status toasts the server's Message; an HTTP error or empty
                // body toasts the HTTP status message.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(RaiseAlarmActivity.this, "Alarm has been raised Successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        //unsuccessful
                        Toast.makeText(RaiseAlarmActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RaiseAlarmActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Dismissed on every path so the dialog shown by onClick does not stay up.
                if (loader != null)
                    loader.dismissIfShowing(RaiseAlarmActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or parsing failure shows a generic message instead of server text.
                Toast.makeText(RaiseAlarmActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loader != null)
                    loader.dismissIfShowing(RaiseAlarmActivity.this);
            }
        });
    }

    /**
     * Fetches reasons for the stored DbCon; on success with a non-empty list it installs a
     * ReasonSpinnerAdapter whose first row is the "Select Reason:" placeholder with id "0".
     */
    public void loadAlarmReasons() {
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));

        ApiClientManager.getInstance(this).getMainClient().getAlarmReason(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        //success
                        if (!response.body().get("ListOfAlarmReason").isJsonNull()) {
                            // A JSON null list leaves the spinner as it is.
                            JsonArray array = response.body().getAsJsonArray("ListOfAlarmReason");
                            // BooleanTypeAdapter is registered for primitive boolean fields so
                            // Reason parses through it; serializeNulls only affects output.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Reason> reasonArrayList = new ArrayList<>();
                            // An empty array leaves the spinner unchanged, with no placeholder
                            // row; two server reasons give three spinner rows.
                            if (array.size() > 0) {
                                // The placeholder text must match the check in onClick, ignoring
                                // case, or it could be submitted as a reason.
                                Reason r = new Reason();
                                r.setReasonId("0");
                                r.setReason("Select Reason:");
                                reasonArrayList.add(r);
                                for (int i = 0; i < array.size(); i++) {
                                    Reason reason = gson.fromJson(array.get(i).getAsJsonObject(), Reason.class);
                                    reasonArrayList.add(reason);
                                }
                                mSpnProblemType.setAdapter(new ReasonSpinnerAdapter(RaiseAlarmActivity.this, reasonArrayList));
                            }
                        }
                    } else {
                        //unsuccessful
                        Toast.makeText(RaiseAlarmActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RaiseAlarmActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loader != null)
                    loader.dismissIfShowing(RaiseAlarmActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(RaiseAlarmActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loader != null)
                    loader.dismissIfShowing(RaiseAlarmActivity.this);
            }
        });
    }

    /**
     * When offline it toasts and returns without a request, so the station list stays empty.
     */
    public void loadStations() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("TripId", AppPreferences.getTripId(this));
        ApiClientManager.getInstance(this).getMainClient().getStations(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        //success
                        if (!response.body().get("Stations").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("Stations");
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Station> stationArrayList = new ArrayList<>();
                            if (array.size() > 0) {
                                // The synthetic first row has only its name set; the click
                                // listener and raiseAlarm find it by that text.
                                Station select = new Station();
                                select.setStation("Select All");
                                stationArrayList.add(select);
                                for (int i = 0; i < array.size(); i++) {
                                    Station station = gson.fromJson(array.get(i).getAsJsonObject(), Station.class);
                                    stationArrayList.add(station);
                                }
                                // For example, stations A and B give adapter rows [Select All, A,
                                // B].
                                stationsAdapter.addStations(stationArrayList);
                            }
                        }
                    } else {
                        //unsuccessful
                        Toast.makeText(RaiseAlarmActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RaiseAlarmActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loader != null) {
                    loader.dismissIfShowing(RaiseAlarmActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(RaiseAlarmActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loader != null) {
                    loader.dismissIfShowing(RaiseAlarmActivity.this);
                }
            }
        });
    }

    @OnClick(R.id.btnSubmit)
    public void onClick(View view) {
        // Only btnSubmit is bound to this method, so the id check passes for every bound click.
        if (view.getId() == R.id.btnSubmit) {
            // When offline, neither the reason check nor the request runs.
            if (NetworkUtils.isNetworkAvailable(this)) {
                //check if Reason == Select Reason
                if (selectedReason == null || selectedReason.equalsIgnoreCase("Select Reason:")) {
                    //not valid reason
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    // Null covers a spinner that never reported a selection, and the placeholder
                    // text covers row 0.
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please select valid reason.");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    // Shown before the request; raiseAlarm's callbacks dismiss it.
                    loader.show();
                    //get selected stations and call api
                    raiseAlarm();
                }
            } else {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound field is used; it assigns the toolbar, recycler and spinner
        // and wires the Submit button.
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            ActionBar actionbar = getSupportActionBar();
            actionbar.setDisplayHomeAsUpEnabled(true);
            // Replaces the default up icon with the app's drawable; the up press is handled in
            // onOptionsItemSelected.
            mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }
        reasons = new ArrayList<>();
        // Created before setupRecycler so callbacks from loadStations find it.
        loader = new LoaderDialog(this, "Please wait...");
        setupRecycler();
        // The loader is shown only when online; loadStations, started by setupRecycler, does its
        // own network check.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loader.show();
            loadAlarmReasons();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        // This empty adapter lets the spinner exist before reasons arrive; the adapter set in
        // loadAlarmReasons' callback replaces it, and the listener below stays attached across the
        // swap.
        ArrayAdapter<Reason> reasonArrayAdapter = new ArrayAdapter<Reason>(this,
                android.R.layout.simple_list_item_1, reasons);
        mSpnProblemType.setAdapter(reasonArrayAdapter);
        mSpnProblemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the row's reason text, which raiseAlarm sends and onClick validates.
                Reason selection = (Reason) parent.getSelectedItem();
                selectedReason = selection.getReason();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity when it closes mid-request.
        if (loader != null)
            loader.dismissIfShowing(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        switch (id) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
