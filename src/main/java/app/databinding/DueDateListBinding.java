/*
 * Wraps an already-inflated due-date list layout, whose root must be a RelativeLayout, and exposes
 * eight named children as typed final fields. The static bind method is the only way to get an
 * instance here. It resolves each child by id in a fixed order, then hands them all to the private
 * constructor in one call. Callers inflate the layout themselves and pass its root. A failed
 * lookup ends bind with an exception instead of returning a partial binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

public final class DueDateListBinding {
  /**
   * Private with no accessor in this class; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final ImageView doneImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView noRecordImage;

  @NonNull
  public final RecyclerView substitutionRecycler;

  @NonNull
  public final RelativeLayout noRecordLayout;

  @NonNull
  public final TextView dueDateText;

  @NonNull
  public final TextView fromDateText;

  private DueDateListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dateLayout,
      @NonNull ImageView doneImage, @NonNull TextView emptyText, @NonNull ImageView noRecordImage,
      @NonNull RecyclerView substitutionRecycler, @NonNull RelativeLayout noRecordLayout,
      @NonNull TextView dueDateText, @NonNull TextView fromDateText) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.doneImage = doneImage;
    this.emptyText = emptyText;
    this.noRecordImage = noRecordImage;
    this.substitutionRecycler = substitutionRecycler;
    this.noRecordLayout = noRecordLayout;
    this.dueDateText = dueDateText;
    this.fromDateText = fromDateText;
  }

  @NonNull
  public static DueDateListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call with break, leaving
    // id set to the id that failed. For example, if the R.id.done lookup returns null, id still
    // equals R.id.done when control reaches the message below.
    missingId: {
      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.done;
      ImageView doneImage = ViewBindings.findChildViewById(rootView, id);
      if (doneImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.image_no_record;
      ImageView noRecordImage = ViewBindings.findChildViewById(rootView, id);
      if (noRecordImage == null) {
        break missingId;
      }

      id = R.id.recyclerSubstitution;
      RecyclerView substitutionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (substitutionRecycler == null) {
        break missingId;
      }

      id = R.id.relativeNoRecord;
      RelativeLayout noRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (noRecordLayout == null) {
        break missingId;
      }

      id = R.id.txtDueDate;
      TextView dueDateText = ViewBindings.findChildViewById(rootView, id);
      if (dueDateText == null) {
        break missingId;
      }

      id = R.id.txtFromDate;
      TextView fromDateText = ViewBindings.findChildViewById(rootView, id);
      if (fromDateText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout, even
      // when every child was found.
      return new DueDateListBinding((RelativeLayout) rootView, dateLayout, doneImage, emptyText,
          noRecordImage, substitutionRecycler, noRecordLayout, dueDateText, fromDateText);
    }
    // getResourceName yields the package:type/entry form, so an absent done view gives a message
    // ending in ':id/done'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
