/*
 * Binds the settings screen, whose CoordinatorLayout root holds two included layouts, each wrapped
 * in its own nested binding class. The inflate overloads inflate detached, optionally attach to
 * the parent, then call bind. bind looks up the settings include and then the toolbar include,
 * passing each found view to that include's own bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

public final class SettingsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the view under R.id.layoutSettings, not the raw view.
   */
  @NonNull
  public final NavigationMenuBinding settingsContent;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private SettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NavigationMenuBinding settingsContent, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.settingsContent = settingsContent;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, else addView throws NullPointerException; the
    // one-argument overload passes null and false, so it never attaches.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.layoutSettings;
      View settingsContent = ViewBindings.findChildViewById(rootView, id);
      if (settingsContent == null) {
        break missingId;
      }
      // Built before the toolbar is checked; if the toolbar is then absent, this nested binding is
      // discarded.
      NavigationMenuBinding binding_settingsContent = NavigationMenuBinding.bind(settingsContent);

      id = R.id.layoutToolbar;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The root cast throws ClassCastException when bind is given a view that is not a
      // CoordinatorLayout.
      return new SettingsBinding((CoordinatorLayout) rootView, binding_settingsContent,
          binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
