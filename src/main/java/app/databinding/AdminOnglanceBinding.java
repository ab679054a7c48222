/*
 * Finds a toolbar and an included sub-layout in the activity_admin_onglance layout and keeps them
 * in final fields. Both inflate overloads inflate the layout and pass its root to bind, the only
 * caller of the constructor. bind wraps the included view in its own DashboardBinding before it
 * looks up the toolbar, and throws NullPointerException naming the first id it cannot find.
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

public final class AdminOnglanceBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Built by handing the view with id layoutOnglance to DashboardBinding.bind, so this nested
   * binding exists before the toolbar is looked up.
   */
  @NonNull
  public final DashboardBinding onglance;

  @NonNull
  public final Toolbar toolbar;

  private AdminOnglanceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DashboardBinding onglance, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.onglance = onglance;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdminOnglanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdminOnglanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params, and the attach
    // happens separately below. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_admin_onglance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminOnglanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layoutOnglance;
      View layoutOnglance = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnglance == null) {
        break missingId;
      }
      DashboardBinding onglance = DashboardBinding.bind(layoutOnglance);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AdminOnglanceBinding((CoordinatorLayout) rootView, onglance, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
