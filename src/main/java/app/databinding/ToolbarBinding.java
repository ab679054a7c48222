/*
 * Wraps an included toolbar layout whose root is a LinearLayout. bind looks up the single Toolbar
 * under the root. If none is found it throws NullPointerException with the id's resource name;
 * otherwise it casts the root and builds the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

/**
 * Binding for an included toolbar layout; toolbar is the Toolbar inside it. Instances come only
 * from bind.
 */
public final class ToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a LinearLayout fails with
      // ClassCastException only once the Toolbar was found.
      return new ToolbarBinding((LinearLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
