/*
 * Shows a paged list of notices for the logged-in user, fetched from the server, and opens a
 * details screen when one is tapped. onCreateView binds the views, builds the RecyclerView with
 * its adapter and endless scroll listener, then requests the first page; onLoadMore requests later
 * pages. hasMorePages and lastWorkId hold the shared paging state. The scroll listener clears
 * hasMorePages before each request. NoticeCallback sets it again and moves lastWorkId to the last
 * notice received, which the next request sends as ChunkStart. context exists only between
 * onAttach and onDetach.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClientManager;

import app.base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.bridavo.R;
import com.bridavo.adapter.PreviousNoticeAdapter;
import com.bridavo.ui.ViewDetailsActivity;

import java.util.ArrayList;

import app.gson.BooleanTypeAdapter;

import app.school.model.Notice;

import app.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.EndlessScrollListener;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

public class MyNoticeListFragment extends BaseFragment {
    /**
     * Set in onAttach and null after onDetach. onFailure returns early when it is null.
     */
    private Context context;
    /**
     * True when another page may be requested. It also guards against parallel requests, because
     * onLoadMore clears it before calling loadNotices.
     */
    private boolean hasMorePages = true;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    /**
     * Id of the last notice received, or -1 before any page has arrived. It is sent as ChunkStart,
     * and -1 also marks "still on the first page" in the empty-page and short-page checks.
     */
    private int lastWorkId = -1;
    private PreviousNoticeAdapter noticeAdapter;
    private LoaderDialog progressDialog;

    /**
     * Turns one server page into Notice objects, appends them to the adapter and updates the
     * paging state. Each onResponse path ends by dismissing the progress dialog.
     */
    class NoticeCallback implements Callback<JsonObject> {
        NoticeCallback() {
        }

        @Override // retrofit2.Callback
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // A failed HTTP response or an empty body shows only the transport message and lets
            // a later scroll request the page again.
            if (!response.isSuccessful() || response.body() == null) {
                MyNoticeListFragment.this.hasMorePages = true;
                Toast.makeText(MyNoticeListFragment.this.context, response.message(), Toast.LENGTH_SHORT).show();
            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                // A JSON null ShowNotices changes neither the list nor the flag. If the request
                // came from scrolling, hasMorePages stays false and paging stops.
                if (!response.body().get("ShowNotices").isJsonNull()) {
                    JsonArray noticesArray = response.body().getAsJsonArray("ShowNotices");
                    // Registers BooleanTypeAdapter for primitive boolean fields, so Notice flags
                    // are read through it and not through Gson's default boolean handling.
                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                    ArrayList<Notice> arrayList = new ArrayList<>();
                    if (noticesArray.size() > 0) {
                        for (int i = 0; i < noticesArray.size(); i++) {
                            Notice notice = gson.fromJson(noticesArray.get(i).getAsJsonObject(), Notice.class);
                            arrayList.add(notice);
                            // a short first page means there is nothing more to load
                            if (MyNoticeListFragment.this.lastWorkId == -1 && noticesArray.size() < 10) {
                                MyNoticeListFragment.this.hasMorePages = false;
                            } else {
                                MyNoticeListFragment.this.hasMorePages = true;
                            }
                            // Only the last element's id is kept, so the order the server returns
                            // decides where the next page starts.
                            if (i == noticesArray.size() - 1) {
                                MyNoticeListFragment.this.lastWorkId = notice.getNoticeId();
                            }
                        }
                        MyNoticeListFragment.this.noticeAdapter.addItems(arrayList);
                        MyNoticeListFragment.this.noticeAdapter.notifyDataSetChanged();
                    } else {
                        // An empty array ends paging. The empty-state layout replaces the list
                        // only when nothing was loaded before, so an empty later page leaves the
                        // existing rows visible.
                        MyNoticeListFragment.this.hasMorePages = false;
                        if (MyNoticeListFragment.this.lastWorkId == -1) {
                            MyNoticeListFragment.this.mLayoutNoRecord.setVisibility(View.VISIBLE);
                            MyNoticeListFragment.this.mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // The server answered with a Status other than Success. Its Message is shown, and
                // paging is re-enabled so that scrolling can retry.
                MyNoticeListFragment.this.hasMorePages = true;
                Toast.makeText(MyNoticeListFragment.this.context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            }
            if (MyNoticeListFragment.this.progressDialog != null) {
                MyNoticeListFragment.this.progressDialog.dismissIfShowing(MyNoticeListFragment.this.context);
            }
        }

        @Override // retrofit2.Callback
        public void onFailure(Call<JsonObject> call, Throwable t) {
            // Re-enabled before the context check, so a retry by scrolling stays possible even
            // when the toast is skipped.
            MyNoticeListFragment.this.hasMorePages = true;
            if (MyNoticeListFragment.this.context == null) {
                return;
            }
            Toast.makeText(MyNoticeListFragment.this.context, MyNoticeListFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            if (MyNoticeListFragment.this.progressDialog != null) {
                MyNoticeListFragment.this.progressDialog.dismissIfShowing(MyNoticeListFragment.this.context);
            }
        }
    }

    /**
     * Packs the tapped notice into extras for ViewDetailsActivity and converts its dates for
     * display.
     */
    class NoticeClickListener implements PreviousNoticeAdapter.OnNoticeClickListener {
        NoticeClickListener() {
        }

        @Override // com.bridavo.adapter.PreviousNoticeAdapter.OnNoticeClickListener
        public void onItemClick(View view, Notice notice, int position) {
            Bundle bundle = new Bundle();
            bundle.putString("bridavo.intent.extra.TYPE", "NOTICE");
            bundle.putString(SchoolAppHelper.extraTitle, notice.getTitle());
            // Both dates arrive as MM/dd/yyyy text, possibly wrapped in quote characters, and are
            // shown as MMM dd, yyyy. A parse failure is only logged, and the extras after this
            // block are still added. If the notice date fails, the creation date is skipped as
            // well.
            try {
                if (!TextUtils.isEmpty(notice.getNoticeDateTime())) {
                    bundle.putString("bridavo.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeDateTime().replace("\"", "")).getTime()));
                }
                // Unlike the notice date, the creation date has no empty check. A missing or
                // malformed value lands in the catch, and SELECTED_DATE is left out.
                bundle.putString("bridavo.intent.extra.SELECTED_DATE", DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeCreationDate().replace("\"", "")).getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putString("bridavo.intent.extra.DESCRIPTION", notice.getDescription());
            // The caller tag is PreviousNoticeFragment's simple name, not this class's, so the
            // details screen receives the same tag as when opened from that fragment.
            bundle.putString("bridavo.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
            bundle.putParcelableArrayList("bridavo.intent.extra.IMAGES", notice.getNoticeImages());
            bundle.putInt("bridavo.intent.extra.WORK_ID", notice.getNoticeId());
            bundle.putParcelableArrayList(SchoolAppHelper.extraArray, notice.getEntities());
            bundle.putString("extra_entity_for", notice.getEntityFor());
            bundle.putBoolean("bridavo.intent.extra.enable_comment", notice.isComment());
            bundle.putBoolean("bridavo.intent.extra.enable_is_seen_hide", false);
            MyNoticeListFragment.this.startActivity(new Intent(MyNoticeListFragment.this.context, ViewDetailsActivity.class).putExtras(bundle));
        }
    }

    class NoticeScrollListener extends EndlessScrollListener {
        NoticeScrollListener(LinearLayoutManager linearLayoutManager) {
            super(linearLayoutManager);
        }

        @Override // app.util.EndlessScrollListener
        public void onLoadMore(int page, int totalItemsCount) {
            // Clearing the flag before the request means further scroll events cannot send a
            // duplicate request. A successful, non-empty page or a failed request sets it back
            // to true.
            if (MyNoticeListFragment.this.hasMorePages) {
                MyNoticeListFragment.this.hasMorePages = false;
                MyNoticeListFragment.this.loadNotices();
            }
        }
    }

    /**
     * Builds the paging request from stored login values and lastWorkId, then sends it
     * asynchronously. The result arrives in NoticeCallback.
     */
    private void loadNotices() {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            this.progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this.context));
            jsonObject.addProperty("Id", AppPreferences.getId(this.context));
            jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this.context));
            // Asks for chunks of 20, with ChunkStart set to lastWorkId, which is -1 on the first
            // request.
            jsonObject.addProperty("ChunkSize", 20);
            jsonObject.addProperty("ChunkStart", this.lastWorkId);
            jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(this.context));
            jsonObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(this.context));
            ApiClientManager.getInstance(this.context).getMainClient().getRelevantNotices(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new NoticeCallback());
        } else {
            // Without a network nothing is sent and no dialog is shown. The flag is restored so
            // that a later scroll can try again.
            this.hasMorePages = true;
        }
    }

    /**
     * Uses mRecyclerView and this.context, so it must run after the views are bound and after
     * onAttach. The scroll listener gets the same LinearLayoutManager that lays out the list.
     */
    private void setupRecyclerView() {
        this.mRecyclerView.setHasFixedSize(true);
        this.noticeAdapter = new PreviousNoticeAdapter(this.context, new NoticeClickListener());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        this.mRecyclerView.setAdapter(this.noticeAdapter);
        this.mRecyclerView.addOnScrollListener(new NoticeScrollListener(linearLayoutManager));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(rootView);
        setupRecyclerView();
        // Copying through getConstantState().newDrawable().mutate() gives this view its own
        // drawable, so the tint below does not spread to other places that load the same resource.
        Drawable noticeIcon = androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.notice).getConstantState().newDrawable().mutate();
        noticeIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        this.mImgHW.setBackground(noticeIcon);
        this.mTxtEmpty.setText("Notice not found.");
        // Created before loadNotices, which calls show on it without a null check.
        this.progressDialog = new LoaderDialog(this.context, "Please wait...");
        // The first page is requested directly, not through onLoadMore, so hasMorePages is still
        // true at this point.
        loadNotices();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so that a dialog still showing for an unanswered request does not outlive
        // the fragment's view.
        if (this.progressDialog != null) {
            this.progressDialog.dismissIfShowing(this.context);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks for a request still in flight can arrive after this. onFailure checks for the
        // null context.
        this.context = null;
    }
}
