/*
 * Binds nine child views of a fee form to public typed fields: save and cancel buttons, amount and
 * remarks inputs, an image scroller with its layout, and three text views. There is no inflate
 * method, so bind expects an already inflated view. IDs are checked in a fixed order from
 * btnCancel to txtUploadDocument, and the binding is built only when all are present; otherwise
 * the first missing ID is reported in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bridavo.R;

import androidx.viewbinding.ViewBindings;

public final class FeeBinding {
  /**
   * Unlike the other content bindings in this package, the root here is a LinearLayout, so bind
   * requires that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText amountEdit;

  @NonNull
  public final EditText remarksEdit;

  @NonNull
  public final HorizontalScrollView imagesScroll;

  /**
   * Bound from R.id.llImage; in AddAchievmentContentBinding the same ID is bound to imageLayout,
   * while imagesLayout there comes from R.id.layoutImages.
   */
  @NonNull
  public final LinearLayout imagesLayout;

  /**
   * Bound from R.id.txtDop.
   */
  @NonNull
  public final TextView dopText;

  @NonNull
  public final TextView feeScheduleText;

  @NonNull
  public final TextView uploadDocumentText;

  private FeeBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button saveButton, @NonNull EditText amountEdit, @NonNull EditText remarksEdit,
      @NonNull HorizontalScrollView imagesScroll, @NonNull LinearLayout imagesLayout,
      @NonNull TextView dopText, @NonNull TextView feeScheduleText,
      @NonNull TextView uploadDocumentText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.amountEdit = amountEdit;
    this.remarksEdit = remarksEdit;
    this.imagesScroll = imagesScroll;
    this.imagesLayout = imagesLayout;
    this.dopText = dopText;
    this.feeScheduleText = feeScheduleText;
    this.uploadDocumentText = uploadDocumentText;
  }

  @NonNull
  public static FeeBinding bind(@NonNull View rootView) {
    // Keeps the last ID attempted so the throw after the block can name it.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.edtAmount;
      EditText amountEdit = ViewBindings.findChildViewById(rootView, id);
      if (amountEdit == null) {
        break missingId;
      }

      id = R.id.edtRemarks;
      EditText remarksEdit = ViewBindings.findChildViewById(rootView, id);
      if (remarksEdit == null) {
        break missingId;
      }

      id = R.id.imgScroll;
      HorizontalScrollView imagesScroll = ViewBindings.findChildViewById(rootView, id);
      if (imagesScroll == null) {
        break missingId;
      }

      id = R.id.llImage;
      LinearLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.txtDop;
      TextView dopText = ViewBindings.findChildViewById(rootView, id);
      if (dopText == null) {
        break missingId;
      }

      id = R.id.txtFeeSchedule;
      TextView feeScheduleText = ViewBindings.findChildViewById(rootView, id);
      if (feeScheduleText == null) {
        break missingId;
      }

      id = R.id.txtUploadDocument;
      TextView uploadDocumentText = ViewBindings.findChildViewById(rootView, id);
      if (uploadDocumentText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type fails here with
      // ClassCastException.
      return new FeeBinding((LinearLayout) rootView, cancelButton, saveButton, amountEdit,
          remarksEdit, imagesScroll, imagesLayout, dopText, feeScheduleText, uploadDocumentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
