/*
 * Binds six child views of an already inflated RelativeLayout: a date label, a divider, an
 * empty-state label, two RecyclerViews and a SwipeRefreshLayout. There is no inflate or getRoot
 * here, so callers inflate the layout themselves and pass its root to bind. bind checks each id in
 * the order the fields are declared and throws NullPointerException at the first one it cannot
 * find.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

public final class ClassTimeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateText;

  /**
   * Declared as a plain View, so a widget of any class with id divider1 passes. Only its absence
   * stops binding.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView classesRecycler;

  @NonNull
  public final RecyclerView timeRecycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ClassTimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateText,
      @NonNull View divider, @NonNull TextView emptyText, @NonNull RecyclerView classesRecycler,
      @NonNull RecyclerView timeRecycler, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.divider = divider;
    this.emptyText = emptyText;
    this.classesRecycler = classesRecycler;
    this.timeRecycler = timeRecycler;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static ClassTimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This id comes from the framework's android.R, not the app's R, so the layout must declare
      // it as @android:id/empty. If it is missing, the message names it as android:id/empty.
      id = android.R.id.empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.recyclerClasses;
      RecyclerView classesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (classesRecycler == null) {
        break missingId;
      }

      id = R.id.recyclerTime;
      RecyclerView timeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (timeRecycler == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout. The cast runs only after all six lookups
      // succeed, so a wrong root type never masks a missing child.
      return new ClassTimeBinding((RelativeLayout) rootView, dateText, divider, emptyText,
          classesRecycler, timeRecycler, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
