/*
 * Binds activity_timetable, a RelativeLayout holding a CardView, a row of attendance TextViews,
 * two RecyclerViews, an empty-state TextView, a Button, a FloatingActionButton and an included
 * toolbar. inflate creates the tree and passes it to bind. bind runs twenty lookups in a fixed
 * order and, if every one resolves, hands the views plus the nested ToolbarBinding to the private
 * constructor. The public fields are final and non-null, so they can be read any time after bind
 * without null checks. A missing id stops binding with a NullPointerException naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

public final class TimetableActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardTodaySummary;

  @NonNull
  public final TextView txtDate;

  /**
   * Typed as plain View, so the view under R.id.divider1 may be of any class without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final LinearLayout layoutAttendance;

  @NonNull
  public final LinearLayout layoutFirst;

  /**
   * Holds the binding of the included toolbar layout, not the include's root view itself.
   */
  @NonNull
  public final ToolbarBinding layoutToolbar;

  @NonNull
  public final RecyclerView recyclerClasses;

  @NonNull
  public final RecyclerView recyclerTime;

  @NonNull
  public final Button sortingNotice;

  @NonNull
  public final TextView txtAbsent;

  @NonNull
  public final TextView txtAttendanceMarkedFor;

  @NonNull
  public final TextView txtAttendanceNotMarkedFor;

  @NonNull
  public final TextView txtFullLeave;

  @NonNull
  public final TextView txtHalfLeave;

  @NonNull
  public final TextView txtPresent;

  @NonNull
  public final TextView txtTodaySummary;

  @NonNull
  public final TextView txtTotalStrength;

  /**
   * The parameters must match the argument order in bind exactly. Many are TextViews, so a swapped
   * pair still compiles and would bind the wrong widget to a field.
   */
  private TimetableActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardTodaySummary, @NonNull TextView txtDate, @NonNull View divider,
      @NonNull TextView emptyView, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout headerBar, @NonNull LinearLayout layoutAttendance,
      @NonNull LinearLayout layoutFirst, @NonNull ToolbarBinding layoutToolbar,
      @NonNull RecyclerView recyclerClasses, @NonNull RecyclerView recyclerTime,
      @NonNull Button sortingNotice, @NonNull TextView txtAbsent,
      @NonNull TextView txtAttendanceMarkedFor, @NonNull TextView txtAttendanceNotMarkedFor,
      @NonNull TextView txtFullLeave, @NonNull TextView txtHalfLeave, @NonNull TextView txtPresent,
      @NonNull TextView txtTodaySummary, @NonNull TextView txtTotalStrength) {
    this.rootView = rootView;
    this.cardTodaySummary = cardTodaySummary;
    this.txtDate = txtDate;
    this.divider = divider;
    this.emptyView = emptyView;
    this.fab = fab;
    this.headerBar = headerBar;
    this.layoutAttendance = layoutAttendance;
    this.layoutFirst = layoutFirst;
    this.layoutToolbar = layoutToolbar;
    this.recyclerClasses = recyclerClasses;
    this.recyclerTime = recyclerTime;
    this.sortingNotice = sortingNotice;
    this.txtAbsent = txtAbsent;
    this.txtAttendanceMarkedFor = txtAttendanceMarkedFor;
    this.txtAttendanceNotMarkedFor = txtAttendanceNotMarkedFor;
    this.txtFullLeave = txtFullLeave;
    this.txtHalfLeave = txtHalfLeave;
    this.txtPresent = txtPresent;
    this.txtTodaySummary = txtTodaySummary;
    this.txtTotalStrength = txtTotalStrength;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimetableActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and no attach, giving a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimetableActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it generate layout params for root, while the
    // adding step below stays under this method's control.
    View root = inflater.inflate(R.layout.activity_timetable, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimetableActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: a layout lacking both fab and txtPresent breaks at the fab step with id equal to
    // R.id.fab, so the message names only fab and the later lookups never run.
    missingId: {
      id = R.id.cardTodaySummary;
      CardView cardTodaySummary = ViewBindings.findChildViewById(rootView, id);
      if (cardTodaySummary == null) {
        break missingId;
      }

      // The field name differs from the id. txtDate is found through R.id.date.
      id = R.id.date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // divider is found through R.id.divider1, not an id of the same name.
      id = R.id.divider1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = android.R.id.empty;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fab;
      // FloatingActionButton is a Material Components class, so the layout must place that class
      // or a subclass under R.id.fab, or the assignment throws ClassCastException.
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The headerBar field is read from the lowercase R.id.headerbar.
      id = R.id.headerbar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.layoutAttendance;
      LinearLayout layoutAttendance = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttendance == null) {
        break missingId;
      }

      id = R.id.layoutFirst;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      // Fetched as a plain View because only its presence is checked here. The nested binding does
      // the typed lookups inside it.
      id = R.id.layoutToolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The local name differs from the field to keep the raw view and its binding apart.
      // ToolbarBinding.bind may throw its own missing-view error for an inner id.
      ToolbarBinding layoutToolbarBinding = ToolbarBinding.bind(layoutToolbar);

      id = R.id.recyclerClasses;
      RecyclerView recyclerClasses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerClasses == null) {
        break missingId;
      }

      id = R.id.recyclerTime;
      RecyclerView recyclerTime = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTime == null) {
        break missingId;
      }

      // sortingNotice is a Button, so a different widget class under this id fails the assignment
      // with ClassCastException rather than taking the missing-id path.
      id = R.id.sortingNotice;
      Button sortingNotice = ViewBindings.findChildViewById(rootView, id);
      if (sortingNotice == null) {
        break missingId;
      }

      id = R.id.txtAbsent;
      TextView txtAbsent = ViewBindings.findChildViewById(rootView, id);
      if (txtAbsent == null) {
        break missingId;
      }

      id = R.id.txtAttendanceMarkedFor;
      TextView txtAttendanceMarkedFor = ViewBindings.findChildViewById(rootView, id);
      if (txtAttendanceMarkedFor == null) {
        break missingId;
      }

      id = R.id.txtAttendanceNotMarkedFor;
      TextView txtAttendanceNotMarkedFor = ViewBindings.findChildViewById(rootView, id);
      if (txtAttendanceNotMarkedFor == null) {
        break missingId;
      }

      id = R.id.txtFullLeave;
      TextView txtFullLeave = ViewBindings.findChildViewById(rootView, id);
      if (txtFullLeave == null) {
        break missingId;
      }

      id = R.id.txtHalfLeave;
      TextView txtHalfLeave = ViewBindings.findChildViewById(rootView, id);
      if (txtHalfLeave == null) {
        break missingId;
      }

      id = R.id.txtPresent;
      TextView txtPresent = ViewBindings.findChildViewById(rootView, id);
      if (txtPresent == null) {
        break missingId;
      }

      id = R.id.txtTodaySummary;
      TextView txtTodaySummary = ViewBindings.findChildViewById(rootView, id);
      if (txtTodaySummary == null) {
        break missingId;
      }

      id = R.id.txtTotalStrength;
      TextView txtTotalStrength = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalStrength == null) {
        break missingId;
      }

      // layoutToolbarBinding, not the raw layoutToolbar view, fills the layoutToolbar field. The
      // root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new TimetableActivityBinding((RelativeLayout) rootView, cardTodaySummary, txtDate,
          divider, emptyView, fab, headerBar, layoutAttendance, layoutFirst, layoutToolbarBinding,
          recyclerClasses, recyclerTime, sortingNotice, txtAbsent, txtAttendanceMarkedFor,
          txtAttendanceNotMarkedFor, txtFullLeave, txtHalfLeave, txtPresent, txtTodaySummary,
          txtTotalStrength);
    }
    // getResourceName yields a package:id/name string, so the message shows the id's name, not the
    // field's. For example, it ends with id/date when the view for txtDate is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
