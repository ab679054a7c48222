/*
 * loadClasses fetches each class's term status from listClassTermDone. It fills both the adapter
 * and termIds from the same ClassTerms array, so termIds must be refilled whenever the rows
 * change. A row's menu either sends that row to declareResult or opens its detail, and both read
 * the row's term back from termIds. Both server calls start from the logged-in parameters built by
 * request(), and each checks Status for "Success" before using the body.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.TestTermAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import app.school.model.ClassStatus;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The school's terms and their tests, opened from the settings: per class whether the term's marks
 * are uploaded and its result declared; a row's menu declares the result.
 */
public class TermsTestActivity extends BaseActivity {

    private TestTermAdapter adapter;
    private LoaderDialog progressDialog;
    /** The term of each listed row (ClassStatus does not keep it). */
    private final Map<ClassStatus, Integer> termIds = new HashMap<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUpToolbar("Terms");
        findViewById(R.id.edtSearch).setVisibility(View.GONE);
        findViewById(android.R.id.empty).setVisibility(View.GONE);
        // One loader, shown only while the class list loads; declareResult does not show it.
        progressDialog = new LoaderDialog(this, "Please wait...");
        adapter = new TestTermAdapter(this, new TestTermAdapter.TestTermItemClickListener() {
            @Override
            public void onItemClick(View view, ClassStatus classData, int id) {
                // Menu item 3 declares the row's result. A click counts only when it comes from
                // the row's dot button, so an id of 3 from any other view of the row does nothing.
                if (id == 3 && view.getId() == R.id.btn_dot) declareResult(classData);
                // the row menu's "Detail": the class's subjects and whether each has the term's test
                if (id == 1 && view.getId() == R.id.btn_dot) startActivity(new Intent(TermsTestActivity.this, TermTestDetailActivity.class)
                        .putExtra("bridavo.intent.extra.diary_item", classData).putExtra("bridavo.intent.extra.ID", (int) termIds.get(classData)));
            }
        });
        RecyclerView list = findViewById(R.id.recyclerPreviousWork);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        loadClasses();
    }

    /**
     * Builds the parameters every call here starts with: the stored database connection, the
     * logged-in entity and its id. Each call returns a new object.
     */
    private JsonObject request() {
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("Entity", AppPreferences.getLoggedEntity(this));
        params.addProperty("EntityId", AppPreferences.getLoggedEntityId(this));
        return params;
    }

    private void loadClasses() {
        // When offline, nothing is requested and the list keeps whatever it showed before.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        ApiClientManager.getInstance(this).getMainClient().listClassTermDone(SchoolAppHelper.getApiHeaders(this), request()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissIfShowing(TermsTestActivity.this);
                if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    JsonArray rows = response.body().getAsJsonArray("ClassTerms");
                    List<ClassStatus> classes = new Gson().fromJson(rows, new TypeToken<List<ClassStatus>>() {
                    }.getType());
                    // Cleared before refilling, so the map holds only the rows now listed.
                    termIds.clear();
                    // Gson parses the array in order, so classes[i] comes from rows[i]. Each row's
                    // TermId is read from the raw JSON, and a row without one maps to -1: for rows
                    // [{TermId:4},{}] the map gets 4 and -1.
                    for (int i = 0; i < classes.size(); i++) termIds.put(classes.get(i), rows.get(i).getAsJsonObject().has("TermId") ? rows.get(i).getAsJsonObject().get("TermId").getAsInt() : -1);
                    adapter.clearItems();
                    adapter.addItems(classes);
                    // The empty view, hidden in onCreate, appears only when the server returns no
                    // rows.
                    findViewById(android.R.id.empty).setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // A body whose Status is not "Success" supplies its Message; with no body, the
                    // HTTP status message is shown.
                    Toast.makeText(TermsTestActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The loader is dismissed on failure too, so it never stays up after the call
                // ends.
                progressDialog.dismissIfShowing(TermsTestActivity.this);
                Toast.makeText(TermsTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void declareResult(final ClassStatus classData) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // request() returns a fresh object, so the class and term added here do not leak into
        // later calls.
        JsonObject params = request();
        params.addProperty("ClassName", classData.getClassName());
        // A row listed without a term (-1) sends no TermId.
        if (termIds.get(classData) != -1) params.addProperty("TermId", termIds.get(classData));
        ApiClientManager.getInstance(this).getMainClient().markClassTermResultDeclared(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An HTTP error or an empty body shows nothing at all.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Only the local row is marked declared and redrawn; the list is not
                        // reloaded from the server. The server's Message is shown whether or not
                        // Status was "Success".
                        classData.setReportDone(true);
                        adapter.notifyDataSetChanged();
                    }
                    Toast.makeText(TermsTestActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(TermsTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; other items go to BaseActivity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
