package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.PreviousWarningCardAdminListAdapter;
import com.bridavo.dialog.CardFilterDialog;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.school.model.StudentWCard;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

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
        showUpToolbar("A".equalsIgnoreCase(cardType) ? "Appreciation Cards" : "Warning Cards");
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
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Id", -1);
        jsonObject.addProperty("StudentId", -1);
        jsonObject.addProperty("CardType", cardType);
        jsonObject.addProperty("ProcessedStatus", processedStatus);
        loadRows(ApiClientManager.getInstance(this).getMainClient().listAllStudentWCards(SchoolAppHelper.getApiHeaders(this), jsonObject),
                loaderDialog, "WarningCards", StudentWCard.class, cards -> {
                    adapter.clearCards();
                    adapter.addCards(cards);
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
