/*
 * Shows a paged list of notices for the signed-in user and opens a detail screen when one is
 * tapped. Each request asks for a chunk of 20 starting at chunkStart. chunkStart and
 * hasMoreRecords are shared paging state. onCreateView resets both and starts the first load. The
 * scroll listener loads only while hasMoreRecords is true and clears it first, so one request runs
 * at a time, and the response handler sets it again. The pending call is kept so that
 * onDestroyView can cancel it.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.bridavo.R;
import com.bridavo.adapter.PreviousNoticeAdapter;
import com.bridavo.ui.ViewDetailsActivity;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.Notice;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.EndlessScrollListener;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import androidx.core.content.ContextCompat;

public class NoticeForMeListFragment extends BaseFragment {
    private Context context;
    /**
     * -1 requests the first chunk. After a non-empty response it holds the id of the last notice
     * received, sent as ChunkStart next time. It also tells the handler whether an empty result
     * means the list has no notices at all.
     */
    private int chunkStart = -1;
    /**
     * Doubles as an in-flight gate: it is false while a request is pending, and it stays false
     * once an empty chunk shows that nothing more is to come.
     */
    private boolean hasMoreRecords = true;

    private LoaderDialog progressDialog;
    /**
     * Only the most recent call is kept; it is enough because the gate allows a single request at
     * a time.
     */
    private Call<JsonObject> noticesCall;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.imgHW)
    ImageView mImgHW;
    @BindView(R.id.text)
    TextView mTxtEmpty;

    @BindView(R.id.layoutNoRecord)
    RelativeLayout mLayoutNoRecord;
    private PreviousNoticeAdapter noticeAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);

        mRecyclerView.setHasFixedSize(true);
        // A tap copies the notice's fields into extras and opens ViewDetailsActivity with them.
        noticeAdapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.OnNoticeClickListener() {
            @Override
            public void onItemClick(View view, Notice noticeItem, int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("bridavo.intent.extra.TYPE", "NOTICE");
                bundle.putString(SchoolAppHelper.extraTitle, noticeItem.getTitle());
                // Both dates are stored as "MM/dd/yyyy", possibly wrapped in quotes; the quotes
                // are stripped and the dates are reformatted as "MMM dd, yyyy". Any exception
                // skips the rest of this block, so an unparsable NoticeDateTime also drops
                // SELECTED_DATE. The extras after the catch are still added.
                try {
                    if (!TextUtils.isEmpty(noticeItem.getNoticeDateTime())) {
                        bundle.putString("bridavo.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", noticeItem.getNoticeDateTime().replace("\"", "")).getTime()));
                    }
                    bundle.putString("bridavo.intent.extra.SELECTED_DATE", DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", noticeItem.getNoticeCreationDate().replace("\"", "")).getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putString("bridavo.intent.extra.DESCRIPTION", noticeItem.getDescription());
                bundle.putString("bridavo.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                bundle.putParcelableArrayList("bridavo.intent.extra.IMAGES", noticeItem.getNoticeImages());
                bundle.putString("extra_entity_for", noticeItem.getEntityFor());
                bundle.putBoolean("bridavo.intent.extra.enable_comment", noticeItem.isComment());
                bundle.putBoolean("bridavo.intent.extra.is_delete", true);
                bundle.putBoolean("bridavo.intent.extra.APPROVAL_STATUS", false);
                bundle.putParcelableArrayList(SchoolAppHelper.extraArray, noticeItem.getEntities());
                bundle.putString("extra_entity_for", noticeItem.getEntityFor());
                // The notice id lets the detail screen refer back to this notice.
                bundle.putInt("bridavo.intent.extra.WORK_ID", noticeItem.getNoticeId());
                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(bundle));

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(noticeAdapter);

        // onLoadMore clears the gate before loading, so repeated calls while a chunk is in flight
        // do nothing.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemCount) {
                if (hasMoreRecords) {
                    hasMoreRecords = false;
                    loadNotices();
                }

            }
        });
        // Copying and mutating the drawable applies the tint to this image only, not to other
        // users of the same resource.
        Drawable umbrellaDrawable = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState()
                .newDrawable().mutate();
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY);
        umbrellaDrawable.setColorFilter(porterDuffColorFilter);
        mImgHW.setBackground(umbrellaDrawable);
        mTxtEmpty.setText("Notice not found.");
        // Created before the first loadNotices, which shows it.
        progressDialog = new LoaderDialog(context, "Please wait...");

        // The fragment instance can outlive its view, so the paging state is reset whenever the
        // view is rebuilt and the list refills from the first chunk.
        chunkStart = -1;
        hasMoreRecords = true;
        loadNotices();

        return view;
    }

    private void loadNotices() {
        // onLoadMore had cleared the gate, so it is reopened here to let a later scroll retry.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            hasMoreRecords = true;
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", AppPreferences.getDbConnection(context));
        object.addProperty("UserId", AppPreferences.getUserId(context));
        object.addProperty("ChunkSize", 20);
        // -1 on the first call, then the last notice id of the previous chunk.
        object.addProperty("ChunkStart", chunkStart);

        Call<JsonObject> call = ApiClientManager.getInstance(context).getMainClient().getRelevantNotices(
                SchoolAppHelper.getApiHeaders(getActivity()), object);
        noticesCall = call;
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("ShowNotices").isJsonNull()) {
                            JsonArray noticesArray = response.body().getAsJsonArray("ShowNotices");
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Notice> listNotices = new ArrayList<>();
                            if (noticesArray.size() > 0) {
                                for (int i = 0; i < noticesArray.size(); i++) {
                                    // BooleanTypeAdapter is registered for boolean fields of
                                    // Notice.
                                    Notice model = gson.fromJson(noticesArray.get(i).getAsJsonObject(), Notice.class);
                                    listNotices.add(model);

                                    if (chunkStart == -1 && noticesArray.size() < 10) {
                                        hasMoreRecords = false;
                                    } else {
                                        hasMoreRecords = true;
                                    }
                                    // The last item's id is where the next chunk starts
                                    if (i == noticesArray.size() - 1) {
                                        chunkStart = model.getNoticeId();

                                    }
                                }
                                // The chunk is appended after any notices already shown.
                                noticeAdapter.addItems(listNotices);
                                noticeAdapter.notifyDataSetChanged();
                            } else {
                                // An empty chunk ends paging. If it is the first chunk, the
                                // empty-state layout replaces the list.
                                hasMoreRecords = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }

                        }
                    } else {
                        // A non-success status reopens the gate so the next scroll can retry the
                        // same chunkStart.
                        hasMoreRecords = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hasMoreRecords = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Cancelled calls come only from onDestroyView; returning skips the toast and
                // leaves the gate closed.
                if (call.isCanceled())
                    return;
                hasMoreRecords = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(context);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling makes the pending callback end in onFailure with isCanceled true, where it
        // returns early.
        if (noticesCall != null)
            noticesCall.cancel();
        if (progressDialog != null)
            progressDialog.dismissIfShowing(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host once the fragment leaves it.
        context = null;
    }

}
