/*
 * Binds a timetable-finalizing screen made of a button, a date label, two RecyclerViews and a
 * no-record placeholder inside a RelativeLayout root. Only bind is offered. It looks up the eight
 * required children in order and throws naming the first absent ID. Otherwise it casts the root
 * and passes every view to the private constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.bridavo.R;

public final class FinalizeTimetableBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFinalize;

  @NonNull
  public final TextView date;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView imageNoRecord;

  @NonNull
  public final RecyclerView recyclerTeachers;

  @NonNull
  public final RecyclerView recyclerTime;

  @NonNull
  public final RelativeLayout relativeNoRecord;

  /**
   * Parameter order matches field order here. The two RecyclerView parameters sit side by side,
   * and swapping them in the bind call would still compile.
   */
  private FinalizeTimetableBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFinalize,
      @NonNull TextView date, @NonNull View divider1, @NonNull TextView emptyText,
      @NonNull ImageView imageNoRecord, @NonNull RecyclerView recyclerTeachers,
      @NonNull RecyclerView recyclerTime, @NonNull RelativeLayout relativeNoRecord) {
    this.rootView = rootView;
    this.btnFinalize = btnFinalize;
    this.date = date;
    this.divider1 = divider1;
    this.emptyText = emptyText;
    this.imageNoRecord = imageNoRecord;
    this.recyclerTeachers = recyclerTeachers;
    this.recyclerTime = recyclerTime;
    this.relativeNoRecord = relativeNoRecord;
  }

  @NonNull
  public static FinalizeTimetableBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name below.
    int id;
    missingId: {
      id = R.id.btnFinalize;
      Button btnFinalize = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFinalize == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider1;
      // divider1 is kept as a plain View with no cast, so any view type under this ID passes; only
      // its absence fails.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      // The resource ID is snake_case while the field is camelCase. The lookup must use the R.id
      // spelling, empty_text, not the field name.
      id = R.id.empty_text;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.image_no_record;
      ImageView imageNoRecord = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageNoRecord == null) {
        break missingId;
      }

      // A view of another type under this ID, or under recyclerTime below, throws
      // ClassCastException here, before the null check.
      id = R.id.recyclerTeachers;
      RecyclerView recyclerTeachers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerTeachers == null) {
        break missingId;
      }

      id = R.id.recyclerTime;
      RecyclerView recyclerTime = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerTime == null) {
        break missingId;
      }

      id = R.id.relative_no_record;
      RelativeLayout relativeNoRecord = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeNoRecord == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs last, so a tree whose children all exist but whose
      // root has another type fails here with ClassCastException.
      return new FinalizeTimetableBinding((RelativeLayout) rootView, btnFinalize, date, divider1,
          emptyText, imageNoRecord, recyclerTeachers, recyclerTime, relativeNoRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
