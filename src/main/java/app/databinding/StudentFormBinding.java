/*
 * Holds references to the thirty-five controls of a long record-entry form under a RelativeLayout
 * root. These are sixteen edit fields, eight spinners, five text views, two buttons, a
 * LinearLayout container, and an image area made of a FrameLayout, an ImageView and a
 * CircleImageView. bind walks the ids one by one, stops at the first that is not found, and throws
 * a NullPointerException with that id's resource name. If every id is found, it passes all
 * references, in declaration order, to the private constructor.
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

/**
 * Fields are public and final, so callers read the views directly; each is assigned once in the
 * constructor and never changes.
 */
public final class StudentFormBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtAddress;

  @NonNull
  public final EditText edtAdharNumber;

  @NonNull
  public final EditText edtAdmsnNo;

  @NonNull
  public final EditText edtAlternateContactNumber;

  @NonNull
  public final EditText edtBloodGrp;

  @NonNull
  public final EditText edtCategory;

  @NonNull
  public final EditText edtContactNumber;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtFatherName;

  @NonNull
  public final EditText edtGuardianName;

  @NonNull
  public final EditText edtMotherName;

  @NonNull
  public final EditText edtPenNo;

  @NonNull
  public final EditText edtPppNo;

  @NonNull
  public final EditText edtReligion;

  @NonNull
  public final EditText edtRollno;

  @NonNull
  public final EditText edtStudentName;

  @NonNull
  public final FrameLayout imageStudent;

  @NonNull
  public final ImageView imgSmall;

  @NonNull
  public final CircleImageView imgUser;

  @NonNull
  public final LinearLayout layoutMainData;

  @NonNull
  public final Spinner spnClassName;

  @NonNull
  public final Spinner spnDropRoute;

  @NonNull
  public final Spinner spnFatherOccupation;

  @NonNull
  public final Spinner spnGender;

  @NonNull
  public final Spinner spnHouseName;

  @NonNull
  public final Spinner spnMotherOccupation;

  @NonNull
  public final Spinner spnPickRoute;

  @NonNull
  public final Spinner spnStationName;

  @NonNull
  public final TextView txtAdmissionNo;

  @NonNull
  public final TextView txtAdmsnDate;

  @NonNull
  public final TextView txtAltContactLabel;

  @NonNull
  public final TextView txtContactLabel;

  @NonNull
  public final TextView txtDob;

  /**
   * Takes the root plus every child in the same order as the fields. Arguments are positional and
   * many share a type (sixteen EditTexts, eight Spinners), so a swapped pair still compiles but
   * wires the wrong view to a field. When editing, the argument order in bind's final call must
   * match this list exactly.
   */
  private StudentFormBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull EditText edtAddress, @NonNull EditText edtAdharNumber,
      @NonNull EditText edtAdmsnNo, @NonNull EditText edtAlternateContactNumber,
      @NonNull EditText edtBloodGrp, @NonNull EditText edtCategory,
      @NonNull EditText edtContactNumber, @NonNull EditText edtEmail, @NonNull EditText edtFatherName,
      @NonNull EditText edtGuardianName, @NonNull EditText edtMotherName,
      @NonNull EditText edtPenNo, @NonNull EditText edtPppNo, @NonNull EditText edtReligion,
      @NonNull EditText edtRollno, @NonNull EditText edtStudentName,
      @NonNull FrameLayout imageStudent, @NonNull ImageView imgSmall,
      @NonNull CircleImageView imgUser, @NonNull LinearLayout layoutMainData,
      @NonNull Spinner spnClassName, @NonNull Spinner spnDropRoute,
      @NonNull Spinner spnFatherOccupation, @NonNull Spinner spnGender,
      @NonNull Spinner spnHouseName, @NonNull Spinner spnMotherOccupation,
      @NonNull Spinner spnPickRoute, @NonNull Spinner spnStationName,
      @NonNull TextView txtAdmissionNo, @NonNull TextView txtAdmsnDate,
      @NonNull TextView txtAltContactLabel, @NonNull TextView txtContactLabel,
      @NonNull TextView txtDob) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.edtAddress = edtAddress;
    this.edtAdharNumber = edtAdharNumber;
    this.edtAdmsnNo = edtAdmsnNo;
    this.edtAlternateContactNumber = edtAlternateContactNumber;
    this.edtBloodGrp = edtBloodGrp;
    this.edtCategory = edtCategory;
    this.edtContactNumber = edtContactNumber;
    this.edtEmail = edtEmail;
    this.edtFatherName = edtFatherName;
    this.edtGuardianName = edtGuardianName;
    this.edtMotherName = edtMotherName;
    this.edtPenNo = edtPenNo;
    this.edtPppNo = edtPppNo;
    this.edtReligion = edtReligion;
    this.edtRollno = edtRollno;
    this.edtStudentName = edtStudentName;
    this.imageStudent = imageStudent;
    this.imgSmall = imgSmall;
    this.imgUser = imgUser;
    this.layoutMainData = layoutMainData;
    this.spnClassName = spnClassName;
    this.spnDropRoute = spnDropRoute;
    this.spnFatherOccupation = spnFatherOccupation;
    this.spnGender = spnGender;
    this.spnHouseName = spnHouseName;
    this.spnMotherOccupation = spnMotherOccupation;
    this.spnPickRoute = spnPickRoute;
    this.spnStationName = spnStationName;
    this.txtAdmissionNo = txtAdmissionNo;
    this.txtAdmsnDate = txtAdmsnDate;
    this.txtAltContactLabel = txtAltContactLabel;
    this.txtContactLabel = txtContactLabel;
    this.txtDob = txtDob;
  }

  @NonNull
  public static StudentFormBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in alphabetical order of field name, which is also declaration order. If
    // edtEmail and spnGender are both absent, the break happens at edtEmail, the tenth check, and
    // spnGender is never looked up. The message names only edtEmail; once that is fixed, the next
    // bind reports spnGender.
    missingId: {
      id = R.id.btnCancel;
      // Each found view is cast to the local's type at the assignment. An id bound to a view of
      // another class therefore fails with ClassCastException here, not with the missing-view
      // message.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // btnCancel and btnSubmit are id names PerformanceFormBinding also uses. The search covers
      // only views under rootView, and if an id occurs more than once there, the first one found
      // is taken.
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The EditText lookups start here and run through edtStudentName; bind only checks that each
      // is present and reads none of their contents.
      id = R.id.edtAddress;
      EditText edtAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtAddress == null) {
        break missingId;
      }

      id = R.id.edtAdharNumber;
      EditText edtAdharNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtAdharNumber == null) {
        break missingId;
      }

      id = R.id.edtAdmsnNo;
      EditText edtAdmsnNo = ViewBindings.findChildViewById(rootView, id);
      if (edtAdmsnNo == null) {
        break missingId;
      }

      id = R.id.edtAlternateContactNumber;
      EditText edtAlternateContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtAlternateContactNumber == null) {
        break missingId;
      }

      id = R.id.edtBloodGrp;
      EditText edtBloodGrp = ViewBindings.findChildViewById(rootView, id);
      if (edtBloodGrp == null) {
        break missingId;
      }

      id = R.id.edtCategory;
      EditText edtCategory = ViewBindings.findChildViewById(rootView, id);
      if (edtCategory == null) {
        break missingId;
      }

      id = R.id.edtContactNumber;
      EditText edtContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtContactNumber == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtFatherName;
      EditText edtFatherName = ViewBindings.findChildViewById(rootView, id);
      if (edtFatherName == null) {
        break missingId;
      }

      id = R.id.edtGuardianName;
      EditText edtGuardianName = ViewBindings.findChildViewById(rootView, id);
      if (edtGuardianName == null) {
        break missingId;
      }

      id = R.id.edtMotherName;
      EditText edtMotherName = ViewBindings.findChildViewById(rootView, id);
      if (edtMotherName == null) {
        break missingId;
      }

      id = R.id.edtPenNo;
      EditText edtPenNo = ViewBindings.findChildViewById(rootView, id);
      if (edtPenNo == null) {
        break missingId;
      }

      id = R.id.edtPppNo;
      EditText edtPppNo = ViewBindings.findChildViewById(rootView, id);
      if (edtPppNo == null) {
        break missingId;
      }

      id = R.id.edtReligion;
      EditText edtReligion = ViewBindings.findChildViewById(rootView, id);
      if (edtReligion == null) {
        break missingId;
      }

      id = R.id.edtRollno;
      EditText edtRollno = ViewBindings.findChildViewById(rootView, id);
      if (edtRollno == null) {
        break missingId;
      }

      id = R.id.edtStudentName;
      EditText edtStudentName = ViewBindings.findChildViewById(rootView, id);
      if (edtStudentName == null) {
        break missingId;
      }

      // The three image-related views are required independently, so dropping any one of them from
      // the layout makes bind throw, however they are nested.
      id = R.id.imageStudent;
      FrameLayout imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      id = R.id.imgSmall;
      ImageView imgSmall = ViewBindings.findChildViewById(rootView, id);
      if (imgSmall == null) {
        break missingId;
      }

      // imgUser must be a CircleImageView or a subclass in the layout; a plain ImageView under
      // this id fails the cast at this assignment before the null check runs.
      id = R.id.imgUser;
      CircleImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.layoutMainData;
      LinearLayout layoutMainData = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainData == null) {
        break missingId;
      }

      // The eight Spinner lookups follow; bind sets no adapter or selection on any of them.
      id = R.id.spnClassName;
      Spinner spnClassName = ViewBindings.findChildViewById(rootView, id);
      if (spnClassName == null) {
        break missingId;
      }

      id = R.id.spnDropRoute;
      Spinner spnDropRoute = ViewBindings.findChildViewById(rootView, id);
      if (spnDropRoute == null) {
        break missingId;
      }

      id = R.id.spnFatherOccupation;
      Spinner spnFatherOccupation = ViewBindings.findChildViewById(rootView, id);
      if (spnFatherOccupation == null) {
        break missingId;
      }

      id = R.id.spnGender;
      Spinner spnGender = ViewBindings.findChildViewById(rootView, id);
      if (spnGender == null) {
        break missingId;
      }

      id = R.id.spnHouseName;
      Spinner spnHouseName = ViewBindings.findChildViewById(rootView, id);
      if (spnHouseName == null) {
        break missingId;
      }

      id = R.id.spnMotherOccupation;
      Spinner spnMotherOccupation = ViewBindings.findChildViewById(rootView, id);
      if (spnMotherOccupation == null) {
        break missingId;
      }

      id = R.id.spnPickRoute;
      Spinner spnPickRoute = ViewBindings.findChildViewById(rootView, id);
      if (spnPickRoute == null) {
        break missingId;
      }

      id = R.id.spnStationName;
      Spinner spnStationName = ViewBindings.findChildViewById(rootView, id);
      if (spnStationName == null) {
        break missingId;
      }

      // The last five checks are TextViews; their place at the end matters only for which id is
      // reported first when several are missing.
      id = R.id.txtAdmissionNo;
      TextView txtAdmissionNo = ViewBindings.findChildViewById(rootView, id);
      if (txtAdmissionNo == null) {
        break missingId;
      }

      id = R.id.txtAdmsnDate;
      TextView txtAdmsnDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAdmsnDate == null) {
        break missingId;
      }

      id = R.id.txtAltContactLabel;
      TextView txtAltContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAltContactLabel == null) {
        break missingId;
      }

      id = R.id.txtContactLabel;
      TextView txtContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtContactLabel == null) {
        break missingId;
      }

      // txtDob is the final check. Once it is found, the block's only remaining exit is the return
      // below, so the code after the block runs only on failure.
      id = R.id.txtDob;
      TextView txtDob = ViewBindings.findChildViewById(rootView, id);
      if (txtDob == null) {
        break missingId;
      }

      // All thirty-five references are passed in field order. The root is cast to RelativeLayout,
      // so a root of any other class throws ClassCastException even though every child lookup has
      // already succeeded.
      return new StudentFormBinding((RelativeLayout) rootView, btnCancel, btnSubmit, edtAddress,
          edtAdharNumber, edtAdmsnNo, edtAlternateContactNumber, edtBloodGrp, edtCategory,
          edtContactNumber, edtEmail, edtFatherName, edtGuardianName, edtMotherName, edtPenNo,
          edtPppNo, edtReligion, edtRollno, edtStudentName, imageStudent, imgSmall, imgUser,
          layoutMainData, spnClassName, spnDropRoute, spnFatherOccupation, spnGender, spnHouseName,
          spnMotherOccupation, spnPickRoute, spnStationName, txtAdmissionNo, txtAdmsnDate,
          txtAltContactLabel, txtContactLabel, txtDob);
    }
    // id holds the lookup that failed. getResourceName gives its package:type/entry form, so the
    // message reads like "Missing required view with ID: <package>:id/edtEmail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
