/*
 * Wraps the inflated alumni registration screen so callers reach its toolbar and included form
 * through typed fields instead of repeated ID lookups. Both inflate methods end in bind, and bind
 * can also take a tree inflated elsewhere; it is the only path to an instance.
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

public final class AlumniRegistrationBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StudentFormBinding2 alumniLayout;

  @NonNull
  public final Toolbar toolbar;

  private AlumniRegistrationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StudentFormBinding2 alumniLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.alumniLayout = alumniLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlumniRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build layout params, with attaching turned off, and the view
   * is added afterwards by hand. With attachToParent true the parent must not be null, since
   * addView is called on it.
   */
  @NonNull
  public static AlumniRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_as_alumni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlumniRegistrationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name below.
    int id;
    missingId: {
      // The include's root is found under layoutAlumini and handed to StudentFormBinding2.bind,
      // whose result is stored in the alumniLayout field instead of the raw view.
      id = R.id.layoutAlumini;
      View layoutAlumini = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlumini == null) {
        break missingId;
      }
      StudentFormBinding2 alumniLayout = StudentFormBinding2.bind(layoutAlumini);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after both children were found, so a wrong root
      // type fails here with ClassCastException.
      return new AlumniRegistrationBinding((CoordinatorLayout) rootView, alumniLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
