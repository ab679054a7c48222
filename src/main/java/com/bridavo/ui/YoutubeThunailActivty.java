/*
 * Fetches a class's subject videos from a remote API and lists them in a vertical RecyclerView,
 * switching to a "no record" layout when none come back. onCreate binds the views, tints the
 * empty-state image and creates the adapter and loader dialog. It then reads the title and the
 * subject and class ids from the intent extras. If the network is connected, it shows the dialog
 * and calls loadSubjectVideos. The asynchronous callback either fills the adapter or shows a
 * toast, and both callback paths dismiss the dialog. onDestroy dismisses it as well, in case the
 * activity closes before a reply.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.YouTubeThumbnailAdapter;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.gson.BooleanTypeAdapter;
import app.school.model.VideoLesson;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

public class YoutubeThunailActivty extends BaseActivity {

    @BindView(R.id.image_no_record) ImageView mImgHW;
    @BindView(R.id.empty_text) TextView mTxtEmpty;
    @BindView(R.id.headerbar) LinearLayout layoutHeader;
    @BindView(R.id.recyclerPreviousWork) RecyclerView mRecyclerView;
    /**
     * Created in onCreate before the request starts, so the response callback can always add items
     * to it.
     */
    private YouTubeThumbnailAdapter adapter;
    private LoaderDialog loaderDialog;
    /**
     * Looked up with findViewById rather than bound, and assigned before the request is sent.
     */
    private RelativeLayout noRecordLayout;

    private String subjectId;
    private String classId;

    /**
     * Sends DbCon, ClassId and SubjectId as a JSON body, so classId and subjectId must already be
     * read from the intent. A null id becomes a JSON null property.
     */
    private void loadSubjectVideos() {
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("ClassId", classId);
        params.addProperty("SubjectId", subjectId);

        // onResponse receives the response, onFailure the failure
        ApiClientManager.getInstance(this)
                .getMainClient()
                .getStandardVideos(SchoolAppHelper.getApiHeaders(this), params)
                .enqueue(new Callback<JsonObject>() {
                    @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Status is compared case-insensitively, so "success" and "SUCCESS"
                            // both take this branch.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // When SubjectsVideos is JSON null, neither the list nor the
                                // no-record layout is changed.
                                if (!response.body().get("SubjectsVideos").isJsonNull()) {
                                    JsonArray arrSubjectsVideos = response.body().getAsJsonArray("SubjectsVideos");
                                    // The BooleanTypeAdapter is registered for primitive boolean,
                                    // so it handles the boolean fields of VideoLesson.
                                    // serializeNulls affects only serialization, not this parsing.
                                    Gson gson =  new GsonBuilder()
                                            .serializeNulls()
                                            .registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter())
                                            .create();
                                    // Only the first subject entry is used. For example,
                                    // [{Videos:[a,b]},{Videos:[c]}] shows a and b and ignores c.
                                    if (arrSubjectsVideos.size() > 0
                                            && !arrSubjectsVideos.get(0).getAsJsonObject().get("Videos").isJsonNull()) {
                                        JsonArray videos =
                                                arrSubjectsVideos.get(0).getAsJsonObject().get("Videos").getAsJsonArray();
                                        ArrayList<VideoLesson> videoList = new ArrayList<>();
                                        // An empty Videos array shows the no-record layout, the
                                        // same as a missing first entry.
                                        if (videos.size() > 0) {
                                            for (int i = 0; i < videos.size(); i++) {
                                                JsonObject json = videos.get(i).getAsJsonObject();
                                                VideoLesson lesson = gson.fromJson(json, VideoLesson.class);
                                                videoList.add(lesson);
                                            }
                                            adapter.addItems(videoList);
                                            adapter.notifyDataSetChanged();
                                            noRecordLayout.setVisibility(View.GONE);
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                        } else {
                                            noRecordLayout.setVisibility(View.VISIBLE);
                                            mRecyclerView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        noRecordLayout.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // A reply whose Status is not "Success" shows the server's Message
                                // text.
                                Toast.makeText(YoutubeThunailActivty.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // An HTTP error or an empty body shows Retrofit's HTTP status message.
                            Toast.makeText(YoutubeThunailActivty.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Reached on every response path, so the loader closes whatever the
                        // outcome.
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(YoutubeThunailActivty.this);
                        }
                    }

                    // Called on network failure or when the reply cannot be converted. The user
                    // sees a generic not-responding message.
                    @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(
                        YoutubeThunailActivty.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
                            .show();
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(YoutubeThunailActivty.this);
                        }
                    }
                });
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_list;
    }


    @SuppressLint("SetTextI18n") @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (shouldShowHomeButton()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this,R.drawable.ic_up));
        }
        noRecordLayout = (RelativeLayout) findViewById(R.id.relative_no_record);
        // newDrawable().mutate() gives this view its own drawable state, so the tint below does
        // not change other places that use the same video drawable.
        Drawable mDrawable =
                ContextCompat.getDrawable(this,R.drawable.video).getConstantState().newDrawable()
                        .mutate();
        // MULTIPLY scales each pixel's colour by the green, so white areas turn green and dark
        // areas stay dark.
        mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#27ae60"),
                PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(mDrawable);
        mTxtEmpty.setText("Video not found.");
        layoutHeader.setVisibility(View.VISIBLE);

        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout.
        mRecyclerView.setHasFixedSize(true);

        adapter = new YouTubeThumbnailAdapter(
                YoutubeThunailActivty.this,
                new YouTubeThumbnailAdapter.OnThumbnailClickListener() {
                    @Override public void onItemClick(View view, VideoLesson video, int position) {
                    }
                });
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Created before the request is sent, so both callbacks and onDestroy can dismiss it.
        loaderDialog = new LoaderDialog(this, "Please wait...");
        if (getIntent().getExtras() != null) {
            String title =
                    getIntent().getExtras().getString("bridavo.intent.extra.SUBJECT");
            if (shouldShowHomeButton()) {
                getSupportActionBar().setTitle(
                        SchoolAppHelper.capitalize(title + " Videos"));
            }
            subjectId = getIntent().getExtras().getString("bridavo.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("bridavo.intent.extra.CLASS_ID");
        }

        // Without a connection no request is sent, and the list and no-record layout keep their
        // layout defaults.
        if (NetworkUtils.isConnected(this)) {
            loaderDialog.show();
            loadSubjectVideos();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the loader if the activity is destroyed while a request is still pending.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (loaderDialog != null) {
            loaderDialog.dismissIfShowing(YoutubeThunailActivty.this);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
