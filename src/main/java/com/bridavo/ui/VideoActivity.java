/*
 * Plays one YouTube video whose id comes from the launching intent and, in one case, reports that
 * video as watched to the server. onCreate sets up the toolbar and reads the extras. It then sets
 * up the player with automatic initialization turned off and a fullscreen listener that swaps the
 * inline player for a container holding the library's fullscreen view, and starts it by hand; the
 * id kept in the videoId field is loaded once the player reports ready. When the user type is 2
 * and the extras mark a school video with an int id, sendVideoStatus posts that id through the
 * main API client.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.bridavo.R;

import app.api.ApiClientManager;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class VideoActivity extends BaseActivity {

    /**
     * The toolbar, player view and fullscreen container are filled by ButterKnife.bind in onCreate
     * through VideoActivity_ViewBinding, so they are null before that call.
     */
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.youtube_player_view_fullscreen)
    YouTubePlayerView youTubePlayerView;

    @BindView(R.id.full_screen_view_container)
    FrameLayout fullscreenViewContainer;

    /**
     * Holds the YouTube id that onReady loads. It is a field so the player listener can read it
     * later, and it is separate from the int local videoId in onCreate, which is the id sent to
     * markVideoSeen.
     */
    String videoId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view access below depends on this binding having filled the @BindView fields.
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(VideoActivity.this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Video");
        }


        String videoUrl = "";
        // -1 means the ID extra was absent, and the status post at the end is skipped while it
        // stays -1.
        int videoId = -1;
        boolean isSchoolVideoId = false;

        // Without extras, the videoId field keeps its initial value and that value is what onReady
        // loads.
        if (getIntent().getExtras() != null) {
            videoUrl = getIntent().getExtras().getString("con_is_video_id");
            // The string extra goes through SchoolAppHelper.extractYoutubeId, and the result is
            // stored in the field, not in the int local of the same name.
            this.videoId = SchoolAppHelper.extractYoutubeId(videoUrl);

            if (getIntent().getExtras().containsKey("bridavo.intent.extra.ID")) {
                videoId = getIntent().getExtras().getInt("bridavo.intent.extra.ID");
            }

            if (getIntent().getExtras().containsKey("bridavo.intent.extra.IS_SCHOOL_VIDEO")) {
                isSchoolVideoId = getIntent().getExtras().getBoolean("bridavo.intent.extra.IS_SCHOOL_VIDEO");
            }

        }
        // In the IFrame player parameters, controls=1 shows the player controls and fullscreen=1
        // allows the fullscreen button.
        IFramePlayerOptions playerOptions = new IFramePlayerOptions.Builder().controls(1).fullscreen(1).build();
        // Automatic initialization is off so that the explicit initialize call below, which passes
        // playerOptions, is the one that sets up the player.
        youTubePlayerView.setEnableAutomaticInitialization(false);
        youTubePlayerView.addFullscreenListener(new FullscreenListener() {
            // Hides the inline player and shows the library-supplied fullscreen view inside the
            // container.
            @Override
            public void onEnterFullscreen(View fullscreenView, Function0<Unit> exitFullscreen) {
                youTubePlayerView.setVisibility(View.GONE);
                fullscreenViewContainer.setVisibility(View.VISIBLE);
                fullscreenViewContainer.addView(fullscreenView);

            }
            // removeAllViews detaches the fullscreen view, so a later onEnterFullscreen can add it
            // again without it still having a parent.
            @Override
            public void onExitFullscreen() {
                youTubePlayerView.setVisibility(View.VISIBLE);
                fullscreenViewContainer.setVisibility(View.GONE);
                fullscreenViewContainer.removeAllViews();
            }
        });
        youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
            // Reads the field when the player becomes ready; any exception from loadVideo is only
            // printed, and the screen stays without a video.
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                try {
                    youTubePlayer.loadVideo(VideoActivity.this.videoId, 0f);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, playerOptions);
        // Registers the player view as an observer of this activity's lifecycle.
        getLifecycle().addObserver(youTubePlayerView);

        // All three conditions must hold. For example, user type 2, IS_SCHOOL_VIDEO true and ID 15
        // posts 15, while a missing flag or a missing ID sends nothing.
        if (AppPreferences.getUserTypeId(this) == 2 && isSchoolVideoId && videoId != -1) {
            sendVideoStatus(videoId);
        }
    }

    /**
     * The toolbar up arrow closes the screen; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Posts the watched school video for the current student; the response is not used.
    private void sendVideoStatus(int videoId) {

        // When offline, only a toast appears and no request is made or retried.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // The body carries the connection string and student id from preferences plus the given
        // video id.
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("VideoId", videoId);
        params.addProperty("StudentId", AppPreferences.getStudentId(this));

        ApiClientManager.getInstance(VideoActivity.this).getMainClient().markVideoSeen(SchoolAppHelper.getApiHeaders(VideoActivity.this), params).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    response.body().get("Status").getAsString();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
