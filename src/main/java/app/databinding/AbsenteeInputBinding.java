/*
 * Holds typed references to the six child views of a layout whose root is a RelativeLayout, so
 * each view is looked up once in bind. bind walks the ids in a fixed order and stops at the first
 * one that is missing. The instance is built only when all six resolve, so every public field is
 * non-null for the life of the binding. The private constructor means instances come only from
 * bind.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

public final class AbsenteeInputBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtDays;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView imgSubmit;

  @NonNull
  public final RelativeLayout layoutInput;

  @NonNull
  public final RecyclerView recyclerAbsentee;

  @NonNull
  public final TextView txtMessage;

  private AbsenteeInputBinding(@NonNull RelativeLayout rootView, @NonNull EditText edtDays,
      @NonNull TextView emptyView, @NonNull ImageView imgSubmit,
      @NonNull RelativeLayout layoutInput, @NonNull RecyclerView recyclerAbsentee,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.edtDays = edtDays;
    this.emptyView = emptyView;
    this.imgSubmit = imgSubmit;
    this.layoutInput = layoutInput;
    this.recyclerAbsentee = recyclerAbsentee;
    this.txtMessage = txtMessage;
  }

  @NonNull
  public static AbsenteeInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so when a break leaves the block, id names the
    // first view that was not found, and the later ids are never checked.
    missingId: {
      id = R.id.edtDays;
      EditText edtDays = ViewBindings.findChildViewById(rootView, id);
      if (edtDays == null) {
        break missingId;
      }

      // This id comes from the platform's R class, so the layout must declare the view as
      // @android:id/empty rather than as an app id.
      id = android.R.id.empty;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.imgSubmit;
      ImageView imgSubmit = ViewBindings.findChildViewById(rootView, id);
      if (imgSubmit == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      RelativeLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.recyclerAbsentee;
      RecyclerView recyclerAbsentee = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAbsentee == null) {
        break missingId;
      }

      // The field name differs from the id. txtMessage is found through R.id.txt.
      id = R.id.txt;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
      return new AbsenteeInputBinding((RelativeLayout) rootView, edtDays, emptyView, imgSubmit,
          layoutInput, recyclerAbsentee, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
