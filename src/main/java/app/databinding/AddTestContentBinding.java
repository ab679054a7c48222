/*
 * Binds seventeen child views of a RelativeLayout to public final fields: two buttons, three check
 * boxes, two text inputs, five linear layouts, two spinners, a switch and two date labels. bind
 * runs one lookup per id under the given root, in field order. If all of them succeed it calls the
 * private constructor once; the first absent id instead ends the call with a NullPointerException
 * naming it. The views are only found here; bind sets no state, listener or adapter on any of
 * them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

public final class AddTestContentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox chkAllowMultipleSession;

  @NonNull
  public final CheckBox chkBackgroundAllowed;

  @NonNull
  public final CheckBox chkShuffleQuestion;

  @NonNull
  public final EditText edtLink;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final LinearLayout layoutAllowSession;

  @NonNull
  public final LinearLayout layoutBtns;

  @NonNull
  public final LinearLayout layoutDetails;

  @NonNull
  public final LinearLayout layoutShuffleQuestions;

  @NonNull
  public final LinearLayout layoutbackgroundAllowed;

  @NonNull
  public final Spinner spinScheduleType;

  @NonNull
  public final Spinner spinTestBank;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView txtDateFrom;

  @NonNull
  public final TextView txtDateTill;

  /**
   * Five LinearLayout parameters come in a row, so reordering them in the call from bind would
   * compile but attach each field to a different container.
   */
  private AddTestContentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull CheckBox chkAllowMultipleSession,
      @NonNull CheckBox chkBackgroundAllowed, @NonNull CheckBox chkShuffleQuestion,
      @NonNull EditText edtLink, @NonNull EditText edtTitle,
      @NonNull LinearLayout layoutAllowSession, @NonNull LinearLayout layoutBtns,
      @NonNull LinearLayout layoutDetails, @NonNull LinearLayout layoutShuffleQuestions,
      @NonNull LinearLayout layoutbackgroundAllowed, @NonNull Spinner spinScheduleType,
      @NonNull Spinner spinTestBank, @NonNull SwitchCompat switchCompat,
      @NonNull TextView txtDateFrom, @NonNull TextView txtDateTill) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.chkAllowMultipleSession = chkAllowMultipleSession;
    this.chkBackgroundAllowed = chkBackgroundAllowed;
    this.chkShuffleQuestion = chkShuffleQuestion;
    this.edtLink = edtLink;
    this.edtTitle = edtTitle;
    this.layoutAllowSession = layoutAllowSession;
    this.layoutBtns = layoutBtns;
    this.layoutDetails = layoutDetails;
    this.layoutShuffleQuestions = layoutShuffleQuestions;
    this.layoutbackgroundAllowed = layoutbackgroundAllowed;
    this.spinScheduleType = spinScheduleType;
    this.spinTestBank = spinTestBank;
    this.switchCompat = switchCompat;
    this.txtDateFrom = txtDateFrom;
    this.txtDateTill = txtDateTill;
  }

  @NonNull
  public static AddTestContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The found views stay local until every lookup has passed, so a failure leaves no half-bound
    // instance behind.
    missingId: {
      // The order decides which id is reported. For example, if chkShuffleQuestion and txtDateFrom
      // are both absent, chkShuffleQuestion is checked first and is named.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chkAllowMultipleSession;
      // The cast to CheckBox happens on assignment, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      CheckBox chkAllowMultipleSession = ViewBindings.findChildViewById(rootView, id);
      if (chkAllowMultipleSession == null) {
        break missingId;
      }

      id = R.id.chkBackgroundAllowed;
      CheckBox chkBackgroundAllowed = ViewBindings.findChildViewById(rootView, id);
      if (chkBackgroundAllowed == null) {
        break missingId;
      }

      id = R.id.chkShuffleQuestion;
      CheckBox chkShuffleQuestion = ViewBindings.findChildViewById(rootView, id);
      if (chkShuffleQuestion == null) {
        break missingId;
      }

      id = R.id.edtLink;
      EditText edtLink = ViewBindings.findChildViewById(rootView, id);
      if (edtLink == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.layoutAllowSession;
      LinearLayout layoutAllowSession = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllowSession == null) {
        break missingId;
      }

      // The layout id uses underscores (layout_btns) while the field is layoutBtns, so a search
      // for either spelling alone misses the other; the same holds for layout_details.
      id = R.id.layout_btns;
      LinearLayout layoutBtns = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtns == null) {
        break missingId;
      }

      id = R.id.layout_details;
      LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }

      id = R.id.layoutShuffleQuestions;
      LinearLayout layoutShuffleQuestions = ViewBindings.findChildViewById(rootView, id);
      if (layoutShuffleQuestions == null) {
        break missingId;
      }

      id = R.id.layoutbackgroundAllowed;
      LinearLayout layoutbackgroundAllowed = ViewBindings.findChildViewById(rootView, id);
      if (layoutbackgroundAllowed == null) {
        break missingId;
      }

      id = R.id.spinScheduleType;
      Spinner spinScheduleType = ViewBindings.findChildViewById(rootView, id);
      if (spinScheduleType == null) {
        break missingId;
      }

      id = R.id.spinTestBank;
      Spinner spinTestBank = ViewBindings.findChildViewById(rootView, id);
      if (spinTestBank == null) {
        break missingId;
      }

      // AddEventContentBinding looks up the same switch_compat id name, which causes no clash
      // because each bind searches only under its own root.
      id = R.id.switch_compat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.txtDateFrom;
      TextView txtDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtDateFrom == null) {
        break missingId;
      }

      id = R.id.txtDateTill;
      TextView txtDateTill = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTill == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The root must be a RelativeLayout, or
      // this cast throws.
      return new AddTestContentBinding((RelativeLayout) rootView, btnCancel, btnSave,
          chkAllowMultipleSession, chkBackgroundAllowed, chkShuffleQuestion, edtLink, edtTitle,
          layoutAllowSession, layoutBtns, layoutDetails, layoutShuffleQuestions,
          layoutbackgroundAllowed, spinScheduleType, spinTestBank, switchCompat, txtDateFrom,
          txtDateTill);
    }
    // id still holds the value from the failed step, so the message names exactly the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
