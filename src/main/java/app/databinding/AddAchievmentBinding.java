/*
 * Maps the activity_add_achievement layout onto typed fields. inflate builds the tree and hands
 * its root to bind. bind resolves contentAddAchievment and wraps it through
 * AddAchievmentContentBinding.bind, which checks that content's own twelve views, and then
 * resolves the toolbar. A missing view at either level ends in a NullPointerException naming its
 * ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bridavo.R;

import androidx.viewbinding.ViewBindings;

public final class AddAchievmentBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AddAchievmentContentBinding contentBinding;

  @NonNull
  public final Toolbar toolbar;

  private AddAchievmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AddAchievmentContentBinding contentBinding, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAchievmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAchievmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; the tree is attached by addView afterwards,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAchievmentBinding bind(@NonNull View rootView) {
    int id;
    // Every break leads to the shared failure path after the block; a successful pass returns from
    // inside it.
    missingId: {
      id = R.id.contentAddAchievment;
      View contentAddAchievment = ViewBindings.findChildViewById(rootView, id);
      if (contentAddAchievment == null) {
        break missingId;
      }
      AddAchievmentContentBinding binding_contentAddAchievment = AddAchievmentContentBinding.bind(contentAddAchievment);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, otherwise this cast throws ClassCastException.
      return new AddAchievmentBinding((CoordinatorLayout) rootView, binding_contentAddAchievment,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
