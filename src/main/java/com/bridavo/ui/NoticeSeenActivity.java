/*
 * Fetches and lists who has seen a notice or a video. onCreate reads the item id, class id and
 * CALL_FROM from the extras, attaches a NoticeVideoSeenAdapter to the shared list layout and
 * starts loadSeenList. loadSeenList picks the video or notice endpoint and response key from
 * CALL_FROM, parses each row as NoticeRead and hands the list to the adapter. The request runs
 * once per creation; a loader dialog covers it.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.NoticeVideoSeenAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import app.school.model.NoticeRead;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Who has seen a notice or a video (ID; CALL_FROM "Video" for a video, with CLASS_ID its class):
 * a label row per recipient group, then its members with the time each one saw it.
 */
public class NoticeSeenActivity extends BaseActivity {

    /**
     * -1 is sent as is when the extra is missing; no check guards against it.
     */
    private int itemId = -1;
    private int classId = -1;
    /**
     * Only a case-insensitive "Video" means a video; any other value, including empty, means a
     * notice.
     */
    private String callFrom = "";
    private NoticeVideoSeenAdapter adapter;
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
            itemId = extras.getInt("bridavo.intent.extra.ID", -1);
            classId = extras.getInt("bridavo.intent.extra.CLASS_ID", -1);
            callFrom = extras.getString("bridavo.intent.extra.CALL_FROM", "");
        }
        showUpToolbar("Seen By");
        // The empty view stays hidden until a successful response shows whether there are rows.
        findViewById(android.R.id.empty).setVisibility(View.GONE);
        adapter = new NoticeVideoSeenAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        progressDialog = new LoaderDialog(this, "Please wait...");
        loadSeenList();
    }

    private void loadSeenList() {
        // With no network the loader is never shown and the list stays empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // Final so the response callback can use the same choice to pick the array key.
        final boolean video = "Video".equalsIgnoreCase(callFrom);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        Call<JsonObject> call;
        // A video request also sends ClassId; a notice request sends only NoticeId.
        if (video) {
            jsonObject.addProperty("VideoId", itemId);
            jsonObject.addProperty("ClassId", classId);
            call = ApiClientManager.getInstance(this).getMainClient().videoSeenList(SchoolAppHelper.getApiHeaders(this), jsonObject);
        } else {
            jsonObject.addProperty("NoticeId", itemId);
            call = ApiClientManager.getInstance(this).getMainClient().noticeSeenList(SchoolAppHelper.getApiHeaders(this), jsonObject);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The loader is dismissed before any outcome is handled, so every path closes it.
                progressDialog.dismissDialog(NoticeSeenActivity.this);
                // An HTTP error or an empty body shows the HTTP status message.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(NoticeSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(NoticeSeenActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    // The key mirrors the endpoint: VideoSeenList for videos, NoticeSeenList for
                    // notices.
                    JsonArray rows = response.body().getAsJsonArray(video ? "VideoSeenList" : "NoticeSeenList");
                    ArrayList<NoticeRead> seen = new ArrayList<>();
                    // Each row is mapped straight onto NoticeRead by Gson with default settings.
                    for (int i = 0; i < rows.size(); i++) seen.add(new Gson().fromJson(rows.get(i), NoticeRead.class));
                    // The list is only loaded from onCreate, so adding without clearing never
                    // duplicates rows.
                    adapter.addItems(seen);
                    // No rows shows the empty view; otherwise it stays hidden.
                    findViewById(android.R.id.empty).setVisibility(seen.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissDialog(NoticeSeenActivity.this);
                // Any transport failure shows the generic not-responding message.
                Toast.makeText(NoticeSeenActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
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
