/*
 * Turns the activity_add_direct_payment layout into an object with typed view fields. inflate
 * builds the view tree and passes its root to bind. bind finds the content view and the toolbar by
 * id, wraps the content view with FeeBinding.bind, and returns the filled object, or throws with
 * the first id it could not find. A caller holding an instance can therefore use every public
 * field without null checks.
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

public final class ActivityAddDirectPaymentBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FeeBinding contentBinding;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind calls it only after every required view has been found.
   */
  private ActivityAddDirectPaymentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FeeBinding contentBinding, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDirectPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDirectPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent without being
    // attached. The attaching is then done here, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_direct_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDirectPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.contentAddDirectPayment;
      View contentAddDirectPayment = ViewBindings.findChildViewById(rootView, id);
      if (contentAddDirectPayment == null) {
        break missingId;
      }
      FeeBinding contentBinding = FeeBinding.bind(contentAddDirectPayment);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ActivityAddDirectPaymentBinding((CoordinatorLayout) rootView, contentBinding,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
