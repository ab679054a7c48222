/*
 * Shows a searchable list of training videos from the master API, and opens a tapped video in a
 * YouTube app or, if none is installed, through its web link. onCreate binds the views, builds the
 * adapter and its click handler, and wires two search listeners. It then calls loadVideos, which
 * replaces videoList and fills the adapter when the response arrives. Both search paths filter
 * videoList by a case-insensitive title substring and rebuild the adapter's items from the
 * matches, so they find nothing until loadVideos has succeeded.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import butterknife.ButterKnife;

import app.api.MasterApiClient;
import app.gson.BooleanTypeAdapter;
import app.school.model.VideoLesson;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.bridavo.R;
import com.bridavo.adapter.YouTubeThumbnailAdapter;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public class CtetTrainingVideos extends BaseActivity {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    private LoaderDialog progressDialog;
    private YouTubeThumbnailAdapter adapter;

    /**
     * Holds the full, unfiltered result of the last successful load. Searches read it but never
     * change it, which is what lets clearing the query restore every item.
     */
    ArrayList<VideoLesson> videoList = new ArrayList<VideoLesson>();



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ctet_training_videos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("CTET Training Videos");
        }

        progressDialog = new LoaderDialog(this, "Please wait...");

        mTxtEmpty.setText("Video not found.");
        mRecyclerView.setHasFixedSize(true);

        // The handler extracts an id from the lesson's link. If an app resolves the vnd.youtube:
        // intent for that id, it is launched; otherwise the original link is opened as a plain
        // VIEW intent. A null id only shows a toast.
        adapter = new YouTubeThumbnailAdapter(this, new YouTubeThumbnailAdapter.OnThumbnailClickListener() {
            @Override
            public void onItemClick(View v, VideoLesson video, int pos) {

                String videoId = SchoolAppHelper.extractYoutubeId(video.getLink());
                if(videoId != null){
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                    // resolveActivity returns null when no installed app handles the vnd.youtube
                    // scheme. Starting that intent with no handler would throw
                    // ActivityNotFoundException, hence the web-link branch.
                    if (appIntent.resolveActivity(getPackageManager()) != null)
                        startActivity(appIntent);
                    else {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getLink()));
                        startActivity(webIntent);
                    }
                } else {
                    Toast.makeText(CtetTrainingVideos.this, "Invalid YouTube URL", Toast.LENGTH_SHORT).show();
                }


            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

        progressDialog = new LoaderDialog(this, "Please wait...");

        edtSearch.setVisibility(View.VISIBLE);
        edtSearch.setHint("Search video");
        SchoolAppHelper.setEditTextDrawableLeft(edtSearch, R.drawable.ic_search_black_24dp,this);

        // Handles the keyboard's search action. It returns true only for IME_ACTION_SEARCH, so
        // other actions keep their default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if(actionId == EditorInfo.IME_ACTION_SEARCH){

                    ArrayList<VideoLesson> videos = new ArrayList<>();

                    // When videoList is empty, the adapter and the empty text are left untouched.
                    // Example: with titles "Child Development" and "Pedagogy", the query "DEV"
                    // lowercases to "dev" and matches only the first.
                    if(videoList != null && videoList.size() > 0){
                        for(int i = 0; i < videoList.size(); i++){
                            if((videoList.get(i).getTitle().toLowerCase()).contains(edtSearch.getText().toString().toLowerCase())){
                                videos.add(videoList.get(i));
                            }

                        }

                        // Clearing before adding means the list shows only the current filter's
                        // matches, not an accumulation across searches.
                        adapter.clearItems();

                        if(videos.size() > 0){
                            adapter.addItems(videos);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }

                    }

                    return true;
                }

                return false;

            }
        });

        // Filters on every keystroke using the same rule as the search action. Here s is the whole
        // current text, not just the changed part.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length() > 0){

                    ArrayList<VideoLesson> videos = new ArrayList<>();

                    if(videoList != null && videoList.size() > 0){
                        for(int i = 0; i < videoList.size(); i++){
                            if((videoList.get(i).getTitle().toLowerCase()).contains(s.toString().toLowerCase())){
                                videos.add(videoList.get(i));
                            }

                        }

                        adapter.clearItems();

                        if(videos.size() > 0){
                            adapter.addItems(videos);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }

                    }
                }  else {

                    // An emptied field puts the full videoList back. The visibility of mTxtEmpty
                    // is not changed in this branch.
                    adapter.clearItems();
                    adapter.addItems(videoList);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        loadVideos();
    }


    /**
     * Requests all videos with an empty JSON body; with no network it only shows a toast and
     * leaves the list as it was. On a Success status with a non-empty AllVideo array, each
     * element's Title, Description, VideoLink and VideoId are copied into a new VideoLesson.
     * Description goes into the chapter field, and completed is set to false.
     */
    private void loadVideos(){
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

        } else {

            progressDialog.show();
            // Because the adapter is cleared before the call, a failed or empty response leaves an
            // empty list rather than stale rows.
            adapter.clearItems();

            JsonObject request = new JsonObject();

            Call<JsonObject> videoListCall = MasterApiClient.getInstance().getService().getVideos(request);
            videoListCall.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {

                        // Status is compared ignoring case. Any other value shows the server's
                        // Message text and leaves the list untouched.
                        if (response.body().get("Status").getAsString()
                                .equalsIgnoreCase("Success")) {

                            // A JSON null or empty AllVideo array shows the no-record layout and
                            // hides the list.
                            if (response.body().get("AllVideo").isJsonNull() == false
                                    && response.body().get("AllVideo").getAsJsonArray().size() > 0) {

                                new GsonBuilder().serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                VideoLesson video;
                                JsonObject obj;

                                // A fresh list replaces videoList, so from now on the search
                                // listeners filter this response's items.
                                videoList = new ArrayList<VideoLesson>();
                                for (int k = 0; k < response.body().get("AllVideo").getAsJsonArray().size(); k++) {
                                    obj = response.body().get("AllVideo").getAsJsonArray().get(k).getAsJsonObject();
                                    video = new VideoLesson();
                                    video.setTitle(obj.get("Title").getAsString());
                                    video.setChapter(obj.get("Description").getAsString());
                                    video.setLink(obj.get("VideoLink").getAsString());
                                    // VideoId is read with getAsInt, so the response must carry it
                                    // as a number.
                                    video.setVideoId(obj.get("VideoId").getAsInt());
                                    video.setCompleted(false);

                                    videoList.add(video);
                                }

                                adapter.addItems(videoList);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);


                            } else {

                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);

                            }
                        } else {
                            Toast.makeText(CtetTrainingVideos.this,
                                    (response.body().get("Message").getAsString()), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(CtetTrainingVideos.this, response.message(),
                                Toast.LENGTH_SHORT).show();
                    }
                    // The loader is dismissed after every onResponse outcome. onFailure does the
                    // same for network errors or bodies that cannot be parsed.
                    if (progressDialog != null) {
                        progressDialog.dismissSafely(CtetTrainingVideos.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(CtetTrainingVideos.this,
                            CtetTrainingVideos.this.getString(R.string.not_responding), Toast.LENGTH_SHORT)
                            .show();
                    if (progressDialog != null) {
                        progressDialog.dismissSafely(CtetTrainingVideos.this);
                    }
                }
            });
        }
    }


}
