/*
 * Binds the twelve child views of the add-achievement content area to public typed fields. There
 * is no inflate method, so the layout must already be inflated; AddAchievmentBinding.bind calls
 * this on its contentAddAchievment child. bind looks the IDs up one at a time in a fixed order,
 * from btnCancel to title_holder, and constructs the binding only after all twelve are found. The
 * labelled block sends every failed lookup to a single throw, so the exception names the first
 * absent ID in that order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bridavo.R;
import com.bridavo.ui.widget.FloatLabelLayout;
import com.bridavo.ui.widget.GoEditText;

import androidx.viewbinding.ViewBindings;

public final class AddAchievmentContentBinding {
  /**
   * The root is kept private and no getter for it is defined in this class; callers reach the
   * children only through the public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  /**
   * Bound from R.id.edtAchievmentDetail as the project's own GoEditText widget type, not a plain
   * EditText.
   */
  @NonNull
  public final GoEditText achievmentDetailEdit;

  /**
   * Bound from R.id.edtContent; although that ID has an edt prefix, the lookup expects a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final EditText studentNameEdit;

  @NonNull
  public final ImageView achievmentImage;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final HorizontalScrollView imagesScroll;

  /**
   * Bound from R.id.layoutImages, whereas imageLayout below comes from R.id.llImage; the two
   * similar names map to different IDs.
   */
  @NonNull
  public final LinearLayout imagesLayout;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView changerText;

  /**
   * Bound from R.id.title_holder, the one ID in this class written in snake case.
   */
  @NonNull
  public final FloatLabelLayout titleHolder;

  private AddAchievmentContentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelButton, @NonNull Button saveButton,
      @NonNull GoEditText achievmentDetailEdit, @NonNull RelativeLayout contentLayout,
      @NonNull EditText studentNameEdit, @NonNull ImageView achievmentImage,
      @NonNull ImageView cameraImage, @NonNull HorizontalScrollView imagesScroll,
      @NonNull LinearLayout imagesLayout, @NonNull LinearLayout imageLayout,
      @NonNull TextView changerText, @NonNull FloatLabelLayout titleHolder) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.achievmentDetailEdit = achievmentDetailEdit;
    this.contentLayout = contentLayout;
    this.studentNameEdit = studentNameEdit;
    this.achievmentImage = achievmentImage;
    this.cameraImage = cameraImage;
    this.imagesScroll = imagesScroll;
    this.imagesLayout = imagesLayout;
    this.imageLayout = imageLayout;
    this.changerText = changerText;
    this.titleHolder = titleHolder;
  }

  @NonNull
  public static AddAchievmentContentBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; it is read after a break to build the error message.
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

      id = R.id.edtAchievmentDetail;
      GoEditText achievmentDetailEdit = ViewBindings.findChildViewById(rootView, id);
      if (achievmentDetailEdit == null) {
        break missingId;
      }

      id = R.id.edtContent;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.edtStudentname;
      EditText studentNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (studentNameEdit == null) {
        break missingId;
      }

      id = R.id.imgAchievment;
      ImageView achievmentImage = ViewBindings.findChildViewById(rootView, id);
      if (achievmentImage == null) {
        break missingId;
      }

      id = R.id.imgCamera;
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.imgScroll;
      HorizontalScrollView imagesScroll = ViewBindings.findChildViewById(rootView, id);
      if (imagesScroll == null) {
        break missingId;
      }

      id = R.id.layoutImages;
      LinearLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.llImage;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.textChanger;
      TextView changerText = ViewBindings.findChildViewById(rootView, id);
      if (changerText == null) {
        break missingId;
      }

      id = R.id.title_holder;
      FloatLabelLayout titleHolder = ViewBindings.findChildViewById(rootView, id);
      if (titleHolder == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; a different root type throws
      // ClassCastException rather than the missing-view exception.
      return new AddAchievmentContentBinding((RelativeLayout) rootView, cancelButton, saveButton,
          achievmentDetailEdit, contentLayout, studentNameEdit, achievmentImage, cameraImage,
          imagesScroll, imagesLayout, imageLayout, changerText, titleHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
