/*
 * Wraps a LinearLayout-rooted layout that pairs a ZoomageView with a HorizontalScrollView, a
 * nested LinearLayout and a description TextView. bind resolves the four children in order and
 * constructs the binding only if each one is present. Otherwise it reports the first absent id.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;
import com.bridavo.ui.widget.ZoomageView;

public final class AchievementImageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZoomageView imgAchieve;

  @NonNull
  public final HorizontalScrollView imgScroll;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final TextView txtDescription;

  private AchievementImageBinding(@NonNull LinearLayout rootView, @NonNull ZoomageView imgAchieve,
      @NonNull HorizontalScrollView imgScroll, @NonNull LinearLayout imageContainer,
      @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.imgAchieve = imgAchieve;
    this.imgScroll = imgScroll;
    this.imageContainer = imageContainer;
    this.txtDescription = txtDescription;
  }

  @NonNull
  public static AchievementImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgAchieve;
      // findChildViewById is generic and takes its type from this assignment, so a view of another
      // class under this id fails with ClassCastException rather than with the missing-view error.
      ZoomageView imgAchieve = ViewBindings.findChildViewById(rootView, id);
      if (imgAchieve == null) {
        break missingId;
      }

      id = R.id.imgScroll;
      HorizontalScrollView imgScroll = ViewBindings.findChildViewById(rootView, id);
      if (imgScroll == null) {
        break missingId;
      }

      // imageContainer is found through R.id.llImage, not an id of the same name.
      id = R.id.llImage;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and a root of any other type throws ClassCastException.
      return new AchievementImageBinding((LinearLayout) rootView, imgAchieve, imgScroll,
          imageContainer, txtDescription);
    }
    // getResourceName turns the int id into a package:type/entry string, so a missing imgScroll
    // gives a message ending in id/imgScroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
