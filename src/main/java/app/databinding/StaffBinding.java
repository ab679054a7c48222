/*
 * Binds the add-staff screen: a CoordinatorLayout root with a toolbar and an included form exposed
 * as a StaffFormBinding. Either inflate overload builds the tree from activity_add_staff and
 * passes it to bind. bind requires both children and returns them with the root, and getRoot gives
 * back that root.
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

public final class StaffBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StaffFormBinding layoutAddStaff;

  @NonNull
  public final Toolbar toolbar;

  private StaffBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StaffFormBinding layoutAddStaff, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutAddStaff = layoutAddStaff;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaffBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without parent layout parameters and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_staff, parent, false);
    if (attachToParent) {
      // Only safe when parent is non-null; a true flag with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaffBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutAddStaff;
      View layoutAddStaff = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddStaff == null) {
        break missingId;
      }
      // Any exception from StaffFormBinding.bind propagates out unchanged, before the toolbar is
      // checked.
      StaffFormBinding binding_layoutAddStaff = StaffFormBinding.bind(layoutAddStaff);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The toolbar is reached only once the nested form has bound; the root must be a
      // CoordinatorLayout or the cast throws.
      return new StaffBinding((CoordinatorLayout) rootView, binding_layoutAddStaff, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
