/*
 * Binds the teacher attendance screen: a CoordinatorLayout root with a Toolbar and an included
 * content layout that is wrapped by FinalizeTimetableBinding. Both inflate overloads end in the
 * three-argument form, which inflates detached, attaches by hand if asked, then calls bind. bind
 * resolves the include and then the toolbar, and builds the binding only when both are present.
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

public final class TeacherAttendanceBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding for the R.id.layoutTeacherAttendance include, not the raw view.
   */
  @NonNull
  public final FinalizeTimetableBinding teacherAttendanceContent;

  @NonNull
  public final Toolbar toolbar;

  private TeacherAttendanceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FinalizeTimetableBinding teacherAttendanceContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.teacherAttendanceContent = teacherAttendanceContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent to inflate only shapes layout params; attaching is separate and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_teacher_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherAttendanceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.layoutTeacherAttendance;
      View teacherAttendanceContent = ViewBindings.findChildViewById(rootView, id);
      if (teacherAttendanceContent == null) {
        break missingId;
      }
      FinalizeTimetableBinding binding_teacherAttendanceContent = FinalizeTimetableBinding.bind(teacherAttendanceContent);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TeacherAttendanceBinding((CoordinatorLayout) rootView,
          binding_teacherAttendanceContent, toolbar);
    }
    // If the toolbar lookup fails, id is R.id.toolbar here and the message ends in ':id/toolbar'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
