/*
 * Binds eleven child views of a colour form to public typed fields: two buttons, two edit fields,
 * three layouts and four text views. There is no inflate method, so bind works on a view that is
 * already inflated. It resolves IDs in a fixed order from btnCancel to txtMaxLimit and builds the
 * binding only after every lookup succeeds. The first lookup that returns null stops the sequence
 * and a NullPointerException names that ID.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bridavo.R;

import androidx.viewbinding.ViewBindings;

public final class ColorBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  /**
   * Bound from R.id.edtColorName; the matching label is colorNameText and its container is
   * colorNameLayout.
   */
  @NonNull
  public final EditText colorNameEdit;

  /**
   * Bound from R.id.edtMaxLimit and grouped with maxLimitText inside maxLimitLayout.
   */
  @NonNull
  public final EditText maxLimitEdit;

  /**
   * Bound from R.id.layoutColor as a RelativeLayout, unlike the two LinearLayout containers that
   * follow.
   */
  @NonNull
  public final RelativeLayout colorLayout;

  @NonNull
  public final LinearLayout colorNameLayout;

  @NonNull
  public final LinearLayout maxLimitLayout;

  /**
   * Bound from R.id.txtChooseColor; colorText below comes from R.id.txtColor, so the two text
   * views are told apart only by their IDs.
   */
  @NonNull
  public final TextView chooseColorText;

  @NonNull
  public final TextView colorText;

  @NonNull
  public final TextView colorNameText;

  @NonNull
  public final TextView maxLimitText;

  private ColorBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull Button saveButton, @NonNull EditText colorNameEdit, @NonNull EditText maxLimitEdit,
      @NonNull RelativeLayout colorLayout, @NonNull LinearLayout colorNameLayout,
      @NonNull LinearLayout maxLimitLayout, @NonNull TextView chooseColorText,
      @NonNull TextView colorText, @NonNull TextView colorNameText, @NonNull TextView maxLimitText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.colorNameEdit = colorNameEdit;
    this.maxLimitEdit = maxLimitEdit;
    this.colorLayout = colorLayout;
    this.colorNameLayout = colorNameLayout;
    this.maxLimitLayout = maxLimitLayout;
    this.chooseColorText = chooseColorText;
    this.colorText = colorText;
    this.colorNameText = colorNameText;
    this.maxLimitText = maxLimitText;
  }

  @NonNull
  public static ColorBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the failure path can turn the last attempted ID into
    // a resource name.
    int id;
    // A break from any check skips the constructor and falls through to the throw after the block.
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

      id = R.id.edtColorName;
      EditText colorNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (colorNameEdit == null) {
        break missingId;
      }

      id = R.id.edtMaxLimit;
      EditText maxLimitEdit = ViewBindings.findChildViewById(rootView, id);
      if (maxLimitEdit == null) {
        break missingId;
      }

      id = R.id.layoutColor;
      RelativeLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.layoutColorName;
      LinearLayout colorNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorNameLayout == null) {
        break missingId;
      }

      id = R.id.layoutMaxLimit;
      LinearLayout maxLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxLimitLayout == null) {
        break missingId;
      }

      id = R.id.txtChooseColor;
      TextView chooseColorText = ViewBindings.findChildViewById(rootView, id);
      if (chooseColorText == null) {
        break missingId;
      }

      id = R.id.txtColor;
      TextView colorText = ViewBindings.findChildViewById(rootView, id);
      if (colorText == null) {
        break missingId;
      }

      id = R.id.txtColorName;
      TextView colorNameText = ViewBindings.findChildViewById(rootView, id);
      if (colorNameText == null) {
        break missingId;
      }

      id = R.id.txtMaxLimit;
      TextView maxLimitText = ViewBindings.findChildViewById(rootView, id);
      if (maxLimitText == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout; otherwise this cast throws
      // ClassCastException.
      return new ColorBinding((RelativeLayout) rootView, cancelButton, saveButton, colorNameEdit,
          maxLimitEdit, colorLayout, colorNameLayout, maxLimitLayout, chooseColorText, colorText,
          colorNameText, maxLimitText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
