/*
 * Serves three day summaries from one screen, chosen by the CALL_FROM extra: notices by default,
 * covered syllabus topics for Syllabus Summary, and planner entries for Diary Summary or Planner
 * Summary. isSyllabus and isDiary are checked in onCreate to pick the adapter, and again in
 * loadNotices and onResponse to pick the endpoint and the response array. The mode must therefore
 * stay the same for the activity's life. Tapping a notice opens ViewDetailsActivity with its
 * fields as extras; tapping a planner entry opens a DescriptionFragment with the entry's text.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.Fragment.PreviousNoticeFragment;
import com.bridavo.R;
import com.bridavo.adapter.AdminDiarySummaryAdapter;
import com.bridavo.adapter.AdminNoticeAdapter;
import com.bridavo.adapter.AdminSyllabusSummaryAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import app.school.model.DiaryEntry;
import app.school.model.NoticeItem;
import app.school.model.SyllabusEntry;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The notices sent on the date in DATE (today without it), as the notice summary of the admin's
 * dashboards and At a Glance; a tap opens the notice. CALL_FROM other than OnGlance titles the screen.
 * CALL_FROM "Syllabus Summary" lists the topics covered that day instead, "Diary Summary" and
 * "Planner Summary" the planner entries, whose full text a tap opens.
 */
public class AdminNoticeActivity extends BaseActivity implements AdminNoticeAdapter.NoticeClickListener {

