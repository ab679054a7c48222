/*
 * Shows the results of one scheduled test in two lists, one for students with results and one for
 * absent students, and lets staff reset the test for one student or for everyone. onCreate reads
 * the test link and ids from the intent, sets up both lists and starts the first load.
 * loadStudents posts the link to the server and fills the lists; both reset requests reload
 * through it after a successful reply. All three requests share one loader dialog and report
 * errors by toast. testInstanceId is learned from the loaded results and reused by the reset-all
 * request, so that request depends on an earlier load.
 */
package com.bridavo.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.ViewTestDetailAdapter;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.TestResult;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ViewTestActivity extends BaseActivity {

    /**
     * Made visible in onCreate only for the user types checked there; otherwise it keeps the
     * visibility set in the layout.
     */
    @BindView(R.id.fab_filtre)
    FloatingActionButton fabFiltre;

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.txtStudents)
    TextView mTxtStudents;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * A second list, fed from the AbsentList array of a load. It and txtAbsentStudents are shown
     * or hidden together.
     */
    @BindView(R.id.recyclerAbsent)
    RecyclerView recyclerAbsent;

    @BindView(R.id.txtAbsentStudents)
    TextView txtAbsentStudents;

    /**
     * Both lists use the same adapter class, but only the student adapter's listener acts on
     * clicks.
     */
    private ViewTestDetailAdapter studentAdapter;
    private ViewTestDetailAdapter absentAdapter;
    private LoaderDialog progressDialog;
    /**
     * Sent as Link in loadStudents and passed to the student detail screen. The intent value
     * replaces the empty default, and Bundle.getString gives null if that extra is absent.
     */
    private String link = "";
    /**
     * Read from the intent; onCreateOptionsMenu adds the export item only when this is true.
     */
    private boolean showExportMenu = false;

    /**
     * -1 means the intent was not read. When extras exist, Bundle.getInt gives 0 for a missing
     * key. These three ids are only forwarded to the export screen.
     */
    private int scheduleId = -1;
    private int classId = -1;
    private int subjectId = -1;
    /**
     * Set from the parsed rows in loadStudents, so it holds the last row's value. resetAllTests
     * sends whatever is stored, which is still -1 if no row has loaded yet.
     */
    private int testInstanceId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_test;
    }

    /**
     * Asks for confirmation before calling resetAllTests; "No" only dismisses the dialog, so no
     * request is sent.
     */
    @OnClick(R.id.fab)
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            new AlertDialog.Builder(this)
                    .setTitle("Confirm")
                    .setMessage("Are you sure you want to reset all student test ?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            resetAllTests();
                        }
                    }).create().show();
        }
    }

    /**
     * ButterKnife.bind must run before any bound field is used. setupRecyclerViews starts the
     * first load, which uses progressDialog and link, so both must be set before it is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Test Detail");
        }
        progressDialog = new LoaderDialog(this, "Please wait...");

        // Extras are read only when present. Without them link stays empty and the three ids stay
        // -1.
        if (getIntent().getExtras() != null) {
            link = getIntent().getExtras().getString("bridavo.intent.extra.Link");
            scheduleId = getIntent().getExtras().getInt("bridavo.intent.extra.SCHEDULE_ID");
            classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");
            subjectId = getIntent().getExtras().getInt("bridavo.intent.extra.SUBID");
            if (getIntent().getExtras().containsKey(SchoolAppHelper.extraIsOk)) {
                showExportMenu = getIntent().getExtras().getBoolean(SchoolAppHelper.extraIsOk);
            }
        }

        // The reset button is offered only to these user types
        if ((AppPreferences.getUserTypeId(this) == 3)
                || (AppPreferences.getUserTypeId(this) == 1)
                || (AppPreferences.getUserTypeId(this) == 9)) {
            fabFiltre.setVisibility(View.VISIBLE);
        }
        setupRecyclerViews();
        // A pull reloads the lists. The refresh indicator is cleared when a load ends or cannot
        // start.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshStudents();
            }
        });
    }

    /**
     * Called by the pull-to-refresh listener. It performs a full load, including the loader
     * dialog.
     */
    private void refreshStudents() {
        loadStudents();
    }

    /**
     * When offline, it shows a toast and returns before the dialog is shown. Otherwise it posts
     * the database connection value with the stored testInstanceId. On a Success status it shows a
     * snackbar and reloads the lists; otherwise it shows the server's Message, or the HTTP message
     * for a non-2xx reply.
     */
    private void resetAllTests() {
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("TestInstanceId", testInstanceId);


        ApiClientManager.getInstance(this).getMainClient()
                .resetAllStudentTest(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Each branch may dismiss the dialog, and the dismissal is repeated after all
                // branches, so dismissIfShowing is expected to tolerate an already hidden dialog.
                if (response.isSuccessful()) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ViewTestActivity.this);
                        }
                        // The reload starts from onShown, so loadStudents runs only once the
                        // snackbar has appeared, not as soon as the reply arrives.
                        Snackbar.make(mRecyclerView, "Test reset for all students successfully.", Snackbar.LENGTH_SHORT)
                                .addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onShown(Snackbar snackbar) {
                                        super.onShown(snackbar);
                                        loadStudents();
                                    }
                                }).show();
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ViewTestActivity.this);
                        }
                        Toast.makeText(ViewTestActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ViewTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Covers the non-2xx branch, which does not dismiss the dialog itself.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewTestActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewTestActivity.this);
                }
            }
        });
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager because one layout manager can serve only
     * one RecyclerView.
     */
    private void setupRecyclerViews() {
        mRecyclerView.setHasFixedSize(true);
        recyclerAbsent.setHasFixedSize(true);

        RecyclerView.LayoutManager _layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager _layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(_layoutManager);
        recyclerAbsent.setLayoutManager(_layoutManager2);

        // A click on txtDetail is decided by that view's current text. "Detail" in any letter case
        // opens the student's detail screen for this link and StudentTestId; any other text resets
        // that student's test. Clicks on other views in the row are ignored.
        studentAdapter = new ViewTestDetailAdapter(new ViewTestDetailAdapter.OnTestDetailClickListener() {
            @Override
            public void onItemClick(View view, TestResult testResult, int position) {
                if (view.getId() == R.id.txtDetail) {
                    TextView txtMyClick = view.findViewById(R.id.txtDetail);
                    if (txtMyClick.getText().toString().equalsIgnoreCase("Detail")) {
                        startActivity(new Intent(ViewTestActivity.this, StudentTestDetailActivity.class)
                                .putExtra("bridavo.intent.extra.ID", link)
                                .putExtra("bridavo.intent.extra.STUDENT_ID", testResult.getStudentTestId())
                        );
                    } else {
                        resetStudentTest(testResult);
                    }
                }
            }
        });

        // Absent rows take no action when clicked.
        absentAdapter = new ViewTestDetailAdapter(new ViewTestDetailAdapter.OnTestDetailClickListener() {
            @Override
            public void onItemClick(View view, TestResult testResult, int position) {
            }
        });

        mRecyclerView.setAdapter(studentAdapter);
        recyclerAbsent.setAdapter(absentAdapter);

        // Starts the first load as soon as both adapters are attached, so the lists fill without a
        // pull.
        loadStudents();
    }

    /**
     * When offline, it stops the refresh indicator and returns without a request. Otherwise it
     * shows the loader and posts DbCon and Link, then fills the two lists from the TestDetail and
     * AbsentList arrays of a Success reply.
     */
    private void loadStudents() {
        if (!NetworkUtils.isOnline(this)) {
            mSwipeLayout.setRefreshing(false);
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Link", link);

        ApiClientManager.getInstance(this).getMainClient()
                .getScheduledTestDetailV4(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Stopped first, so the pull indicator ends whichever branch follows.
                mSwipeLayout.setRefreshing(false);

                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        // Status "OK" only dismisses the dialog and leaves both lists as they are.
                        // Only "Success" carries the arrays to parse, and any other status shows
                        // the server's Message.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(ViewTestActivity.this);
                            }
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(ViewTestActivity.this);
                            }

                            // On a Success reply both keys must be present and hold arrays,
                            // because get returns null for a missing key and the getAsJsonArray
                            // call is made on it directly.
                            JsonArray jsonArray2 = response.body().get("TestDetail").getAsJsonArray();
                            JsonArray jsonArray3 = response.body().get("AbsentList").getAsJsonArray();

                            // When an array is empty its adapter is not cleared; the list and its
                            // heading are only hidden, so stale rows stay in the adapter.
                            if (jsonArray2.size() > 0) {
                                // Nulls are serialized and boolean fields are read through
                                // BooleanTypeAdapter instead of Gson's default boolean handling.
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                TestResult testResult;

                                List<TestResult> aList = new ArrayList<>();

                                for (int j = 0; j < jsonArray2.size(); j++) {
                                    testResult = gson.fromJson(jsonArray2.get(j).getAsJsonObject(), TestResult.class);
                                    // Overwritten on every row. For rows with instance ids 7 then
                                    // 9, it ends as 9.
                                    testInstanceId = testResult.getTestInstanceId();
                                    aList.add(testResult);
                                }

                                // The adapter is cleared before the new rows are added, so a
                                // reload replaces the list rather than appending to it.
                                mRecyclerView.removeAllViews();
                                studentAdapter.clear();
                                studentAdapter.addItems(aList);

                                mRecyclerView.setVisibility(View.VISIBLE);
                                mTxtStudents.setVisibility(View.VISIBLE);
                            } else {
                                mTxtStudents.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                            }

                            // The absent list is built the same way but does not touch
                            // testInstanceId.
                            List<TestResult> aList = new ArrayList<>();

                            if (jsonArray3.size() > 0) {
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                TestResult testResult;

                                for (int j = 0; j < jsonArray3.size(); j++) {
                                    testResult = gson.fromJson(jsonArray3.get(j).getAsJsonObject(), TestResult.class);
                                    aList.add(testResult);
                                }

                                recyclerAbsent.removeAllViews();
                                absentAdapter.clear();
                                absentAdapter.addItems(aList);

                                recyclerAbsent.setVisibility(View.VISIBLE);
                                txtAbsentStudents.setVisibility(View.VISIBLE);
                            } else {
                                txtAbsentStudents.setVisibility(View.GONE);
                                recyclerAbsent.setVisibility(View.GONE);
                            }
                        } else {

                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(ViewTestActivity.this);
                            }

                            Toast.makeText(ViewTestActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_LONG).show();
                        }
                    } else {

                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ViewTestActivity.this);
                        }

                        Toast.makeText(ViewTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(ViewTestActivity.this);
                    }

                    Toast.makeText(ViewTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mSwipeLayout.setRefreshing(false);

                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewTestActivity.this);
                }
                Toast.makeText(ViewTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the row's StudentTestId, StudentId and TestInstanceId. On a Success status it reloads
     * both lists; otherwise it shows the server's Message, or the HTTP message for a non-2xx
     * reply.
     */
    private void resetStudentTest(TestResult testResult) {
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("StudentTestId", testResult.getStudentTestId());
        jsonObject.addProperty("StudentId", testResult.getStudentId());
        jsonObject.addProperty("TestInstanceId", testResult.getTestInstanceId());

        ApiClientManager.getInstance(this).getMainClient()
                .updateStudentTestStatusV2(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ViewTestActivity.this);
                        }
                        // The reload refreshes the row's state, including the txtDetail text that
                        // decides what the next click does.
                        loadStudents();
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ViewTestActivity.this);
                        }
                        Toast.makeText(ViewTestActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ViewTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch, including the non-2xx one, which does not dismiss the
                // dialog itself.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewTestActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewTestActivity.this);
                }
            }
        });
    }

    /**
     * Always returns true, so the menu is shown even when the export item is not added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds a single untitled item with id 1 that is always shown as an action icon;
        // onOptionsItemSelected matches on that id.
        if (showExportMenu) {
            menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_export))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 is the export item. It passes scheduleId, subjectId and classId under the same
        // extra keys this screen reads, with ID carrying scheduleId. Both cases still return the
        // superclass result.
        switch (item.getItemId()) {
            case 1:
                startActivity(new Intent(this, ExportTestActivity.class)
                        .putExtra("bridavo.intent.extra.ID", scheduleId)
                        .putExtra("bridavo.intent.extra.SUBID", subjectId)
                        .putExtra("bridavo.intent.extra.CLASS_ID", classId));
                break;
            // The toolbar's up arrow closes this screen and returns to the previous one.
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
