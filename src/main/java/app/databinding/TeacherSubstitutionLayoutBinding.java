/*
 * Exposes the teacher substitution layout's five views as typed, non-null fields. bind finds each
 * view under the root by id, in alphabetical order, and builds the instance only when all five are
 * found. The first lookup that returns null ends the search with a NullPointerException that names
 * that id. The root must be a RelativeLayout, and it is cast only after the lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

/**
 * Binding for the teacher substitution content: the from and till dates, the search button and
 * the list of substitutions with its empty text. Instances come only from bind.
 */
public final class TeacherSubstitutionLayoutBinding {
  /**
   * Root of the layout; the cast to RelativeLayout in bind decides its type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fromDateView;

  @NonNull
  public final TextView noDataView;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final RecyclerView substitutionsList;

  @NonNull
  public final TextView tillDateView;

  /**
   * Stores the views bind has already checked, in the same positional order as bind's call.
   */
  private TeacherSubstitutionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fromDateView, @NonNull TextView noDataView, @NonNull Button searchButton,
      @NonNull RecyclerView substitutionsList, @NonNull TextView tillDateView) {
    this.rootView = rootView;
    this.fromDateView = fromDateView;
    this.noDataView = noDataView;
    this.searchButton = searchButton;
    this.substitutionsList = substitutionsList;
    this.tillDateView = tillDateView;
  }

  @NonNull
  public static TeacherSubstitutionLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was not found.
    // For example, if only substitutionsList is absent, id is R.id.substitutionsList.
    int id;
    missingId: {
      id = R.id.fromDateView;
      TextView fromDateView = ViewBindings.findChildViewById(rootView, id);
      if (fromDateView == null) {
        break missingId;
      }

      id = R.id.noDataView;
      TextView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.substitutionsList;
      RecyclerView substitutionsList = ViewBindings.findChildViewById(rootView, id);
      if (substitutionsList == null) {
        break missingId;
      }

      id = R.id.tillDateView;
      TextView tillDateView = ViewBindings.findChildViewById(rootView, id);
      if (tillDateView == null) {
        break missingId;
      }

      // The arguments follow the field order. A new view needs a field, a constructor parameter
      // and a lookup added in matching positions.
      return new TeacherSubstitutionLayoutBinding((RelativeLayout) rootView, fromDateView,
          noDataView, searchButton, substitutionsList, tillDateView);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
