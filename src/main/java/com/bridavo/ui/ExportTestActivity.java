package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.bridavo.R;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.dialog2.TestListDialog;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Exports the results of the online test schedule in ID for a class and subject: the user picks,
 * in TestListDialog, the class test whose marks are not added yet, and the online test's marks
 * become that test's marks; its menu makes a new test of them instead (ImportOnlineTestActivity).
 */
public class ExportTestActivity extends BaseActivity implements TestListDialog.TestSelectListener {

    private int scheduleId = -1;
    private int subjectId = -1;
    private int classId = -1;
    private LoaderDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            scheduleId = extras.getInt("bridavo.intent.extra.ID", -1);
            subjectId = extras.getInt("bridavo.intent.extra.SUBID", -1);
            classId = extras.getInt("bridavo.intent.extra.CLASS_ID", -1);
        }
        showUpToolbar("Export Test");
        progressDialog = new LoaderDialog(this, "Please wait...");
        new TestListDialog(this, classId, subjectId, this).show(getSupportFragmentManager(), "test_list");
    }

    @Override
    public void onTestSelected(double testId) {
        exportMarks((long) testId);
    }

    /**
     * Sends the schedule and the chosen test; the server copies the online marks into the test.
     */
    private void exportMarks(long testId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("ScheduleId", scheduleId);
        jsonObject.addProperty("TestId", testId);
        ApiClientManager.getInstance(this).getMainClient().addOnlineTestMarksV3(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissIfShowing(ExportTestActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(ExportTestActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) finish();
                } else {
                    Toast.makeText(ExportTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissIfShowing(ExportTestActivity.this);
                Toast.makeText(ExportTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The online test can also become a new class test, made on the import form. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, "Import as new test").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            startActivity(new Intent(this, ImportOnlineTestActivity.class).putExtras(getIntent()));
            finish();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
