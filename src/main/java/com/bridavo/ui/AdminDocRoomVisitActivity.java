package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.DrLogVisitAdapter;
import com.bridavo.dialog.AddDoctorVistDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import app.school.model.VisitLog;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Students' visits to the doctor's room on the date in DATE (yyyy-MM-dd; today without it). The
 * fab records a visit (AddDoctorVistDialog); the menu records a health checkup (IssueHealthCardActivity).
 */
public class AdminDocRoomVisitActivity extends BaseActivity {

    private String date = "";
    private DrLogVisitAdapter adapter;
    private LoaderDialog loaderDialog;
    private View layoutNoRecord;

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
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Doctor Room Visits");
        }
        loaderDialog = new LoaderDialog(this, "Please wait...");
        layoutNoRecord = findViewById(R.id.relative_no_record);
        ((TextView) findViewById(R.id.empty_text)).setText("Record not found.");
        findViewById(R.id.edtSearch).setVisibility(View.GONE);
        findViewById(R.id.btnTestMarks).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new DrLogVisitAdapter(new DrLogVisitAdapter.DrLogVisitClickListener() {
            @Override
            public void onItemClick(View view, VisitLog visitLog, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.fab).setOnClickListener(v -> new AddDoctorVistDialog(this, resultCode -> {
            if (resultCode == RESULT_OK) {
                loadVisits();
            }
        }).show(getSupportFragmentManager(), ""));
        loadVisits();
    }

    private void loadVisits() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Date", TextUtils.isEmpty(date) ? DateUtils.format("MM/dd/yyyy", Calendar.getInstance().getTimeInMillis())
                : DateUtils.reformatDate("yyyy-MM-dd", date, "MM/dd/yyyy"));
        ApiClientManager.getInstance(this).getMainClient().drLogVisitLogDatewise(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<VisitLog> visits = new ArrayList<>();
                        if (!response.body().get("VisitLog").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("VisitLog");
                            for (int i = 0; i < array.size(); i++) {
                                visits.add(new Gson().fromJson(array.get(i), VisitLog.class));
                            }
                        }
                        adapter.clearItems();
                        adapter.addItems(visits);
                        layoutNoRecord.setVisibility(visits.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        Toast.makeText(AdminDocRoomVisitActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AdminDocRoomVisitActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                loaderDialog.dismissIfShowing(AdminDocRoomVisitActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(AdminDocRoomVisitActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                loaderDialog.dismissIfShowing(AdminDocRoomVisitActivity.this);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, "Health Checkup").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == 1) {
            startActivity(new Intent(this, IssueHealthCardActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
