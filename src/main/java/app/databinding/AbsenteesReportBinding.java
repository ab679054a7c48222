/*
 * Maps the activity_absentees_report layout onto typed fields. inflate builds the view tree and
 * passes its root to bind, which finds the contentAbsenteeReport child and the toolbar by ID and
 * wraps the content child in an AbsenteeInputBinding. The binding exists only if every required
 * view is found.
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

public final class AbsenteesReportBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AbsenteeInputBinding content;

  @NonNull
  public final Toolbar toolbar;

  private AbsenteesReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AbsenteeInputBinding content, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbsenteesReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbsenteesReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout parameters; attaching is done by
    // hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_absentees_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbsenteesReportBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just tried, so the
    // exception names the first missing view.
    missingId: {
      id = R.id.contentAbsenteeReport;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      AbsenteeInputBinding binding_content = AbsenteeInputBinding.bind(content);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AbsenteesReportBinding((CoordinatorLayout) rootView, binding_content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
