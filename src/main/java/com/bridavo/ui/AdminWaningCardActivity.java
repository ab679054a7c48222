package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.PreviousWarningCardAdminListAdapter;
import com.bridavo.dialog.CardFilterDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import app.school.model.StudentWCard;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Students' warning or appreciation cards for the admin; card_type "W" or "A" (warning when absent).
 * The fab filters them (CardFilterDialog: -1 all, 0 pending, 1 processed); a card opens its detail,
 * where the admin approves, rejects or deletes it.
 */
public class AdminWaningCardActivity extends BaseActivity {

    private String cardType = "";
    private int processedStatus = -1;
    private PreviousWarningCardAdminListAdapter adapter;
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
            cardType = extras.getString("bridavo.intent.extra.card_type", "");
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("A".equalsIgnoreCase(cardType) ? "Appreciation Cards" : "Warning Cards");
        }
        if (!"A".equalsIgnoreCase(cardType)) {
            cardType = "W";
        }
        loaderDialog = new LoaderDialog(this, "Please wait...");
        ((TextView) findViewById(R.id.empty_text)).setText("Record not found.");
        findViewById(R.id.edtSearch).setVisibility(View.GONE);
        findViewById(R.id.btnTestMarks).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new PreviousWarningCardAdminListAdapter((view, card) -> startActivityForResult(new Intent(this, WarningCardDetailActivity.class)
                .putExtra("bridavo.intent.extra.diary_item", card)
                .putExtra("bridavo.intent.extra.card_type", cardType)
                .putExtra("bridavo.intent.extra.CALL_FROM", "Admin Student"), 101));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.fab).setOnClickListener(v -> new CardFilterDialog(this, processedStatus, filterType -> {
            processedStatus = filterType;
            loadCards();
        }).show(getSupportFragmentManager(), ""));
        loadCards();
    }

    private void loadCards() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Id", -1);
        jsonObject.addProperty("StudentId", -1);
        jsonObject.addProperty("CardType", cardType);
        jsonObject.addProperty("ProcessedStatus", processedStatus);
        ApiClientManager.getInstance(this).getMainClient().listAllStudentWCards(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<StudentWCard> cards = new ArrayList<>();
                        if (!response.body().get("WarningCards").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("WarningCards");
                            for (int i = 0; i < array.size(); i++) {
                                cards.add(new Gson().fromJson(array.get(i), StudentWCard.class));
                            }
                        }
                        adapter.clearCards();
                        adapter.addCards(cards);
                        findViewById(R.id.relative_no_record).setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        Toast.makeText(AdminWaningCardActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AdminWaningCardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                loaderDialog.dismissIfShowing(AdminWaningCardActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(AdminWaningCardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                loaderDialog.dismissIfShowing(AdminWaningCardActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadCards();
        }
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
