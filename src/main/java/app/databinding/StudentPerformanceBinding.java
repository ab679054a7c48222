/*
 * Binds a screen whose root is a CoordinatorLayout with a toolbar and an embedded performance
 * form, whose five controls are exposed through a PerformanceFormBinding. inflate creates the tree
 * from activity_add_student_performance and delegates to bind. bind finds the form container,
 * binds it, then finds the toolbar and wraps all three. A missing view at either level ends in a
 * NullPointerException naming that view's id.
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

public final class StudentPerformanceBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PerformanceFormBinding layoutAddStudentPerformance;

  @NonNull
  public final Toolbar toolbar;

  private StudentPerformanceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PerformanceFormBinding layoutAddStudentPerformance, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutAddStudentPerformance = layoutAddStudentPerformance;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attaching is done by hand. The order is
    // always inflate, then an optional addView, then bind, and a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_add_student_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentPerformanceBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutAddStudentPerformance;
      View layoutAddStudentPerformance = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddStudentPerformance == null) {
        break missingId;
      }
      // PerformanceFormBinding.bind searches under the nested container, not the outer root, so
      // its five ids must sit inside layoutAddStudentPerformance. A view missing there is reported
      // before the toolbar is checked.
      PerformanceFormBinding binding_layoutAddStudentPerformance =
          PerformanceFormBinding.bind(layoutAddStudentPerformance);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the root to be a CoordinatorLayout; any other root class throws
      // ClassCastException.
      return new StudentPerformanceBinding((CoordinatorLayout) rootView,
          binding_layoutAddStudentPerformance, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
