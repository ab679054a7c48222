/*
 * Binds a CoordinatorLayout screen holding a toolbar and an embedded video form, exposed as a
 * VideoFormBinding. The inflate overloads build the tree from activity_add_video and call bind.
 * bind requires both children, binds the nested form through VideoFormBinding.bind, and returns
 * the three references; getRoot hands back the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

public final class VideoBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final VideoFormBinding layoutAddVideo;

  @NonNull
  public final Toolbar toolbar;

  private VideoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull VideoFormBinding layoutAddVideo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutAddVideo = layoutAddVideo;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the returned root carries no
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutAddVideo;
      View layoutAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddVideo == null) {
        break missingId;
      }
      // The nested form is bound before the toolbar lookup. A missing-view error from it names an
      // id inside the form, such as edtTitle, rather than layoutAddVideo.
      VideoFormBinding binding_layoutAddVideo = VideoFormBinding.bind(layoutAddVideo);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws ClassCastException.
      return new VideoBinding((CoordinatorLayout) rootView, binding_layoutAddVideo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
