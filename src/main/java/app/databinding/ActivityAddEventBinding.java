/*
 * Connects the activity_add_event layout to two nested bindings rather than to plain widgets. bind
 * finds the content container and the toolbar container under the root and passes each to its own
 * bind method. The screen's inner views are then reached as contentBinding fields or
 * toolbarBinding fields. Any view that is not found ends the call with a NullPointerException
 * naming that view's id, whether it is missing at this level or inside
 * AddEventContentBinding.bind.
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

public final class ActivityAddEventBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AddEventContentBinding contentBinding;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  private ActivityAddEventBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AddEventContentBinding contentBinding, @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent but never attaches through the inflater, so attaching happens only in
    // the next step, and only with a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.layoutContentAddEvent;
      View layoutContentAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentAddEvent == null) {
        break missingId;
      }
      // AddEventContentBinding.bind runs before the toolbar is checked. A missing view inside the
      // content therefore surfaces first, with its own id in the message, even if the toolbar is
      // also missing.
      AddEventContentBinding contentBinding = AddEventContentBinding.bind(layoutContentAddEvent);

      id = R.id.layoutToolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and wrapped in ToolbarBinding, not stored as a
      // Toolbar field directly.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(layoutToolbar);

      return new ActivityAddEventBinding((CoordinatorLayout) rootView, contentBinding,
          toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
