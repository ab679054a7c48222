/*
 * Binds a screen whose root is a CoordinatorLayout holding a toolbar and an embedded form layout,
 * and exposes that form through its own binding object. inflate builds the view tree from
 * activity_add_online_schedule and hands it to bind. bind finds the two children, binds the
 * embedded form, and returns the three references together; getRoot returns the top view of that
 * tree.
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

public final class OnlineScheduleBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AddTestContentBinding layoutAddOnlineSchedule;

  @NonNull
  public final Toolbar toolbar;

  private OnlineScheduleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AddTestContentBinding layoutAddOnlineSchedule, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutAddOnlineSchedule = layoutAddOnlineSchedule;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view. The view is added explicitly below only when asked, which needs parent to be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_online_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineScheduleBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutAddOnlineSchedule;
      View layoutAddOnlineSchedule = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddOnlineSchedule == null) {
        break missingId;
      }
      // The embedded layout is bound before the toolbar is looked up, so any exception from
      // AddTestContentBinding.bind surfaces first, even when the toolbar is also absent.
      AddTestContentBinding binding_layoutAddOnlineSchedule = AddTestContentBinding.bind(layoutAddOnlineSchedule);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws ClassCastException.
      return new OnlineScheduleBinding((CoordinatorLayout) rootView, binding_layoutAddOnlineSchedule, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
