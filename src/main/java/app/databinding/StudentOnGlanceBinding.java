/*
 * Binds the student at-a-glance screen: a CoordinatorLayout root containing a Toolbar and an
 * included content layout wrapped by DashboardBinding2. The inflate overloads inflate detached,
 * optionally add the root to the parent, then call bind. bind resolves the include first and the
 * toolbar second, building the binding only when both exist.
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

public final class StudentOnGlanceBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Built by passing the view found under R.id.layoutOnglance to DashboardBinding2.bind.
   */
  @NonNull
  public final DashboardBinding2 onGlanceContent;

  @NonNull
  public final Toolbar toolbar;

  private StudentOnGlanceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DashboardBinding2 onGlanceContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.onGlanceContent = onGlanceContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentOnGlanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentOnGlanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws at addView; the one-argument overload avoids
    // this by passing false.
    View root = inflater.inflate(R.layout.activity_student_onglance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentOnGlanceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.layoutOnglance;
      View onGlanceContent = ViewBindings.findChildViewById(rootView, id);
      if (onGlanceContent == null) {
        break missingId;
      }
      // This nested bind runs before the toolbar is checked, so with no toolbar present its result
      // is discarded when the block is left.
      DashboardBinding2 binding_onGlanceContent = DashboardBinding2.bind(onGlanceContent);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new StudentOnGlanceBinding((CoordinatorLayout) rootView, binding_onGlanceContent,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
