/*
 * Holds direct references to the 23 views of the staff form layout so a screen can read and set
 * them without lookups of its own. The static bind finds each view under a given root by its
 * resource id, in a fixed order, and passes them all to the private constructor. After that the
 * fields never change. The first lookup that finds nothing stops the sequence and becomes a
 * NullPointerException naming that id, so a binding is never built half-filled.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

/**
 * Binding for the add-staff form: staff type, personal and job details, the three dates, the
 * photo and the save and cancel buttons. Instances come only from bind.
 */
public final class StaffFormBinding {
  /**
   * The layout root as passed to bind, typed as a RelativeLayout. bind casts it only after every
   * child lookup has succeeded, so a root of another type fails with ClassCastException only when
   * all 23 views were found.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every view field below, this one is public and final and is set exactly once by bind with
   * a view already checked for null. Callers can use the fields without null checks.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  /**
   * The thirteen EditText fields, etAadhaarNo through etUanNo, are the typed entries. All fields
   * follow alphabetical order by id, which matches both the constructor's parameter list and the
   * lookup order in bind.
   */
  @NonNull
  public final EditText etAadhaarNo;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etBloodGroup;

  @NonNull
  public final EditText etContactNo;

  @NonNull
  public final EditText etDesignation;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etEmployeeCode;

  @NonNull
  public final EditText etMaritalStatus;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPanNo;

  @NonNull
  public final EditText etQualification;

  @NonNull
  public final EditText etSpouseName;

  @NonNull
  public final EditText etUanNo;

  /**
   * ivPhoto and layoutPhoto are separate lookups, and both must exist in the layout for bind to
   * succeed.
   */
  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout layoutPhoto;

  /**
   * The three Spinner fields are resolved like the others; bind does not check their adapters or
   * selections.
   */
  @NonNull
  public final Spinner spClass;

  @NonNull
  public final Spinner spGender;

  @NonNull
  public final Spinner spStaffType;

  /**
   * tvDob, tvDoj and tvDor are TextView, not EditText, so bind finds them under the TextView type.
   */
  @NonNull
  public final TextView tvDob;

  @NonNull
  public final TextView tvDoj;

  @NonNull
  public final TextView tvDor;

