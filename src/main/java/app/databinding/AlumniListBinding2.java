/*
 * Collects a floating action button, an included list sub-layout and a toolbar from the
 * activity_alumni_list layout into final fields. Inflation and binding follow one path: inflate,
 * attach if asked, then bind. bind checks fab, then the included layout, then the toolbar, so when
 * several are missing the error names the earliest. The included view is wrapped by
 * AlumniListBinding.bind, a separate class from this one.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

public final class AlumniListBinding2 {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Holds the binding built from the view with id layoutAluminiList, not the view itself. Both the
   * id and the field name are used as spelled here and must match the layout.
   */
  @NonNull
  public final AlumniListBinding aluminiList;

  @NonNull
  public final Toolbar toolbar;

  private AlumniListBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull AlumniListBinding aluminiList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.aluminiList = aluminiList;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlumniListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlumniListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alumni_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlumniListBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.layoutAluminiList;
      View layoutAluminiList = ViewBindings.findChildViewById(rootView, id);
      if (layoutAluminiList == null) {
        break missingId;
      }
      AlumniListBinding aluminiList = AlumniListBinding.bind(layoutAluminiList);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. A missing child is therefore reported
      // before a root that is not a CoordinatorLayout could raise ClassCastException.
      return new AlumniListBinding2((CoordinatorLayout) rootView, fab, aluminiList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
