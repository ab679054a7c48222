/*
 * Lists one student's performance records, fetched from the API in chunks of twenty and filtered
 * by a criterion picked in a spinner. onCreate reads the student id and name, wires the spinner
 * listener and the recycler, then loads the criteria. The first page of records is requested from
 * the spinner's selection callback, not from onCreate directly. Paging shares three fields across
 * callbacks: chunkStart, hasMore and criteriaId. Tapping a record opens the detail screen, and an
 * OK result from the add screen reloads the list from the start.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.StudentPerformaceListAdapter;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;

import app.base.BaseActivity;

import app.gson.BooleanTypeAdapter;

import app.school.model.StudentPerformance;
import app.school.model.PerformanceCriterion;

import app.util.EndlessScrollListener;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.network.NetworkUtils;

public class StudentPerformanceListActivity extends BaseActivity {

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerPerformaceCriteria)
    RecyclerView mRecyclerView;
    @BindView(R.id.spinPerformanceCriteria)
    Spinner mSpnPerformanceCriteria;

    /**
     * Created in setupRecyclerView; loadPerformances and onActivityResult both depend on it
     * existing.
     */
    private StudentPerformaceListAdapter adapter;
    /**
     * One dialog is shared by both network loads; every response and failure path dismisses it.
     */
    private LoaderDialog progressDialog;

    /**
     * Stays -1 when the intent carries no extras at all, and is sent to the API as is.
     */
    private int studentId = -1;
    /**
     * -1 requests the first chunk and tells loadPerformances to clear the list; after a non-empty
     * chunk it holds the row id of that chunk's last record, which is sent as the cursor for the
     * next request.
     */
    private int chunkStart = -1;
    /**
     * A response shorter than this marks the end of the data.
     */
    private int chunkSize = 20;
    /**
     * -1 selects every criterion, matching the "All" entry that loadCriteria puts first in the
     * spinner.
     */
    private int criteriaId = -1;
    /**
     * Gates the scroll-triggered loads; it is cleared before each scroll load and set again from
     * the response.
     */
    private boolean hasMore = true;
    /**
     * Copied into each fetched record's comment so the detail screen can show it as the name.
     */
    private String studentName = "";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_performance_criteria_list;
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code used when opening the add screen.
        // After a record is added, the list reloads from the first chunk with all criteria.
        if (resultCode == RESULT_OK && requestCode == 100) {
            // The list empties right away, even if loadPerformances then stops because there is no
            // network.
            adapter.clear();
            chunkStart = -1;
            hasMore = true;
            criteriaId = -1;
            loadPerformances();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setTitle("Performance List");
        }

        progressDialog = new LoaderDialog(this, "Please wait...");

        if ((getIntent().getExtras() != null)) {
            // The stored preference is used only when extras exist but lack the id key; parseInt
            // throws NumberFormatException if that stored value is not an integer.
            studentId = getIntent().getExtras().containsKey("bridavo.intent.extra.STUDENT_ID") ? getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID") : Integer.parseInt(AppPreferences.getStudentId(this));

            if (getIntent().getExtras().containsKey("bridavo.intent.extra.name"))
                studentName = getIntent().getExtras().getString("bridavo.intent.extra.name");
        }

        // The listener and the adapter must be in place before criteria arrive, because a spinner
        // selection calls loadPerformances, which uses the adapter.
        setupCriteriaFilter();
        setupRecyclerView();

        loadCriteria();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The add icon appears only for user type 1 or when getIsCod is true; its item id 1 is the
        // case handled in onOptionsItemSelected.
        if (AppPreferences.getUserTypeId(this) == 1 || AppPreferences.getIsCod(this))
            menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_add_white)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Request code 100 is the one onActivityResult checks; the add screen receives the
                // same student id this list shows.
                startActivityForResult(new Intent(this, AddStudentPerformanceActivity.class).putExtra("bridavo.intent.extra.STUDENT_ID", studentId), 100);
                break;

            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupCriteriaFilter() {
        mSpnPerformanceCriteria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item is a PerformanceCriterion from CriteriaAdapter. Resetting the
                // cursor makes loadPerformances clear the list and fetch the first chunk for the
                // new filter.
                PerformanceCriterion performanceCriterion = (PerformanceCriterion) parent.getSelectedItem();
                criteriaId = performanceCriterion.getPerformanceCriteriaId();
                chunkStart = -1;
                hasMore = true;
                loadPerformances();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void loadPerformances() {
        // When offline, no state changes here; after a scroll-triggered call hasMore stays false,
        // so scrolling stops loading until the filter changes or the list reloads.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        mLayoutNoRecord.setVisibility(View.GONE);
        progressDialog.show();

        // Only a fresh first request drops the old rows; later chunks append.
        if (chunkStart == -1)
            adapter.clear();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("StudentId", studentId);
        jsonObject.addProperty("PerformanceCriteriaId", criteriaId);
        jsonObject.addProperty("ChunkStart", chunkStart);
        jsonObject.addProperty("ChunkSize", chunkSize);

        // The request body carries the connection string, student, filter and cursor; the response
        // is read as a raw JsonObject.
        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().listAllStudentPerformance45(SchoolAppHelper.getApiHeaders(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();

                    if (status.equalsIgnoreCase("Success")) {
                        JsonArray performanceJson = response.body().getAsJsonArray("Performances");
                        ArrayList<StudentPerformance> performances = new ArrayList<>();

                        // A chunk of 20 rows keeps hasMore true while 7 rows sets it false; if the
                        // last row has id 345, the next request sends ChunkStart 345.
                        if (performanceJson.size() > 0) {
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                            for (int i = 0; i < performanceJson.size(); i++) {
                                StudentPerformance studentPerformance = gson.fromJson(performanceJson.get(i).getAsJsonObject(), StudentPerformance.class);
                                // The record's own comment is replaced by the student name taken
                                // from the intent.
                                studentPerformance.setComment(studentName);
                                performances.add(studentPerformance);
                            }

                            // a full chunk means more records may follow
                            hasMore = performances.size() >= chunkSize;
                            adapter.addItems(performances);
                            chunkStart = performances.get(performances.size() - 1).getRowId();

                            mRecyclerView.setVisibility(View.VISIBLE);
                            mLayoutNoRecord.setVisibility(View.GONE);
                        } else {
                            hasMore = false;

                            // An empty later chunk just ends paging; the no-record view replaces
                            // the list only when the very first chunk comes back empty.
                            if (chunkStart == -1) {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    } else
                        Toast.makeText(StudentPerformanceListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(StudentPerformanceListActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                // The dialog is dismissed on every response outcome, including an error status or
                // an unsuccessful HTTP reply.
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(StudentPerformanceListActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(StudentPerformanceListActivity.this, StudentPerformanceListActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.dismissIfShowing(StudentPerformanceListActivity.this);
            }
        });
    }

    private void loadCriteria() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));

        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().listPerformanceCriteria1(SchoolAppHelper.getApiHeaders(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();

                    if (status.equalsIgnoreCase("Success")) {
                        // The "All" entry with id -1 is added before the server's criteria, so
                        // position 0 always means no filter.
                        JsonArray criteria = response.body().getAsJsonArray("Criteria");
                        ArrayList<PerformanceCriterion> criterions = new ArrayList<>();

                        // id -1 stands for every criterion
                        criterions.add(new PerformanceCriterion(-1, "All"));

                        // With an empty criteria list the spinner gets no adapter, so no selection
                        // callback starts a performance load.
                        if (criteria.size() > 0) {
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                            for (int i = 0; i < criteria.size(); i++) {
                                PerformanceCriterion criterion = gson.fromJson(criteria.get(i).getAsJsonObject(), PerformanceCriterion.class);
                                criterions.add(criterion);
                            }

                            mSpnPerformanceCriteria.setAdapter(new CriteriaAdapter(StudentPerformanceListActivity.this, android.R.layout.simple_spinner_dropdown_item, criterions));
                        }
                    } else
                        Toast.makeText(StudentPerformanceListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(StudentPerformanceListActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.dismissIfShowing(StudentPerformanceListActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(StudentPerformanceListActivity.this, StudentPerformanceListActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.dismissIfShowing(StudentPerformanceListActivity.this);
            }
        });
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        // A tapped record is passed as a parcelable under the key the detail activity reads.
        adapter = new StudentPerformaceListAdapter(new StudentPerformaceListAdapter.PerformanceItemClickListener() {
            @Override
            public void onItemClick(View v, StudentPerformance studentPerformance, int position) {
                startActivity(new Intent(StudentPerformanceListActivity.this, StudentPerformanceDetailActivity.class).putExtra("bridavo.intent.extra.diary_item", studentPerformance));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        // loads the next chunk when the end of the list is reached
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMore) {
                    // Clearing the flag before the request stops repeated scroll callbacks from
                    // starting duplicate loads while one is in flight; the response sets it again.
                    hasMore = false;
                    loadPerformances();
                }
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The spinner adapter keeps its own reference to the list so that createView can read each
     * criterion's title.
     */
    public class CriteriaAdapter extends ArrayAdapter<PerformanceCriterion> {
        ArrayList<PerformanceCriterion> items;

        public CriteriaAdapter(final Context context, final int textViewResourceId, final ArrayList<PerformanceCriterion> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        /**
         * A new row is inflated on each call and convertView is not reused; the closed spinner and
         * its dropdown share this one view.
         */
        public View createView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText(items.get(position).getTitle());

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }
    }
}
