/*
 * Collects five controls of a form (two buttons, an edit field, a spinner and a text view), all
 * found under a RelativeLayout root. bind is the only way to build one. It searches for each id in
 * turn and throws a NullPointerException naming the first one absent; otherwise it wraps the
 * references in an immutable holder. StudentPerformanceBinding calls bind on the nested container
 * it finds, so a control missing here stops binding of that whole screen.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

public final class PerformanceFormBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtRemark;

  @NonNull
  public final Spinner spinPerformanceCriteria;

  @NonNull
  public final TextView txtDate;

  private PerformanceFormBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull EditText edtRemark,
      @NonNull Spinner spinPerformanceCriteria, @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.edtRemark = edtRemark;
    this.spinPerformanceCriteria = spinPerformanceCriteria;
    this.txtDate = txtDate;
  }

  @NonNull
  public static PerformanceFormBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run btnCancel, btnSubmit, edtRemark, spinPerformanceCriteria, txtDate. If btnSubmit
    // and txtDate are both missing, id still holds btnSubmit at the break, so only that name
    // appears in the message.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edtRemark;
      EditText edtRemark = ViewBindings.findChildViewById(rootView, id);
      if (edtRemark == null) {
        break missingId;
      }

      id = R.id.spinPerformanceCriteria;
      Spinner spinPerformanceCriteria = ViewBindings.findChildViewById(rootView, id);
      if (spinPerformanceCriteria == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other class throws
      // ClassCastException after all five lookups have succeeded.
      return new PerformanceFormBinding((RelativeLayout) rootView, btnCancel, btnSubmit, edtRemark,
          spinPerformanceCriteria, txtDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
