/*
 * Binds the list fragment layout, rooted in a RelativeLayout, into nine typed child fields such as
 * a search box, a floating action button and a RecyclerView. Only a three-argument inflate exists,
 * so callers always state the parent and whether to attach. It inflates detached, optionally adds
 * the root, then delegates to bind. bind resolves each id in order and constructs the binding only
 * once all are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

public final class PreviousWorkListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button testMarksButton;

  @NonNull
  public final EditText searchInput;

  /**
   * Resolved through the platform id android.R.id.empty, unlike emptyText, which uses an id from
   * the app's own R class.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView noRecordImage;

  @NonNull
  public final RecyclerView previousWorkRecycler;

  @NonNull
  public final RelativeLayout noRecordLayout;

  private PreviousWorkListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button testMarksButton, @NonNull EditText searchInput, @NonNull TextView emptyView,
      @NonNull TextView emptyText, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout headerLayout, @NonNull ImageView noRecordImage,
      @NonNull RecyclerView previousWorkRecycler, @NonNull RelativeLayout noRecordLayout) {
    this.rootView = rootView;
    this.testMarksButton = testMarksButton;
    this.searchInput = searchInput;
    this.emptyView = emptyView;
    this.emptyText = emptyText;
    this.fab = fab;
    this.headerLayout = headerLayout;
    this.noRecordImage = noRecordImage;
    this.previousWorkRecycler = previousWorkRecycler;
    this.noRecordLayout = noRecordLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviousWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params; attachment happens by hand, and a
    // true attachToParent with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviousWorkListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.btnTestMarks;
      Button testMarksButton = ViewBindings.findChildViewById(rootView, id);
      if (testMarksButton == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Because this id belongs to the android package, a failed lookup here reports the name
      // android:id/empty rather than an app-package name.
      id = android.R.id.empty;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.headerbar;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.image_no_record;
      ImageView noRecordImage = ViewBindings.findChildViewById(rootView, id);
      if (noRecordImage == null) {
        break missingId;
      }

      id = R.id.recyclerPreviousWork;
      RecyclerView previousWorkRecycler = ViewBindings.findChildViewById(rootView, id);
      if (previousWorkRecycler == null) {
        break missingId;
      }

      id = R.id.relative_no_record;
      RelativeLayout noRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (noRecordLayout == null) {
        break missingId;
      }

      // Arguments must stay in constructor order; emptyView and emptyText are both TextViews, so
      // swapping them would still compile but wire each field to the other widget.
      return new PreviousWorkListBinding((RelativeLayout) rootView, testMarksButton, searchInput,
          emptyView, emptyText, fab, headerLayout, noRecordImage, previousWorkRecycler,
          noRecordLayout);
    }
    // id still holds the last value assigned before the break, so the message names exactly the
    // lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
