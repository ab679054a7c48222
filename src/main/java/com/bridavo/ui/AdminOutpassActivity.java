package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.OutpassAdapter;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.school.model.GatePass;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * Outpasses issued to students, all of them; a student's own list (OutpassActivity, opened from the
 * student's profile) issues new ones.
 */
public class AdminOutpassActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUpToolbar("Outpasses");
        LoaderDialog loaderDialog = new LoaderDialog(this, "Please wait...");
        ((TextView) findViewById(R.id.empty_text)).setText("Record not found.");
        findViewById(R.id.edtSearch).setVisibility(View.GONE);
        findViewById(R.id.btnTestMarks).setVisibility(View.GONE);
        findViewById(R.id.fab).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        OutpassAdapter adapter = new OutpassAdapter((view, item, position) -> {
            if (view.getId() == R.id.txtContactNo) {
                SchoolAppHelper.showCallConfirmation(this, item.getContactNo());
            } else if (view.getId() == R.id.txtPersonNo) {
                SchoolAppHelper.showCallConfirmation(this, item.getContactPersonNo());
            }
        });
        recyclerView.setAdapter(adapter);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        loadRows(ApiClientManager.getInstance(this).getMainClient().getAllOutPasses(SchoolAppHelper.getApiHeaders(this), jsonObject),
                loaderDialog, "OutPasses", GatePass.class, outpasses -> {
                    adapter.clearItems();
                    adapter.addItems(outpasses);
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
