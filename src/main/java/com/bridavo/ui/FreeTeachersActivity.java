/*
 * Lists the teachers who are free on a chosen weekday, fetched from the API for that day. onCreate
 * preselects today's day in the spinner, creates the progress dialog and adapter, and loads that
 * day. After that, each change in the spinner reloads the list. loadFreeTeachers posts the
 * database connection string and the one-based day to the API, turns the FreeTeachersInfo array
 * into PeriodAvailability models, and switches between the list and the no-record view.
 * selectedDay is shared between the first load and the spinner listener, so the spinner reporting
 * the same day again does not start a second request.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.bridavo.R;
import com.bridavo.adapter.FreeTeacherAdapter;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.PeriodAvailability;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.network.NetworkUtils;

public class FreeTeachersActivity extends BaseActivity {
    @BindView(R.id.recyclerFreeTeachers)
    RecyclerView mRecyclerTeachers;
    @BindView(R.id.spinDays)
    Spinner mSpnDays;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    private FreeTeacherAdapter adapter;
    private LoaderDialog progressDialog;
    /**
     * Stays 0 when no Days_array entry matches today's name, and 0 is then sent as the day Id.
     */
    private int selectedDay = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_free_teachers;
    }

    public String getCurrentDayName(){
        // An English locale keeps day names such as "Monday" independent of the device language,
        // so they can be compared with the Days_array entries.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        return formatter.format(new Date());
    }

    /**
     * progressDialog and adapter must already exist; onCreate creates both before it first calls
     * this method.
     */
    public void loadFreeTeachers(int day){

        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        // The previous day's teachers are cleared before the request, so they are not shown while
        // the new day loads.
        adapter.clear();
        adapter.notifyDataSetChanged();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Id", day);

        ApiClientManager.getInstance(this).getMainClient()
                .getFreeTeachers(
                        SchoolAppHelper.getApiHeaders(this),
                        jsonObject
                )
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Only a "Success" status fills the list; any other status leaves the
                            // list empty and the view visibility unchanged.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                JsonArray ja = response.body().get("FreeTeachersInfo").getAsJsonArray();
                                // An empty array shows the no-record layout and hides the list.
                                if (ja != null && ja.size() > 0) {

                                    ArrayList<PeriodAvailability> teachers = new ArrayList<>();

                                    // BooleanTypeAdapter is registered for primitive boolean
                                    // fields while PeriodAvailability objects are read.
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                    for (int i = 0; i < ja.size(); i++) {
                                        PeriodAvailability model = gson.fromJson(response.body().get("FreeTeachersInfo").getAsJsonArray().get(i).getAsJsonObject(), PeriodAvailability.class);
                                        teachers.add(model);
                                    }
                                    adapter.addTeachers(teachers);
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    mRecyclerTeachers.setVisibility(View.VISIBLE);
                                } else {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerTeachers.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Reached on an HTTP error status or an empty body; the HTTP status
                            // message is shown.
                            Toast.makeText(FreeTeachersActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        // The dialog is dismissed on every onResponse path, including the error
                        // paths.
                        if (progressDialog != null) progressDialog.dismissIfShowing(FreeTeachersActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or parsing failures end here with a generic "not responding"
                        // message.
                        Toast.makeText(FreeTeachersActivity.this, FreeTeachersActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) progressDialog.dismissIfShowing(FreeTeachersActivity.this);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        progressDialog = new LoaderDialog(this, "Please wait...");

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Free Teachers");
        }

        mRecyclerTeachers.setHasFixedSize(true);

        // Spinner positions are zero-based, the selected day is one-based
        String daysArray[] = getResources().getStringArray(R.array.Days_array);
        // If today matches array position 2, for example, the spinner selects position 2 and
        // selectedDay becomes 3.
        for (int i = 0; i < daysArray.length; i++){
            if(daysArray[i].equalsIgnoreCase(getCurrentDayName())){
                mSpnDays.setSelection(i);
                selectedDay = i+1;
                break;
            }
        }
        mSpnDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // In the example above, when the spinner reports position 2, i+1 is 3, which
                // equals selectedDay, so no second request starts. Picking position 4 sets
                // selectedDay to 5 and reloads.
                if(selectedDay != (i+1)) {
                    selectedDay = i+1;
                    loadFreeTeachers(selectedDay);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Clicks on a teacher are received but do nothing.
        adapter = new FreeTeacherAdapter(new FreeTeacherAdapter.OnTeacherClickListener() {
            @Override
            public void onTeacherClick(View v, PeriodAvailability model) {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerTeachers.setLayoutManager(layoutManager);
        mRecyclerTeachers.setAdapter(adapter);

        // The first load, for today's day, or for 0 if no day matched.
        loadFreeTeachers(selectedDay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it is not left attached to the destroyed activity's window.
        if(progressDialog != null){
            progressDialog.dismissIfShowing(this);
        }
    }
}
