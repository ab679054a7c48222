/*
 * Binds activity_teacher_substitution, a CoordinatorLayout holding a Toolbar and an included
 * layout whose own views are bound by a nested TeacherSubstitutionLayoutBinding. inflate builds
 * the tree and passes it to bind. bind finds the include by id, delegates to the nested bind, then
 * looks up the toolbar, and exposes the nested binding instead of the include's raw view.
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

public final class TeacherSubstitutionBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TeacherSubstitutionLayoutBinding teacherSubstitutionLayout;

  @NonNull
  public final Toolbar toolbar;

  private TeacherSubstitutionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TeacherSubstitutionLayoutBinding teacherSubstitutionLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.teacherSubstitutionLayout = teacherSubstitutionLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherSubstitutionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the inflated root detached and without
    // parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherSubstitutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_teacher_substitution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherSubstitutionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layoutTeacherSubstitution;
      // The include is fetched as a plain View, because the nested bind takes a View and does its
      // own typed lookups.
      View layoutTeacherSubstitution = ViewBindings.findChildViewById(rootView, id);
      if (layoutTeacherSubstitution == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar lookup, so a missing view inside the include
      // throws from there first, even if the toolbar is also absent.
      TeacherSubstitutionLayoutBinding teacherSubstitutionLayout = TeacherSubstitutionLayoutBinding.bind(layoutTeacherSubstitution);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TeacherSubstitutionBinding((CoordinatorLayout) rootView,
          teacherSubstitutionLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
