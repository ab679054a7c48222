/*
 * Gives typed access to twenty-six child views of a RelativeLayout: two buttons, thirteen text
 * inputs, three spinners, four text labels, and the image views and their containers. bind walks
 * the ids one by one under the supplied root and stops at the first one that is absent, with a
 * NullPointerException carrying its resource name. Otherwise it hands every view to the private
 * constructor in one call. Instances are produced only this way, so each public field refers to a
 * view that was present when bind ran.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

public final class AddStaffContentBinding {
  /**
   * Private; callers reach the child views only through the public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtAddress;

  @NonNull
  public final EditText edtAdhaarNo;

  @NonNull
  public final EditText edtBloodGroup;

  @NonNull
  public final EditText edtContactNumber;

  @NonNull
  public final EditText edtDesignation;

  @NonNull
  public final EditText edtEcode;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtMaritalStatus;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtPANNo;

  @NonNull
  public final EditText edtPPFNo;

  @NonNull
  public final EditText edtQualification;

  @NonNull
  public final EditText edtSpouseNameFatherName;

  /**
   * imageStaff, imgSmall and imgUser are three separate ids, each checked on its own, so the
   * layout must contain all three.
   */
  @NonNull
  public final FrameLayout imageStaff;

  @NonNull
  public final ImageView imgSmall;

  @NonNull
  public final CircleImageView imgUser;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final Spinner spnClassName;

  @NonNull
  public final Spinner spnGender;

  @NonNull
  public final Spinner spnStaffType;

  @NonNull
  public final TextView txtContactLabel;

  @NonNull
  public final TextView txtDob;

  @NonNull
  public final TextView txtDoj;

  @NonNull
  public final TextView txtDor;

  /**
   * Thirteen EditText parameters sit next to each other, for example edtPANNo followed by
   * edtPPFNo. Swapping two of them in the call from bind still compiles but binds each field to
   * the other's view.
   */
  private AddStaffContentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull EditText edtAddress, @NonNull EditText edtAdhaarNo,
      @NonNull EditText edtBloodGroup, @NonNull EditText edtContactNumber,
      @NonNull EditText edtDesignation, @NonNull EditText edtEcode, @NonNull EditText edtEmail,
      @NonNull EditText edtMaritalStatus, @NonNull EditText edtName, @NonNull EditText edtPANNo,
      @NonNull EditText edtPPFNo, @NonNull EditText edtQualification,
      @NonNull EditText edtSpouseNameFatherName, @NonNull FrameLayout imageStaff,
      @NonNull ImageView imgSmall, @NonNull CircleImageView imgUser,
      @NonNull LinearLayout layoutButtons, @NonNull Spinner spnClassName,
      @NonNull Spinner spnGender, @NonNull Spinner spnStaffType, @NonNull TextView txtContactLabel,
      @NonNull TextView txtDob, @NonNull TextView txtDoj, @NonNull TextView txtDor) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.edtAddress = edtAddress;
    this.edtAdhaarNo = edtAdhaarNo;
    this.edtBloodGroup = edtBloodGroup;
    this.edtContactNumber = edtContactNumber;
    this.edtDesignation = edtDesignation;
    this.edtEcode = edtEcode;
    this.edtEmail = edtEmail;
    this.edtMaritalStatus = edtMaritalStatus;
    this.edtName = edtName;
    this.edtPANNo = edtPANNo;
    this.edtPPFNo = edtPPFNo;
    this.edtQualification = edtQualification;
    this.edtSpouseNameFatherName = edtSpouseNameFatherName;
    this.imageStaff = imageStaff;
    this.imgSmall = imgSmall;
    this.imgUser = imgUser;
    this.layoutButtons = layoutButtons;
    this.spnClassName = spnClassName;
    this.spnGender = spnGender;
    this.spnStaffType = spnStaffType;
    this.txtContactLabel = txtContactLabel;
    this.txtDob = txtDob;
    this.txtDoj = txtDoj;
    this.txtDor = txtDor;
  }

  @NonNull
  public static AddStaffContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // No view reference leaves this block unless the last lookup passes, so a failure never yields
    // a partly bound object.
    missingId: {
      // Checks run in field order. For example, with edtEmail and txtDob both absent, edtEmail is
      // checked earlier and is the id named in the exception.
      id = R.id.btnCancel;
      // The generic lookup casts on assignment, so a non-Button view under btnCancel throws
      // ClassCastException instead of reaching the null check.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtAddress;
      EditText edtAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtAddress == null) {
        break missingId;
      }

      id = R.id.edtAdhaarNo;
      EditText edtAdhaarNo = ViewBindings.findChildViewById(rootView, id);
      if (edtAdhaarNo == null) {
        break missingId;
      }

      id = R.id.edtBloodGroup;
      EditText edtBloodGroup = ViewBindings.findChildViewById(rootView, id);
      if (edtBloodGroup == null) {
        break missingId;
      }

      id = R.id.edtContactNumber;
      EditText edtContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtContactNumber == null) {
        break missingId;
      }

      id = R.id.edtDesignation;
      EditText edtDesignation = ViewBindings.findChildViewById(rootView, id);
      if (edtDesignation == null) {
        break missingId;
      }

      id = R.id.edtEcode;
      EditText edtEcode = ViewBindings.findChildViewById(rootView, id);
      if (edtEcode == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtMaritalStatus;
      EditText edtMaritalStatus = ViewBindings.findChildViewById(rootView, id);
      if (edtMaritalStatus == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtPANNo;
      EditText edtPANNo = ViewBindings.findChildViewById(rootView, id);
      if (edtPANNo == null) {
        break missingId;
      }

      id = R.id.edtPPFNo;
      EditText edtPPFNo = ViewBindings.findChildViewById(rootView, id);
      if (edtPPFNo == null) {
        break missingId;
      }

      id = R.id.edtQualification;
      EditText edtQualification = ViewBindings.findChildViewById(rootView, id);
      if (edtQualification == null) {
        break missingId;
      }

      id = R.id.edtSpouseNameFatherName;
      EditText edtSpouseNameFatherName = ViewBindings.findChildViewById(rootView, id);
      if (edtSpouseNameFatherName == null) {
        break missingId;
      }

      // If the layout puts a class other than FrameLayout under imageStaff, this assignment throws
      // ClassCastException rather than breaking to the missing-id message.
      id = R.id.imageStaff;
      FrameLayout imageStaff = ViewBindings.findChildViewById(rootView, id);
      if (imageStaff == null) {
        break missingId;
      }

      id = R.id.imgSmall;
      ImageView imgSmall = ViewBindings.findChildViewById(rootView, id);
      if (imgSmall == null) {
        break missingId;
      }

      id = R.id.imgUser;
      // The view at imgUser must be a CircleImageView, the widget class imported for it.
      CircleImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      // bind only locates the three spinners. It sets no adapter or selection on them, or on any
      // other view.
      id = R.id.spnClassName;
      Spinner spnClassName = ViewBindings.findChildViewById(rootView, id);
      if (spnClassName == null) {
        break missingId;
      }

      id = R.id.spnGender;
      Spinner spnGender = ViewBindings.findChildViewById(rootView, id);
      if (spnGender == null) {
        break missingId;
      }

      id = R.id.spnStaffType;
      Spinner spnStaffType = ViewBindings.findChildViewById(rootView, id);
      if (spnStaffType == null) {
        break missingId;
      }

      id = R.id.txtContactLabel;
      TextView txtContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtContactLabel == null) {
        break missingId;
      }

      id = R.id.txtDob;
      TextView txtDob = ViewBindings.findChildViewById(rootView, id);
      if (txtDob == null) {
        break missingId;
      }

      id = R.id.txtDoj;
      TextView txtDoj = ViewBindings.findChildViewById(rootView, id);
      if (txtDoj == null) {
        break missingId;
      }

      id = R.id.txtDor;
      TextView txtDor = ViewBindings.findChildViewById(rootView, id);
      if (txtDor == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded. The cast requires the root to be a
      // RelativeLayout.
      return new AddStaffContentBinding((RelativeLayout) rootView, btnCancel, btnSave, edtAddress,
          edtAdhaarNo, edtBloodGroup, edtContactNumber, edtDesignation, edtEcode, edtEmail,
          edtMaritalStatus, edtName, edtPANNo, edtPPFNo, edtQualification, edtSpouseNameFatherName,
          imageStaff, imgSmall, imgUser, layoutButtons, spnClassName, spnGender, spnStaffType,
          txtContactLabel, txtDob, txtDoj, txtDor);
    }
    // id holds the value set in the step that broke, and its full resource name becomes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
