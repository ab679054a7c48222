/*
 * Shows the doctor's-room visits for one day in a vertical list and reloads them after a new visit
 * is saved. onCreate reads the DATE extra, sets up the shared list layout, hides the search field
 * and marks button that this screen does not use, and wires the fab to AddDoctorVistDialog. A
 * RESULT_OK answer from that dialog runs loadVisits again. loadVisits builds the request body and
 * passes the call, the loader and the VisitLog row type to the base class's loadRows, whose
 * callback replaces the adapter's rows. The menu adds one item, id 1, that opens
 * IssueHealthCardActivity.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.DrLogVisitAdapter;
import com.bridavo.dialog.AddDoctorVistDialog;
import com.google.gson.JsonObject;

import java.util.Calendar;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.school.model.VisitLog;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * Students' visits to the doctor's room on the date in DATE (yyyy-MM-dd; today without it). The
 * fab records a visit (AddDoctorVistDialog); the menu records a health checkup (IssueHealthCardActivity).
 */
public class AdminDocRoomVisitActivity extends BaseActivity {

    /**
     * Empty means today; otherwise it holds a yyyy-MM-dd day that loadVisits converts to the
     * server's MM/dd/yyyy form.
     */
    private String date = "";
    private DrLogVisitAdapter adapter;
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
        showUpToolbar("Doctor Room Visits");
        // Created before the first loadVisits call, because loadVisits hands this loader to
        // loadRows.
        loaderDialog = new LoaderDialog(this, "Please wait...");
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
        // Only a RESULT_OK answer from the dialog reloads the list; any other result code leaves
        // the rows as they are.
        findViewById(R.id.fab).setOnClickListener(v -> new AddDoctorVistDialog(this, resultCode -> {
            if (resultCode == RESULT_OK) {
                loadVisits();
            }
        }).show(getSupportFragmentManager(), ""));
        loadVisits();
    }

    private void loadVisits() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        // The server takes MM/dd/yyyy: with no DATE extra the current time is formatted directly,
        // otherwise the yyyy-MM-dd extra is rewritten into that pattern.
        jsonObject.addProperty("Date", TextUtils.isEmpty(date) ? DateUtils.format("MM/dd/yyyy", Calendar.getInstance().getTimeInMillis())
                : DateUtils.reformatDate("yyyy-MM-dd", date, "MM/dd/yyyy"));
        loadRows(ApiClientManager.getInstance(this).getMainClient().drLogVisitLogDatewise(SchoolAppHelper.getApiHeaders(this), jsonObject),
                loaderDialog, "VisitLog", VisitLog.class, visits -> {
                    // Clearing before adding makes each reload replace the rows instead of
                    // appending to them.
                    adapter.clearItems();
                    adapter.addItems(visits);
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id that onOptionsItemSelected matches to open IssueHealthCardActivity;
        // SHOW_AS_ACTION_NEVER keeps it in the overflow menu.
        menu.add(0, 1, 1, "Health Checkup").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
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
