package com.bridavo.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.MyDirectTransferAdapter;
import com.bridavo.dialog.DirectTransferFilterDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.gson.BooleanTypeAdapter;
import app.network.NetworkUtils;
import app.school.model.FeePaymentRequest;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Direct (bank) fee payments of all parents, filtered by approval status through
 * DirectTransferFilterDialog (-1 all, 0 pending, 1 approved, 2 rejected).
 */
public class AllDirectPaymentListingActivity extends BaseActivity {
    private MyDirectTransferAdapter adapter;
    private LoaderDialog progressDialog;
    private TextView mTxtEmpty;
    private int filter = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_direct_payment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUpToolbar("Direct Payments");
        progressDialog = new LoaderDialog(this, "Please wait...");
        mTxtEmpty = findViewById(android.R.id.empty);
        adapter = new MyDirectTransferAdapter(new MyDirectTransferAdapter.DirectTransferClickListener() {
            @Override
            public void onTransferClick(View view, FeePaymentRequest transfer, int position) {
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadTransfers();
    }

    private void loadTransfers() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        adapter.clear();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        request.addProperty("ApprovalStatus", filter);
        ApiClientManager.getInstance(this).getMainClient().listDirectTransfers(SchoolAppHelper.getApiHeaders(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissIfShowing(AllDirectPaymentListingActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AllDirectPaymentListingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    JsonArray array = response.body().getAsJsonArray("DirectTransfers");
                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                    ArrayList<FeePaymentRequest> transfers = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        transfers.add(gson.fromJson(array.get(i), FeePaymentRequest.class));
                    }
                    adapter.addTransfers(transfers);
                    mTxtEmpty.setText("No direct payments.");
                    mTxtEmpty.setVisibility(transfers.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(AllDirectPaymentListingActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissIfShowing(AllDirectPaymentListingActivity.this);
                Toast.makeText(AllDirectPaymentListingActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, "Filter").setIcon(R.drawable.ic_filter).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == 1) {
            new DirectTransferFilterDialog(this, filter, new DirectTransferFilterDialog.FilterSelectionListener() {
                @Override
                public void onFilterSelected(int selected) {
                    filter = selected;
                    loadTransfers();
                }
            }).show(getSupportFragmentManager(), "");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
