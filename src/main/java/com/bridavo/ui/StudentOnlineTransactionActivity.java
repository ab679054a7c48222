/*
 * Lists a student's attempted PayU fee transactions for the admission number passed in the
 * launching intent, and lets a row be re-verified. onCreate binds the views, creates the loader
 * dialog and reads the admission number; setupRecyclerView then installs the adapter and makes the
 * first loadTransactions call. Tapping a row's reverify view posts that transaction's id and class
 * id, shows the server's message in a Snackbar and reloads the list once the Snackbar is
 * dismissed. Both requests use progressDialog and return with a toast when offline.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClientManager;

import app.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.StudentOnlineTransactionAdapter;

import java.util.ArrayList;

import app.gson.BooleanTypeAdapter;

import app.school.model.FeeTransaction;

import app.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;
import app.util.LoaderDialog;

public class StudentOnlineTransactionActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, which must happen before setupRecyclerView uses it.
     */
    @BindView(R.id.recyclerOnlineTransaction)
    RecyclerView recyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    /**
     * Created in setupRecyclerView before the first load, because every successful load clears it
     * and adds to it.
     */
    private StudentOnlineTransactionAdapter adapter;
    private LoaderDialog progressDialog;
    /**
     * Sent as AdmNo. It is "" until onCreate reads the extra, and if the extras lack that key,
     * getString yields null.
     */
    private String admissionNo = "";

    private void loadTransactions() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject parent = new JsonObject();
        parent.addProperty("DbCon", AppPreferences.getDbConnection(this));
        parent.addProperty("AdmNo", admissionNo);
        ApiClientManager.getInstance(this).getMainClient().getAllAttemptedPayUTransactions(SchoolAppHelper.getApiHeaders(this), parent).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx response or an empty body shows Retrofit's response message as a
                // toast.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // When the isJsonNull() check is true, the list and empty view are left untouched.
                        if (!response.body().get("PayUTransactions").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("PayUTransactions");
                            // Each array element is converted to FeeTransaction, with
                            // BooleanTypeAdapter registered for boolean fields.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<FeeTransaction> list = new ArrayList<>();
                            // An empty array shows the empty-text view and hides the list. The
                            // adapter's earlier rows are not cleared in this branch, only hidden.
                            if (array.size() > 0) {
                                for (int i = 0; i < array.size(); i++) {
                                    list.add(gson.fromJson(array.get(i).getAsJsonObject(), FeeTransaction.class));
                                }
                                recyclerView.removeAllViews();
                                // The adapter is cleared before the new rows are added, so a
                                // reload replaces the list instead of appending to it.
                                adapter.clearTransactions();
                                adapter.addTransactions(list);
                                mTxtEmpty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(StudentOnlineTransactionActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StudentOnlineTransactionActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) progressDialog.dismiss(StudentOnlineTransactionActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(StudentOnlineTransactionActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismiss(StudentOnlineTransactionActivity.this);
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new StudentOnlineTransactionAdapter(new StudentOnlineTransactionAdapter.OnTransactionClickListener() {
            @Override
            public void onTransactionClick(View view, FeeTransaction item, int position) {
                // The adapter reports which view inside the row was tapped. Only the txtReverify
                // view starts a re-verification.
                if (view.getId() == R.id.txtReverify) {
                    reverifyTransaction(item.getTransactionId(), item.getClassId());
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // The first load runs only after the adapter is attached, so a response always finds it
        // set.
        loadTransactions();
    }

    private void reverifyTransaction(int transactionId, int classId) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject parent = new JsonObject();
        parent.addProperty("DbCon", AppPreferences.getDbConnection(this));
        // The transaction id goes under the key "FeePaymenttransactionId", together with the class
        // id and db connection.
        parent.addProperty("FeePaymenttransactionId", transactionId);
        parent.addProperty("ClassId", classId);
        ApiClientManager.getInstance(this).getMainClient().verifyTransation(SchoolAppHelper.getApiHeaders(this), parent).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Snackbar snackbar;
                    // The list is reloaded once the message has been dismissed
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // mTxtEmpty is a view inside the layout, and Snackbar uses it to find a
                        // parent to attach to.
                        snackbar = Snackbar.make(mTxtEmpty, response.body().get("Message").getAsString(), Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                super.onDismissed(transientBottomBar, event);
                                loadTransactions();
                            }
                        });
                    } else {
                        snackbar = Snackbar.make(mTxtEmpty, response.body().get("Message").getAsString(), Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                super.onDismissed(transientBottomBar, event);
                                loadTransactions();
                            }
                        });
                    }
                    // Both outcomes show the server's Message and reload when dismissed. The
                    // dialog is dismissed just below, before that reload shows it again.
                    snackbar.show();
                } else {
                    Toast.makeText(StudentOnlineTransactionActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) progressDialog.dismiss(StudentOnlineTransactionActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(StudentOnlineTransactionActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismiss(StudentOnlineTransactionActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout resource this activity hands to BaseActivity through this override.
        return R.layout.activity_student_online_transaction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills recyclerView and mTxtEmpty from the activity's views, and setupRecyclerView below
        // depends on them.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Student Online Transactions");
        }

        // Must exist before setupRecyclerView, whose first loadTransactions call shows it.
        progressDialog = new LoaderDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            // The admission number arrives under the extra key "bridavo.intent.extra.name".
            admissionNo = getIntent().getExtras().getString("bridavo.intent.extra.name");
        }

        setupRecyclerView();
    }
}
