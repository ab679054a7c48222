/*
 * Looks up six named views under a root RelativeLayout and holds them as final fields, so callers
 * can reach them without searching the tree again. Its single entry point, bind, checks each id in
 * a fixed order and stops at the first one it does not find. It then throws with that id's
 * resource name, and builds an instance only when all six are present. The object keeps no state
 * beyond these references.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

public final class AlumniListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView imageNoRecord;

  @NonNull
  public final LinearLayout layoutSpinner;

  @NonNull
  public final RecyclerView recyclerAlumni;

  @NonNull
  public final RelativeLayout relativeNoRecord;

  @NonNull
  public final Spinner spnBatch;

  private AlumniListBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyText,
      @NonNull ImageView imageNoRecord, @NonNull LinearLayout layoutSpinner,
      @NonNull RecyclerView recyclerAlumni, @NonNull RelativeLayout relativeNoRecord,
      @NonNull Spinner spnBatch) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.imageNoRecord = imageNoRecord;
    this.layoutSpinner = layoutSpinner;
    this.recyclerAlumni = recyclerAlumni;
    this.relativeNoRecord = relativeNoRecord;
    this.spnBatch = spnBatch;
  }

  @NonNull
  public static AlumniListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block instead of returning, so every failure
    // shares the one throw below. Checks run in field order: if both empty_text and spnBatch are
    // absent, only empty_text is reported, because the search never reaches spnBatch.
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.image_no_record;
      ImageView imageNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (imageNoRecord == null) {
        break missingId;
      }

      id = R.id.layoutSpinner;
      LinearLayout layoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinner == null) {
        break missingId;
      }

      id = R.id.recyclerAlumni;
      RecyclerView recyclerAlumni = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAlumni == null) {
        break missingId;
      }

      id = R.id.relativeNoRecord;
      RelativeLayout relativeNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (relativeNoRecord == null) {
        break missingId;
      }

      id = R.id.spnBatch;
      Spinner spnBatch = ViewBindings.findChildViewById(rootView, id);
      if (spnBatch == null) {
        break missingId;
      }

      // The cast assumes the root passed in is itself a RelativeLayout. Any other view type throws
      // ClassCastException here, even after all six children were found.
      return new AlumniListBinding((RelativeLayout) rootView, emptyText, imageNoRecord,
          layoutSpinner, recyclerAlumni, relativeNoRecord, spnBatch);
    }
    // Reached only through a break; getResourceName turns the failed id into package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
