/*
 * Loads fee receipts that the server reports as unpaid, shows them in a checklist, and sends the
 * student ids of ticked rows to a notify call. Each checkbox change writes into the receipt's paid
 * flag, which notifyDefaulters then reads as the selection. Both server calls share one loader
 * dialog and post the database connection string from preferences, and every result is reported in
 * a toast.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.DefaulterAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.gson.BooleanTypeAdapter;
import app.network.NetworkUtils;
import app.school.model.FeeReceipt;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Students with fees past their due date. Ticked rows (FeeReceipt's paid flag holds the tick) get a
 * fee reminder sent to their parents.
 */
public class DefaulterActivity extends BaseActivity {
    private DefaulterAdapter adapter;
    private LoaderDialog progressDialog;
    private TextView mTxtEmpty;
    /**
     * Filled from the server reply and handed to the adapter; notifyDefaulters reads it back to
     * collect the ticked students.
     */
    private final ArrayList<FeeReceipt> defaulters = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_defaulter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUpToolbar("Defaulters");
        progressDialog = new LoaderDialog(this, "Please wait...");
        mTxtEmpty = findViewById(android.R.id.empty);
        adapter = new DefaulterAdapter(new DefaulterAdapter.OnDefaulterClickListener() {
            @Override
            public void onDefaulterClick(View view, FeeReceipt user, int position) {
                // Only clicks on the checkbox change state; the paid flag is reused here to mean
                // ticked, not a recorded payment.
                if (view.getId() == R.id.chkSelect) {
                    user.setPaid(((CheckBox) view).isChecked());
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btnNotify).setOnClickListener(v -> notifyDefaulters());
        // The list loads once on creation; nothing here reloads it after a notify.
        loadDefaulters();
    }

    private void loadDefaulters() {
        // Without a network the call is skipped and the list stays empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        ApiClientManager.getInstance(this).getMainClient().getUnpaidFee(SchoolAppHelper.getApiHeaders(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissIfShowing(DefaulterActivity.this);
                // A failed HTTP status or an empty body shows the HTTP reason phrase.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(DefaulterActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // Reached only when Status equals Success, compared case-insensitively; any
                    // other status shows the server's Message instead.
                    JsonArray array = response.body().getAsJsonArray("FeeReceipts");
                    // BooleanTypeAdapter is registered for primitive boolean, so FeeReceipt's
                    // boolean fields are read through it rather than Gson's default handling.
                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                    // Cleared before refilling so a second load does not duplicate rows; the
                    // adapter is cleared the same way.
                    defaulters.clear();
                    for (int i = 0; i < array.size(); i++) {
                        defaulters.add(gson.fromJson(array.get(i), FeeReceipt.class));
                    }
                    adapter.clearItems();
                    adapter.appendItems(defaulters);
                    mTxtEmpty.setText("No fee is overdue.");
                    // The empty text is set on each successful load and shown only when zero
                    // receipts come back.
                    mTxtEmpty.setVisibility(defaulters.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(DefaulterActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissIfShowing(DefaulterActivity.this);
                Toast.makeText(DefaulterActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void notifyDefaulters() {
        JsonArray students = new JsonArray();
        for (FeeReceipt receipt : defaulters) {
            // Only ticked receipts add their student id; e.g. three rows with the first and third
            // ticked send two ids.
            if (receipt.isPaid()) students.add(receipt.getStudentId());
        }
        // The selection check comes before the network check, so an empty selection warns even
        // when offline.
        if (students.size() == 0) {
            Toast.makeText(this, "Please select atleast one student.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        request.add("StudentIds", students);
        ApiClientManager.getInstance(this).getMainClient().notifyDefaultersV2(SchoolAppHelper.getApiHeaders(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissIfShowing(DefaulterActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    // A successful HTTP reply shows the server's Message whatever its Status; the
                    // ticks are left as they were.
                    Toast.makeText(DefaulterActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DefaulterActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissIfShowing(DefaulterActivity.this);
                Toast.makeText(DefaulterActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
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
