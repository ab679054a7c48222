/*
 * Lists today's summaries for the logged-in user. onCreate sets up the toolbar and the loader and
 * calls loadSummaries, which posts the stored connection, the current time, the entity and the id
 * to the day-summary endpoint. On a "Success" status the Summaries array goes to showSummaries,
 * which inflates one text row per entry into mainLayout. Every other outcome dismisses the loader
 * and shows a toast with the server message, the HTTP message or a not-responding text.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.Calendar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;

import app.network.NetworkUtils;

public class TodaySummaryActivity extends BaseActivity {

    @BindView(R.id.main_layout)
    LinearLayout mainLayout;

    /**
     * Shown before the request and dismissed in every callback branch.
     */
    private LoaderDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_summary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Today's Summary");
        }
        progressDialog = new LoaderDialog(this, "Please wait...");
        loadSummaries();
    }

    private void loadSummaries() {
        // Returns before the loader is shown, so there is nothing to dismiss on this path.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            // The device's current time, formatted as abbreviated month, two-digit day, four-digit
            // year and 12-hour time with an AM/PM marker.
            jsonObject.addProperty("Day", DateUtils.formatDate("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis()));
            jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(this));
            jsonObject.addProperty("Id", AppPreferences.getId(this));

            // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on
            // the main thread, so they can touch views.
            ApiClientManager.getInstance(this)
                    .getMainClient()
                    .getDaySummary(SchoolAppHelper.getApiHeaders(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // The status check ignores case, so "success" and "SUCCESS"
                                    // both count.
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        JsonArray summaries = response.body().getAsJsonArray("Summaries");
                                        // Rows are appended without clearing mainLayout;
                                        // loadSummaries runs once, from onCreate.
                                        showSummaries(summaries);
                                        if (progressDialog != null) progressDialog.dismissIfShowing(TodaySummaryActivity.this);
                                    } else {
                                        if (progressDialog != null) progressDialog.dismissIfShowing(TodaySummaryActivity.this);
                                        Toast.makeText(TodaySummaryActivity.this,
                                                response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // A successful HTTP code with an empty body still dismisses
                                    // the loader and shows the HTTP message.
                                    if (progressDialog != null) progressDialog.dismissIfShowing(TodaySummaryActivity.this);
                                    Toast.makeText(TodaySummaryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) progressDialog.dismissIfShowing(TodaySummaryActivity.this);
                                Toast.makeText(TodaySummaryActivity.this,
                                        response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null) progressDialog.dismissIfShowing(TodaySummaryActivity.this);
                            Toast.makeText(TodaySummaryActivity.this,
                                    TodaySummaryActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });

        } catch (Exception ex) {
            // Catches only errors raised while building or enqueuing the request; the callbacks
            // run later, outside this try.
            ex.printStackTrace();
        }
    }

    /**
     * An empty array adds no rows; each entry must be an object with a string SummaryText.
     */
    private void showSummaries(JsonArray summaries) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (summaries.size() > 0) {
            for (int i = 0; i < summaries.size(); i++) {
                JsonObject summary = summaries.get(i).getAsJsonObject();
                // Inflating against mainLayout without attaching gives the row the parent's layout
                // params; it is added explicitly afterwards.
                View view = inflater.inflate(R.layout.daily_summary_layout, mainLayout, false);
                ((TextView) view.findViewById(R.id.txtSummary)).setText(summary.get("SummaryText").getAsString());
                mainLayout.addView(view);
            }
        }
    }
}