  /**
   * Only stores its arguments and does no lookups or checks, so the non-null guarantee rests on
   * bind, its one caller. The parameters are positional: adding a view means changing the field,
   * this list and the call in bind together, in matching positions.
   */
  private StaffFormBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull EditText etAadhaarNo, @NonNull EditText etAddress,
      @NonNull EditText etBloodGroup, @NonNull EditText etContactNo,
      @NonNull EditText etDesignation, @NonNull EditText etEmail, @NonNull EditText etEmployeeCode,
      @NonNull EditText etMaritalStatus, @NonNull EditText etName, @NonNull EditText etPanNo,
      @NonNull EditText etQualification, @NonNull EditText etSpouseName, @NonNull EditText etUanNo,
      @NonNull ImageView ivPhoto, @NonNull LinearLayout layoutPhoto, @NonNull Spinner spClass,
      @NonNull Spinner spGender, @NonNull Spinner spStaffType, @NonNull TextView tvDob,
      @NonNull TextView tvDoj, @NonNull TextView tvDor) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etAadhaarNo = etAadhaarNo;
    this.etAddress = etAddress;
    this.etBloodGroup = etBloodGroup;
    this.etContactNo = etContactNo;
    this.etDesignation = etDesignation;
    this.etEmail = etEmail;
    this.etEmployeeCode = etEmployeeCode;
    this.etMaritalStatus = etMaritalStatus;
    this.etName = etName;
    this.etPanNo = etPanNo;
    this.etQualification = etQualification;
    this.etSpouseName = etSpouseName;
    this.etUanNo = etUanNo;
    this.ivPhoto = ivPhoto;
    this.layoutPhoto = layoutPhoto;
    this.spClass = spClass;
    this.spGender = spGender;
    this.spStaffType = spStaffType;
    this.tvDob = tvDob;
    this.tvDoj = tvDoj;
    this.tvDor = tvDor;
  }

  /**
   * Resolves the 23 views in field order and returns the filled binding. It throws
   * NullPointerException for the first view not found and ClassCastException if the root is not a
   * RelativeLayout.
   */
  @NonNull
  public static StaffFormBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it still holds the id of the failed lookup after a
    // break. Each step assigns it before searching.
    int id;
    // The labelled block works as a forward jump. Every null check breaks out of it, skipping
    // construction and landing on the error path. The block cannot run off its end because it
    // finishes with return.
    missingId: {
      // Example: if the layout has btnCancel but no view with R.id.btnSave, this lookup succeeds,
      // id becomes R.id.btnSave, that lookup returns null, and the break leaves id at R.id.btnSave
      // for the message.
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

      id = R.id.etAadhaarNo;
      EditText etAadhaarNo = ViewBindings.findChildViewById(rootView, id);
      if (etAadhaarNo == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etBloodGroup;
      EditText etBloodGroup = ViewBindings.findChildViewById(rootView, id);
      if (etBloodGroup == null) {
        break missingId;
      }

      id = R.id.etContactNo;
      EditText etContactNo = ViewBindings.findChildViewById(rootView, id);
      if (etContactNo == null) {
        break missingId;
      }

      id = R.id.etDesignation;
      EditText etDesignation = ViewBindings.findChildViewById(rootView, id);
      if (etDesignation == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etEmployeeCode;
      EditText etEmployeeCode = ViewBindings.findChildViewById(rootView, id);
      if (etEmployeeCode == null) {
        break missingId;
      }

      id = R.id.etMaritalStatus;
      EditText etMaritalStatus = ViewBindings.findChildViewById(rootView, id);
      if (etMaritalStatus == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPanNo;
      EditText etPanNo = ViewBindings.findChildViewById(rootView, id);
      if (etPanNo == null) {
        break missingId;
      }

      id = R.id.etQualification;
      EditText etQualification = ViewBindings.findChildViewById(rootView, id);
      if (etQualification == null) {
        break missingId;
      }

      id = R.id.etSpouseName;
      EditText etSpouseName = ViewBindings.findChildViewById(rootView, id);
      if (etSpouseName == null) {
        break missingId;
      }

      id = R.id.etUanNo;
      EditText etUanNo = ViewBindings.findChildViewById(rootView, id);
      if (etUanNo == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layoutPhoto;
      LinearLayout layoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.spClass;
      Spinner spClass = ViewBindings.findChildViewById(rootView, id);
      if (spClass == null) {
        break missingId;
      }

      id = R.id.spGender;
      Spinner spGender = ViewBindings.findChildViewById(rootView, id);
      if (spGender == null) {
        break missingId;
      }

      id = R.id.spStaffType;
      Spinner spStaffType = ViewBindings.findChildViewById(rootView, id);
      if (spStaffType == null) {
        break missingId;
      }

      id = R.id.tvDob;
      TextView tvDob = ViewBindings.findChildViewById(rootView, id);
      if (tvDob == null) {
        break missingId;
      }

      id = R.id.tvDoj;
      TextView tvDoj = ViewBindings.findChildViewById(rootView, id);
      if (tvDoj == null) {
        break missingId;
      }

      id = R.id.tvDor;
      TextView tvDor = ViewBindings.findChildViewById(rootView, id);
      if (tvDor == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned a view. The arguments must follow the
      // constructor's parameter order exactly.
      return new StaffFormBinding((RelativeLayout) rootView, btnCancel, btnSave, etAadhaarNo,
          etAddress, etBloodGroup, etContactNo, etDesignation, etEmail, etEmployeeCode,
          etMaritalStatus, etName, etPanNo, etQualification, etSpouseName, etUanNo, ivPhoto,
          layoutPhoto, spClass, spGender, spStaffType, tvDob, tvDoj, tvDor);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind need no catch block. Its message ends with
    // that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
