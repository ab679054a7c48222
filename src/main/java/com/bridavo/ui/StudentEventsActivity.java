/*
 * Fetches the events a student takes part in from the remote API and lists them. onCreate binds
 * the views, creates the loader dialog, sets the title and reads studentId from the intent.
 * setupRecyclerView then installs the adapter and calls loadEvents, so the request starts as the
 * screen is created. The asynchronous callback parses the "Events" array into CalendarEvent
 * objects, fills the adapter and shows or hides the no-record layout. The loader dialog is
 * dismissed on both the response and failure paths.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.StudentEventsAdapter;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.CalendarEvent;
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

public class StudentEventsActivity extends BaseActivity {

  @BindView(R.id.recyclerSearchStudent)
  RecyclerView mRecyclerView;
  @BindView(R.id.relative_no_record)
  RelativeLayout mLayoutNoRecord;

  private StudentEventsAdapter adapter;
  /**
   * Stays -1 only when the intent has no extras at all. If extras exist but lack the key,
   * Bundle.getInt returns 0.
   */
  private int studentId = -1;
  private LoaderDialog progressDialog;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_student_events;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ButterKnife.bind(this);
    // Must exist before setupRecyclerView, because loadEvents shows it straight away.
    progressDialog = new LoaderDialog(this, "Please wait...");

    if (hasToolbar()) {
      setSupportActionBar(getToolbar());
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
      getSupportActionBar().setTitle("Student Events");
    }

    if(getIntent().getExtras() != null){
      studentId = getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");
      if(getIntent().getExtras().containsKey("bridavo.intent.extra.name")) {
        getSupportActionBar().setTitle(getIntent().getExtras().getString("bridavo.intent.extra.name") + " Events");
      }
    }

    setupRecyclerView();
  }

  private void loadEvents() {
    // Without a network connection, no dialog is shown and no request is sent; only the no-network
    // toast appears.
    if (NetworkUtils.isNetworkAvailable(this)) {
      progressDialog.show();

      // The request body has two properties, "DbCon" and "StudentId", sent with the API headers.
      JsonObject paramObject = new JsonObject();

      //DB connection
      paramObject.addProperty("DbCon",
              AppPreferences.getDbConnection(this));

      //Student Id
      paramObject.addProperty("StudentId",
              studentId);

      ApiClientManager
              .getInstance(this)
              .getMainClient()
              .getEventStudentParticipation(SchoolAppHelper.getApiHeaders(this), paramObject)
              .enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                  // There are three outcomes. An unsuccessful HTTP response or an empty body shows
                  // response.message(). A body whose Status is not "Success" (case ignored) shows
                  // its Message. Otherwise the Events array is parsed.
                  if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString()
                            .equalsIgnoreCase("Success")) {
                      JsonArray array = response
                              .body()
                              .getAsJsonArray("Events");

                      ArrayList<CalendarEvent> eventList = new ArrayList<>();

                      if (array.size() > 0) {
                        // Nulls are serialized, and boolean fields of CalendarEvent are read
                        // through BooleanTypeAdapter instead of Gson's default handling.
                        Gson gson = new GsonBuilder()
                                .serializeNulls()
                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                .create();

                        for (int i = 0; i < array.size(); i++) {
                          CalendarEvent event = gson
                                  .fromJson(array.get(i).getAsJsonObject(), CalendarEvent.class);

                          eventList.add(event);
                        }

                        // The adapter is updated only after every array item has been parsed. The
                        // no-record layout is then hidden.
                        adapter.addEvents(eventList);
                        adapter.notifyDataSetChanged();
                        mLayoutNoRecord.setVisibility(View.GONE);
                      } else {
                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                        Toast.makeText(StudentEventsActivity.this,
                                "No record found.",
                                Toast.LENGTH_SHORT).show();
                      }
                    } else {
                      Toast.makeText(StudentEventsActivity.this,
                              response.body().get("Message").getAsString(),
                              Toast.LENGTH_SHORT).show();
                    }
                  } else {
                    Toast.makeText(StudentEventsActivity.this,
                            response.message(),
                            Toast.LENGTH_SHORT).show();
                  }

                  // Runs after every branch of onResponse, so the dialog closes whatever the
                  // result.
                  if (progressDialog != null) {
                    progressDialog.dismissIfShowing(StudentEventsActivity.this);
                  }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                  Toast.makeText(StudentEventsActivity.this,
                      getString(R.string.not_responding),
                      Toast.LENGTH_SHORT).show();

                  if (progressDialog != null) {
                    progressDialog.dismissIfShowing(StudentEventsActivity.this);
                  }
                }
              });
    } else {
      // no network
      Toast.makeText(StudentEventsActivity.this,
          getString(R.string.no_network),
          Toast.LENGTH_SHORT).show();
    }
  }

  private void setupRecyclerView() {
    mRecyclerView.setHasFixedSize(true);

    // Row clicks are accepted but do nothing.
    adapter = new StudentEventsAdapter(new StudentEventsAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, CalendarEvent event, int position) {

      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);

    // Loading starts only after the adapter is attached, so the callback always has an adapter to
    // fill.
    loadEvents();
  }
}
