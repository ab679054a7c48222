/*
 * Fills and clears VideoActivity's three view fields, in the form ButterKnife.bind uses for that
 * activity. The constructor looks up each view by id in source and fails if it is missing or of
 * another type; unbind nulls them and may run only once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.bridavo.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view_fullscreen, "field 'youTubePlayerView'", YouTubePlayerView.class);
    target.fullscreenViewContainer = Utils.findRequiredViewAsType(source, R.id.full_screen_view_container, "field 'fullscreenViewContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarToolbar = null;
    target.youTubePlayerView = null;
    target.fullscreenViewContainer = null;
  }
}
