/*
 * Shows one student's answers for a scheduled test in a vertical list. onCreate reads the test
 * link and student test id from the launching intent. setupRecyclerView then builds the list and
 * calls loadTestDetails, which posts both values to getScheduledTestStudentDetail. Each entry of a
 * "Success" reply becomes a QuestionResult handed to the adapter. Other replies end in a toast,
 * except "OK", which ends silently. progressDialog is shown before the request and dismissed on
 * every reply path.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.ViewStudentTestDetailAdapter;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.QuestionResult;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class StudentTestDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar) Toolbar mActionBarToolbar;
    @BindView(R.id.recyclerTest) RecyclerView mRecyclerView;
    @BindView(R.id.txtStudents) TextView mTxtStudents;
    private ViewStudentTestDetailAdapter adapter;
    /**
     * These defaults, an empty link and -1, stay in place when the intent carries no extras.
     */
    private String link = "";
    private int studentTestId = -1;
    private LoaderDialog progressDialog;

    /**
     * Without a connection it returns before showing the dialog, so nothing needs dismissing.
     */
    private void loadTestDetails() {
        if(!NetworkUtils.hasNetworkConnection(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject jsonObjectStudentTest = new JsonObject();
        jsonObjectStudentTest.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObjectStudentTest.addProperty("Link", link);
        // Sent as a JSON number alongside the link string.
        jsonObjectStudentTest.addProperty("StudentTestId", studentTestId);

        ApiClientManager.getInstance(this).getMainClient().getScheduledTestStudentDetail(SchoolAppHelper.getApiHeaders(this), jsonObjectStudentTest).enqueue(
            new Callback<JsonObject>() {
                @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    String strMsg;
                    if(!response.isSuccessful() || response.body() == null) {
                        if(progressDialog != null) {
                            progressDialog.dismissIfShowing(StudentTestDetailActivity.this);
                        }

                        // An HTTP error or an empty body shows the HTTP status message.
                        strMsg = response.message();
                    } else {
                        // Status is compared ignoring case. "OK" dismisses the dialog and returns
                        // with no toast and no change to the list.
                        if(response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if(progressDialog != null) {
                                progressDialog.dismissIfShowing(StudentTestDetailActivity.this);
                            }

                            return;
                        } else if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if(progressDialog != null) {
                                progressDialog.dismissIfShowing(StudentTestDetailActivity.this);
                            }

                            JsonArray jTests = response.body().get("TestStudentDetail").getAsJsonArray();
                            // An empty TestStudentDetail array leaves the list as it was and shows
                            // no message.
                            if(jTests.size() > 0) {
                                // The adapter is registered for primitive boolean fields, so
                                // QuestionResult's boolean values are read through
                                // BooleanTypeAdapter rather than Gson's default handling.
                                Gson gson = new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();

                                ArrayList<QuestionResult> tests = new ArrayList<>();
                                for(int r = 0; r < jTests.size(); r++) {
                                    QuestionResult qResult = gson.fromJson(jTests.get(r).getAsJsonObject(), QuestionResult.class);
                                    tests.add(qResult);
                                }

                                // The parsed batch is handed to the adapter in one call, after the
                                // loop finishes.
                                adapter.addItems(tests);
                            }

                            return;
                        } else {
                            if(progressDialog != null) {
                                progressDialog.dismissIfShowing(StudentTestDetailActivity.this);
                            }

                            // Any other Status shows the server's Message field.
                            strMsg = response.body().get("Message").getAsString();
                        }
                    }

                    Toast.makeText(StudentTestDetailActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                }

                @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                    if(progressDialog != null) {
                        progressDialog.dismissIfShowing(StudentTestDetailActivity.this);
                    }

                    Toast.makeText(StudentTestDetailActivity.this, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Sets up a fixed-size vertical list whose adapter click listener does nothing.
     * loadTestDetails is called only after this adapter is set on the list, so results passed to
     * addItems have a list to appear in.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager rLayoutManager = new LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(rLayoutManager);

        mRecyclerView.setAdapter(adapter);

        // Set Adapter
        adapter = new ViewStudentTestDetailAdapter(new ViewStudentTestDetailAdapter.TestDetailItemClickListener() {
            @Override public void onTestDetailItemClick(View clickedView, QuestionResult
                qResult, int position) {

            }
        });
        mRecyclerView.setAdapter(adapter);

        loadTestDetails();
    }

    @Override protected int getLayoutResource() {
        return R.layout.activity_student_test_detail;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        if(mActionBarToolbar != null) {
            // Set an Action Bar
            setSupportActionBar(mActionBarToolbar);

            // Set the Home Button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));

            getSupportActionBar().setTitle("Test Detail");
        }

        // Create Dialog Object
        progressDialog = new LoaderDialog(this, "Please wait...");

        // Get Test ID:
        if(getIntent().getExtras() != null) {
            // With extras present, link comes from the ID key and studentTestId from STUDENT_ID. A
            // missing STUDENT_ID key reads as 0 from getInt, not -1.
            link = getIntent().getExtras().getString(
                "bridavo.intent.extra.ID");
            studentTestId = getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");
        }

        // Loading starts from here, so it needs link, studentTestId and progressDialog to be set
        // first.
        setupRecyclerView();
    }
}
