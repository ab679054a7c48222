/*
 * Shows the students on a trip and sends their attendance statuses to the school API. onCreate
 * builds the recycler and adapter before loadStudents. The loadStudents callback fills the adapter
 * and attendanceDetails, a JSON array holding one {StatusId, StudentId} entry per student. Switch
 * changes reported by the adapter replace a student's entry with the status its OutPass now holds.
 * Confirming the done action sends the whole array through markAttendance, which always takes the
 * trip id from preferences. A trip id passed in the intent is used only for loading, and in that
 * case no options menu is inflated.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.bridavo.R;
import com.bridavo.adapter.DriverStudentAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.gson.BooleanTypeAdapter;
import app.network.NetworkUtils;
import app.school.model.OutPass;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import androidx.appcompat.app.AlertDialog;

public class DriverAttendanceActivity extends BaseActivity {

    private LoaderDialog loader;
    private DriverStudentAdapter adapter;

    /**
     * Request payload for markAttendance. loadStudents appends entries, the switch handlers swap
     * them, and nothing else clears the array.
     */
    private JsonArray attendanceDetails = new JsonArray();

    @BindView(R.id.recyclerStudents)
    RecyclerView mRecyclerView;
    /**
     * -1 means no TRIP_ID extra was given; loadStudents then uses the trip id from preferences,
     * and the attendance menu is shown.
     */
    private int tripId = -1;

    /**
     * Asks getTripAttendance for the trip's students, parses each into an OutPass for the adapter
     * and records its starting status in attendanceDetails.
     */
    private void loadStudents() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loader.show();
        JsonObject json = new JsonObject();
        // With tripId 12 from the intent the request sends Id 12; with tripId -1 it sends the
        // value stored in preferences.
        json.addProperty("Id", tripId == -1 ? AppPreferences.getTripId(this) : tripId);
        json.addProperty("DbCon", AppPreferences.getDbConnection(this));
        ApiClientManager.getInstance(this)
                .getMainClient()
                .getTripAttendance(SchoolAppHelper.getApiHeaders(this), json)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray filteredStudents = response.body().getAsJsonArray("Students");
                                ArrayList<OutPass> outPasses = new ArrayList<>();
                                // An empty Students array still reaches addStudents, with an empty
                                // list.
                                if (filteredStudents.size() > 0) {
                                    Gson customGson = new GsonBuilder()
                                            .serializeNulls()
                                            .registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter())
                                            .create();
                                    for (int i = 0; i < filteredStudents.size(); i++) {
                                        OutPass outPass = customGson.fromJson(filteredStudents.get(i).getAsJsonObject(), OutPass.class);
                                        outPasses.add(outPass);

                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("StatusId", outPass.getStatusId());
                                        jsonObject.addProperty("StudentId", outPass.getStudentId());

                                        // One entry per parsed student, in server order; the
                                        // handlers later find it by StudentId.
                                        attendanceDetails.add(jsonObject);
                                    }
                                }
                                adapter.addStudents(outPasses);
                                adapter.notifyDataSetChanged();
                            } else {
                                // On a non-Success status, the server's Message text is shown.
                                Toast.makeText(DriverAttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DriverAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        // Reached on every onResponse path, so the loader closes on both success
                        // and error.
                        if (loader != null) {
                            loader.dismissIfShowing(DriverAttendanceActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DriverAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loader != null) {
                            loader.dismissIfShowing(DriverAttendanceActivity.this);
                        }
                    }
                });
    }

    /**
     * Sends the current time, school code, stored trip id and the full attendanceDetails array to
     * markTripAttendance; the outcome is reported only by toast.
     */
    private void markAttendance() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject json = new JsonObject();
        // Formatted as abbreviated month, two-digit day, comma, four-digit year, two spaces, then
        // 12-hour time with an AM/PM marker.
        json.addProperty("AttendanceDateTime", DateUtils.format("MMM dd, yyyy  hh:mmaa", Calendar.getInstance().getTimeInMillis()));
        json.addProperty("DbCon", AppPreferences.getDbConnection(this));
        json.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        // Uses the stored trip id, not tripId, which matches the done action being offered only
        // when tripId is -1.
        json.addProperty("TripId", AppPreferences.getTripId(this));
        json.add("AttendanceDetails", attendanceDetails);

        ApiClientManager.getInstance(this)
                .getMainClient()
                .markTripAttendance(SchoolAppHelper.getApiHeaders(this), json)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {

                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(DriverAttendanceActivity.this, "Attendance marked successfully.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DriverAttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DriverAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        if (loader != null) {
                            loader.dismissIfShowing(DriverAttendanceActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DriverAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loader != null) {
                            loader.dismissIfShowing(DriverAttendanceActivity.this);
                        }
                    }
                });
    }

    /**
     * Has to run before loadStudents, whose callback calls methods on adapter.
     */
    private void setupRecycler() {
        mRecyclerView.setHasFixedSize(true);

        adapter = new DriverStudentAdapter(new DriverStudentAdapter.StudentActionListener() {
            @Override
            public void onSwitchChanged(View callerView, OutPass outPass, boolean isChecked) {
                // The new status is read from outPass, not from isChecked, so this records
                // whatever status outPass holds when the call is made.
                if (callerView.getId() == R.id.switch_compat) {
                    // Replace this student's stored entry with the current status
                    for (int j = 0; j < attendanceDetails.size(); j++) {
                        // The matching entry is removed and a fresh one is appended, so it moves
                        // to the end: toggling B in [A, B, C] gives [A, C, B]. Only the first
                        // match is replaced, and a student with no entry is not added.
                        if (attendanceDetails.get(j).getAsJsonObject().get("StudentId").getAsInt() == outPass.getStudentId()) {

                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("StudentId", outPass.getStudentId());
                            jsonObject.addProperty("StatusId", outPass.getStatusId());
                            attendanceDetails.remove(j);
                            attendanceDetails.add(jsonObject);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPassClick(View callerView, OutPass outPass) {
                String pdfUrl;
                Intent intent;

                int id = callerView.getId();
                // Opens <portal>Outpass/<schoolId>/<outPassId>.pdf in an external app through
                // ACTION_VIEW; for out-pass id 7 the path ends in Outpass/<schoolId>/7.pdf.
                if (id == R.id.layoutOutPass) {
                    pdfUrl = AppPreferences.getPortalUrl(DriverAttendanceActivity.this) + "Outpass/" + AppPreferences.getSchoolId(DriverAttendanceActivity.this) + "/" + outPass.getOutPassId() + ".pdf";
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
                    startActivity(intent);
                } else if (id == R.id.switch_compat) {
                    // Replace this student's stored entry with the current status
                    for (int j = 0; j < attendanceDetails.size(); j++) {
                        // Same replacement as in onSwitchChanged, for switch taps delivered as
                        // pass clicks.
                        if (attendanceDetails.get(j).getAsJsonObject().get("StudentId").getAsInt() == outPass.getStudentId()) {

                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("StudentId", outPass.getStudentId());
                            jsonObject.addProperty("StatusId", outPass.getStatusId());
                            attendanceDetails.remove(j);
                            attendanceDetails.add(jsonObject);
                            break;
                        }
                    }
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_driver_attendance;
    }

    /**
     * The dialog cannot be cancelled, so the user must pick No, which only dismisses it, or Yes,
     * which calls markAttendance.
     */
    public void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Confirm")
                .setCancelable(false)
                .setMessage("Are you sure you want to mark attendance ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        markAttendance();
                    }
                }).create().show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbarView());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Attendance");
        }

        loader = new LoaderDialog(this, "Please wait...");

        // The extra is read only when present, so tripId otherwise stays -1.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("bridavo.intent.extra.TRIP_ID")) {
            tripId = getIntent().getExtras().getInt("bridavo.intent.extra.TRIP_ID");
        }

        // The order matters: the adapter has to exist before the load callback calls addStudents
        // on it.
        setupRecycler();

        loadStudents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The attendance menu is added only when tripId is -1, and its delete item is hidden.
        if (tripId == -1) {
            getMenuInflater().inflate(R.menu.menu_attendance, menu);

            menu.findItem(R.id.action_delete).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_done) {
            // Attendance is sent only after the user taps Yes in the confirm dialog.
            showConfirmDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
