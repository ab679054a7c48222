/*
 * Holds typed references into the activity_add_edit_warning_card_color layout. Control runs from
 * inflate to bind to the private constructor. bind looks up the content container and the toolbar
 * under the root, and hands the container to ColorBinding.bind so its inner views sit behind
 * warningCardBinding. It stops with a NullPointerException carrying the resource name of the first
 * view it cannot find. The lookup order is fixed, so when both views are absent, the content
 * container's id is the one reported.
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

public final class ActivityAddEditWarningCardColorBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ColorBinding warningCardBinding;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddEditWarningCardColorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ColorBinding warningCardBinding, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.warningCardBinding = warningCardBinding;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEditWarningCardColorBinding inflate(@NonNull LayoutInflater inflater) {
    // This one-argument form passes no parent, so the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEditWarningCardColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_edit_warning_card_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEditWarningCardColorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.layoutContentAddEditWarningCardColor;
      View layoutContentAddEditWarningCardColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentAddEditWarningCardColor == null) {
        break missingId;
      }
      ColorBinding warningCardBinding = ColorBinding.bind(layoutContentAddEditWarningCardColor);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only a CoordinatorLayout root gets past this cast; any other root class makes it throw
      // ClassCastException.
      return new ActivityAddEditWarningCardColorBinding((CoordinatorLayout) rootView,
          warningCardBinding, toolbar);
    }
    // Reached only through a break, so id still holds the failed lookup's value. getResourceName
    // turns that value into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
