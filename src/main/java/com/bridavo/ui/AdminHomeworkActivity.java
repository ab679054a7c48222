/*
 * Lists the homework entries the teachers posted for one day and opens a chosen entry in
 * ViewDetailsActivity. onCreate fixes the date once, defaulting to today in yyyy-MM-dd. That same
 * string is sent as EffectiveDate by loadWorks and is passed to HomeworkNotSentDialog from the
 * menu. loadWorks checks the network and shows the loader. On a successful answer whose Status is
 * Success, it turns each element of the Works array into a Homework2 and replaces the adapter's
 * rows; the failure paths report a toast instead.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.AdminHomeWorkAdapter;
import com.bridavo.dialog.HomeworkNotSentDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.gson.BooleanTypeAdapter;
import app.network.NetworkUtils;
import app.school.model.Homework2;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Homework given by the teachers on the date in DATE (today without it); a row opens the work, the
 * menu shows the classes whose subjects sent none (HomeworkNotSentDialog).
 */
public class AdminHomeworkActivity extends BaseActivity {

    private String date = "";
    private AdminHomeWorkAdapter adapter;
    private View noRecordLayout;
    private LoaderDialog loaderDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            date = extras.getString("bridavo.intent.extra.DATE", "");
        }
        showUpToolbar("Homework");
        // Filling the date here means the request and the not-sent dialog both get an explicit day
        // rather than an empty string.
        if (date.isEmpty()) {
            date = DateUtils.formatDate("yyyy-MM-dd", System.currentTimeMillis());
        }
        // The shared layout's fab has no role on this screen.
        findViewById(R.id.fab).setVisibility(View.GONE);
        noRecordLayout = findViewById(R.id.relative_no_record);
        loaderDialog = new LoaderDialog(this, "Please wait...");
        // A tapped row opens its details by work id, tagged with CALL_FROM Work.
        adapter = new AdminHomeWorkAdapter((view, workItem, pos) -> startActivity(new Intent(this, ViewDetailsActivity.class)
                .putExtra("bridavo.intent.extra.ID", workItem.getWorkId())
                .putExtra("bridavo.intent.extra.CALL_FROM", "Work")));
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadWorks();
    }

    private void loadWorks() {
        // Without a network nothing is sent and the loader is not shown, so the list keeps
        // whatever it already held.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        request.addProperty("EffectiveDate", date);
        loaderDialog.show();
        ApiClientManager.getInstance(this).getMainClient().getWorksByDateV2(SchoolAppHelper.getApiHeaders(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The loader is dismissed first on every answer. The context check skips that step
                // when the activity is finishing or destroyed, because this callback can arrive
                // after the user has left.
                loaderDialog.dismissIfShowing(AdminHomeworkActivity.this);
                // An HTTP error or an empty body shows the transport message; a body whose Status
                // is not Success (compared ignoring case) shows its Message field instead.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AdminHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(AdminHomeworkActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    JsonArray works = response.body().getAsJsonArray("Works");
                    ArrayList<Homework2> items = new ArrayList<>();
                    for (int i = 0; i < works.size(); i++) {
                        // Each element is parsed by a Gson built with BooleanTypeAdapter for
                        // boolean fields; a new Gson is created for every element.
                        items.add(new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create().fromJson(works.get(i), Homework2.class));
                    }
                    adapter.clearWorks();
                    adapter.addWorks(items);
                    // The no-record layout appears only when the day returned zero works.
                    noRecordLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the loader closes the same guarded way and a generic
                // not-responding message is shown.
                loaderDialog.dismissIfShowing(AdminHomeworkActivity.this);
                Toast.makeText(AdminHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS puts Not sent on the toolbar rather than in the overflow menu.
        menu.add(0, 1, 1, "Not sent").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == 1) {
            // The dialog gets the same yyyy-MM-dd date that was used to load the list.
            new HomeworkNotSentDialog(this, date, new HomeworkNotSentDialog.Callback() {
            }).show(getSupportFragmentManager(), "");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