    /**
     * Compared ignoring case against the mode names; an empty value selects the notice mode.
     */
    private String callFrom = "";
    /**
     * Held in yyyy-MM-dd and sent unchanged as Date to whichever of the three endpoints the mode
     * picks.
     */
    private String date = "";
    private AdminNoticeAdapter adapter;
    private AdminSyllabusSummaryAdapter syllabusAdapter;
    private AdminDiarySummaryAdapter diaryAdapter;
    private TextView emptyView;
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
            callFrom = extras.getString("bridavo.intent.extra.CALL_FROM", "");
            date = extras.getString("bridavo.intent.extra.DATE", "");
        }
        if (TextUtils.isEmpty(date)) {
            date = DateUtils.format("yyyy-MM-dd", Calendar.getInstance().getTimeInMillis());
        }
        // Empty or OnGlance callers get the title Notices; any other caller's CALL_FROM value
        // becomes the title, for example Syllabus Summary.
        showUpToolbar(TextUtils.isEmpty(callFrom) || callFrom.equalsIgnoreCase("OnGlance") ? "Notices" : callFrom);
        emptyView = findViewById(android.R.id.empty);
        // Kept hidden until a response arrives, so the empty message does not show while the first
        // load is still running.
        emptyView.setVisibility(View.GONE);
        adapter = new AdminNoticeAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // All three adapters are built, but only the one matching the mode is attached and filled.
        syllabusAdapter = new AdminSyllabusSummaryAdapter(null);
        diaryAdapter = new AdminDiarySummaryAdapter(new AdminDiarySummaryAdapter.OnDiaryClickListener() {
            @Override
            public void onItemClick(View v, DiaryEntry item, int position) {
                // A planner entry opens the fragment holder's DescriptionFragment, named class
                // (subject), with the entry's text as its description.
                startActivity(new Intent(AdminNoticeActivity.this, FragmentHolderActivity.class).putExtra("bridavo.intent.extra.frag_tag", "DescriptionFragment")
                        .putExtra("bridavo.intent.extra.name", item.getClassName() + " (" + item.getSubject() + ")").putExtra("bridavo.intent.extra.DESCRIPTION", item.getDiaryText()));
            }
        });
        // Syllabus is tested first; a CALL_FROM that matches neither summary mode falls through to
        // the notice adapter.
        recyclerView.setAdapter(isSyllabus() ? syllabusAdapter : isDiary() ? diaryAdapter : adapter);
        progressDialog = new LoaderDialog(this, "Please wait...");
        loadNotices();
    }

    private void loadNotices() {
        // Without a network nothing is sent and the loader stays closed, so the list is left
        // unchanged.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Date", date);
        // The endpoint is chosen in the same order as the adapter, so the rows that come back
        // match the adapter attached in onCreate.
        Call<JsonObject> call = isSyllabus() ? ApiClientManager.getInstance(this).getMainClient().syllabusSummary(SchoolAppHelper.getApiHeaders(this), jsonObject)
                : isDiary() ? ApiClientManager.getInstance(this).getMainClient().dairySummary(SchoolAppHelper.getApiHeaders(this), jsonObject)
                : ApiClientManager.getInstance(this).getMainClient().noticeSummaryWithSort(SchoolAppHelper.getApiHeaders(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // dismissDialog closes the loader only while the activity is alive and not
                // finishing, since the answer may arrive after the user has left.
                progressDialog.dismissDialog(AdminNoticeActivity.this);
                // Errors are checked in order: first an HTTP failure or empty body, then a Status
                // other than Success, whose Message is shown.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AdminNoticeActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(AdminNoticeActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else if (isSyllabus() || isDiary()) {
                    showSummary(response.body());
                } else {
                    // Notice mode reads the NoticeSummary array; each element is parsed with a
                    // plain Gson into a NoticeItem.
                    JsonArray rows = response.body().getAsJsonArray("NoticeSummary");
                    ArrayList<NoticeItem> notices = new ArrayList<>();
                    for (int i = 0; i < rows.size(); i++) notices.add(new Gson().fromJson(rows.get(i), NoticeItem.class));
                    adapter.clearNotices();
                    adapter.addNotices(notices);
                    // Set after each successful load, so a day with zero notices shows the empty
                    // text and a later non-empty load hides it again.
                    emptyView.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the loader closes the same guarded way and a generic
                // not-responding message is shown.
                progressDialog.dismissDialog(AdminNoticeActivity.this);
                Toast.makeText(AdminNoticeActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isSyllabus() {
        return callFrom.equalsIgnoreCase("Syllabus Summary");
    }

    private boolean isDiary() {
        return callFrom.equalsIgnoreCase("Diary Summary") || callFrom.equalsIgnoreCase("Planner Summary");
    }

    /** The day's covered topics (SyllabusSummary) or planner entries (DairySummary) of the summary modes. */
    private void showSummary(JsonObject body) {
        // The array name follows the mode: SyllabusSummary for topics, and DairySummary for both
        // planner modes.
        JsonArray rows = body.getAsJsonArray(isSyllabus() ? "SyllabusSummary" : "DairySummary");
        if (isSyllabus()) {
            ArrayList<SyllabusEntry> topics = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) topics.add(new Gson().fromJson(rows.get(i), SyllabusEntry.class));
            syllabusAdapter.clearSummaries();
            syllabusAdapter.addSummaries(topics);
        } else {
            ArrayList<DiaryEntry> entries = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) entries.add(new Gson().fromJson(rows.get(i), DiaryEntry.class));
            diaryAdapter.clearItems();
            diaryAdapter.addItems(entries);
        }
        // rows.size() serves both branches, because each branch adds one parsed item per row.
        emptyView.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNoticeClick(View view, NoticeItem item, int pos) {
        // The extras describe the notice to ViewDetailsActivity: TYPE NOTICE, CALL_FROM set to
        // PreviousNoticeFragment's simple name and is_admin true. The notice id goes under
        // WORK_ID, alongside the title, text, images, audience, comment flag and teacher id.
        Bundle bundle = new Bundle();
        bundle.putString("bridavo.intent.extra.TYPE", "NOTICE");
        bundle.putString(SchoolAppHelper.extraTitle, item.getTitle());
        bundle.putString("bridavo.intent.extra.DESCRIPTION", item.getDescription());
        bundle.putString("bridavo.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
        bundle.putParcelableArrayList("bridavo.intent.extra.IMAGES", item.getNoticeImages());
        bundle.putString("extra_entity_for", item.getForEntity());
        bundle.putBoolean("bridavo.intent.extra.enable_comment", item.isComment());
        bundle.putBoolean("bridavo.intent.extra.is_admin", true);
        bundle.putString("bridavo.intent.extra.TEACHER_ID", item.getTeacherId());
        bundle.putInt("bridavo.intent.extra.WORK_ID", item.getNoticeId());
        startActivity(new Intent(this, ViewDetailsActivity.class).putExtras(bundle));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
