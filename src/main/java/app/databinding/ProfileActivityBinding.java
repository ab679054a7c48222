/*
 * Wraps the inflated profile screen, giving typed access to its edit button, its toolbar and an
 * included section bound through StudentDashboardBinding. Both inflate methods end in bind, which
 * checks the three required IDs in order and throws naming the first one absent.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

public final class ProfileActivityBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabEdit;

  @NonNull
  public final StudentDashboardBinding profileLayout;

  @NonNull
  public final Toolbar toolbar;

  private ProfileActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabEdit, @NonNull StudentDashboardBinding profileLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fabEdit = fabEdit;
    this.profileLayout = profileLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. With attachToParent true it must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name below.
    int id;
    missingId: {
      id = R.id.fabEdit;
      // A cast failure here is a ClassCastException and stops bind before the included layout is
      // examined.
      FloatingActionButton fabEdit = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabEdit == null) {
        break missingId;
      }

      // The include is found under layoutProfile and bound as a StudentDashboardBinding stored in
      // profileLayout. Because the ID name and the field name differ, edits to the include must
      // keep the layoutProfile ID.
      id = R.id.layoutProfile;
      View layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }
      StudentDashboardBinding profileLayout = StudentDashboardBinding.bind(layoutProfile);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout comes after all lookups, so a wrong root type is
      // reported only when every child was found.
      return new ProfileActivityBinding((CoordinatorLayout) rootView, fabEdit, profileLayout,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
