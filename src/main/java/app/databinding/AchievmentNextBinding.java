/*
 * Maps the activity_achievment_next_screen layout onto typed fields. Either inflate overload
 * builds the tree and delegates to bind, which resolves contentAchievment, wraps it in an
 * AchievementImageBinding, then resolves the toolbar. Lookups run in that order, and the first one
 * that fails ends binding with a NullPointerException.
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

public final class AchievmentNextBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AchievementImageBinding contentBinding;

  @NonNull
  public final Toolbar toolbar;

  private AchievmentNextBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AchievementImageBinding contentBinding, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievmentNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievmentNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout parameters from it;
    // addView below does the attaching, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_achievment_next_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievmentNextBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the labelled block so the exception code below can still read the
    // last ID tried after a break.
    missingId: {
      id = R.id.contentAchievment;
      View contentAchievment = ViewBindings.findChildViewById(rootView, id);
      if (contentAchievment == null) {
        break missingId;
      }
      AchievementImageBinding binding_contentAchievment = AchievementImageBinding.bind(contentAchievment);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new AchievmentNextBinding((CoordinatorLayout) rootView, binding_contentAchievment,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
