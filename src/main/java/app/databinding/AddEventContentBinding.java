/*
 * Maps a RelativeLayout with twenty child views onto public final fields; ActivityAddEventBinding
 * calls bind on the view it finds at layoutContentAddEvent. bind looks each child up by id under
 * the given root in a fixed order, then passes all of them to the private constructor in one call.
 * No partial object is ever built. The first lookup that returns null stops the sequence, and the
 * method throws a NullPointerException naming that id.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;
import com.bridavo.ui.widget.FloatLabelLayout;

public final class AddEventContentBinding {
  /**
   * Private; the child views are reached only through the public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final EditText edtPicCount;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final EditText edtVideo;

  @NonNull
  public final ImageView imgAttachment;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgEvent;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final RelativeLayout layoutEditContent;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView textChanger;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txtNotePicCount;

  @NonNull
  public final TextView txtStartDate;

  @NonNull
  public final TextView txtTillDate;

  @NonNull
  public final FloatLabelLayout usernameHolder;

  @NonNull
  public final RelativeLayout videoLayout;

  /**
   * Arguments must come in the order bind passes them. Several share a type (four EditText, four
   * ImageView, five TextView), so two swapped arguments would still compile but fill the wrong
   * fields.
   */
  private AddEventContentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull EditText edtContent, @NonNull EditText edtPicCount,
      @NonNull EditText edtTitle, @NonNull EditText edtVideo, @NonNull ImageView imgAttachment,
      @NonNull ImageView imgCamera, @NonNull ImageView imgEvent, @NonNull ImageView imgVideo,
      @NonNull RelativeLayout layoutEditContent, @NonNull LinearLayout llActions,
      @NonNull SwitchCompat switchCompat, @NonNull TextView textChanger, @NonNull TextView txt,
      @NonNull TextView txtNotePicCount, @NonNull TextView txtStartDate,
      @NonNull TextView txtTillDate, @NonNull FloatLabelLayout usernameHolder,
      @NonNull RelativeLayout videoLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.edtContent = edtContent;
    this.edtPicCount = edtPicCount;
    this.edtTitle = edtTitle;
    this.edtVideo = edtVideo;
    this.imgAttachment = imgAttachment;
    this.imgCamera = imgCamera;
    this.imgEvent = imgEvent;
    this.imgVideo = imgVideo;
    this.layoutEditContent = layoutEditContent;
    this.llActions = llActions;
    this.switchCompat = switchCompat;
    this.textChanger = textChanger;
    this.txt = txt;
    this.txtNotePicCount = txtNotePicCount;
    this.txtStartDate = txtStartDate;
    this.txtTillDate = txtTillDate;
    this.usernameHolder = usernameHolder;
    this.videoLayout = videoLayout;
  }

  @NonNull
  public static AddEventContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before it searches, and found views stay in locals until the final
    // constructor call, so nothing leaves this block half-bound.
    missingId: {
      // The order of these checks decides the reported id. For example, if btnSave and txtTillDate
      // are both absent, btnSave is checked first and is the one named.
      id = R.id.btnCancel;
      // findChildViewById is generic, so the cast to Button happens on assignment. A view of
      // another class under this id throws ClassCastException rather than reaching the null check.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtContent;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.edtPicCount;
      EditText edtPicCount = ViewBindings.findChildViewById(rootView, id);
      if (edtPicCount == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.edtVideo;
      EditText edtVideo = ViewBindings.findChildViewById(rootView, id);
      if (edtVideo == null) {
        break missingId;
      }

      id = R.id.imgAttachment;
      ImageView imgAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imgAttachment == null) {
        break missingId;
      }

      id = R.id.imgCamera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.imgEvent;
      ImageView imgEvent = ViewBindings.findChildViewById(rootView, id);
      if (imgEvent == null) {
        break missingId;
      }

      id = R.id.imgVideo;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.layoutEditContent;
      RelativeLayout layoutEditContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditContent == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      // The id is switch_compat while the field is switchCompat. AddTestContentBinding looks up
      // the same id name, which causes no clash because each bind searches only under its own
      // root.
      id = R.id.switch_compat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.textChanger;
      TextView textChanger = ViewBindings.findChildViewById(rootView, id);
      if (textChanger == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.txtNotePicCount;
      TextView txtNotePicCount = ViewBindings.findChildViewById(rootView, id);
      if (txtNotePicCount == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      TextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      id = R.id.txtTillDate;
      TextView txtTillDate = ViewBindings.findChildViewById(rootView, id);
      if (txtTillDate == null) {
        break missingId;
      }

      id = R.id.username_holder;
      // The view at username_holder must be a FloatLabelLayout or a subclass of it, or this
      // assignment throws before the null check.
      FloatLabelLayout usernameHolder = ViewBindings.findChildViewById(rootView, id);
      if (usernameHolder == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root itself must be a RelativeLayout,
      // or the cast throws.
      return new AddEventContentBinding((RelativeLayout) rootView, btnCancel, btnSave, edtContent,
          edtPicCount, edtTitle, edtVideo, imgAttachment, imgCamera, imgEvent, imgVideo,
          layoutEditContent, llActions, switchCompat, textChanger, txt, txtNotePicCount,
          txtStartDate, txtTillDate, usernameHolder, videoLayout);
    }
    // getResourceName gives the full resource name for id, so the message names the view instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
