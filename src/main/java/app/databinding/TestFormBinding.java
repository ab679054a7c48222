/*
 * Binds an already-inflated test form, rooted in a RelativeLayout, into twenty-nine typed child
 * fields: three buttons, two checkboxes, name and max-marks inputs, two spinners, a RecyclerView,
 * and two sets of pdf-named image, layout and text views. bind is the only factory here, so the
 * layout is inflated elsewhere and its root passed in. It resolves every id in a fixed order and
 * calls the private constructor once, only after all lookups succeed. The first null lookup ends
 * bind with a NullPointerException naming that id.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;

public final class TestFormBinding {
  /**
   * Private with no accessor in this class; holds the view passed to bind after the RelativeLayout
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three action buttons come from btnCancel, btnFinalize and btnSave and are the first three
   * lookups, so a layout lacking any of them fails before anything else is checked.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button finalizeButton;

  @NonNull
  public final Button saveButton;

  /**
   * Both checkboxes are held as plain CheckBox references; this class reads no checked state.
   */
  @NonNull
  public final CheckBox gradedCheckBox;

  @NonNull
  public final CheckBox publicCheckBox;

  @NonNull
  public final EditText maxMarksInput;

  @NonNull
  public final EditText testNameInput;

  /**
   * Image fields map to ids without and with a numeral: deleteImage to imageDel, deleteSecondImage
   * to imageDel1, pdfImage to imagepdf, pdfSecondImage to imagepdf1.
   */
  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView deleteSecondImage;

  /**
   * solutionUploadImage and uploadImage come from imageSolutionUpload and imageUpload; the
   * matching texts uploadPaperText and uploadSolutionText come from txtUploadPaper and
   * txtUploadSolutipn.
   */
  @NonNull
  public final ImageView solutionUploadImage;

  @NonNull
  public final ImageView uploadImage;

  @NonNull
  public final ImageView pdfImage;

  @NonNull
  public final ImageView pdfSecondImage;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final RelativeLayout pdfLayout;

  @NonNull
  public final RelativeLayout pdfSecondLayout;

  /**
   * testPaperLayout and testSolutionLayout come from layoutTestPaper and layoutTestSolution and
   * are looked up between the pdf layouts and the RecyclerView.
   */
  @NonNull
  public final RelativeLayout testPaperLayout;

  @NonNull
  public final RelativeLayout testSolutionLayout;

  @NonNull
  public final RecyclerView detailRecycler;

  /**
   * subTermsSpinner is looked up before termsSpinner, following the id order spinSubTerms then
   * spinTerms.
   */
  @NonNull
  public final Spinner subTermsSpinner;

  @NonNull
  public final Spinner termsSpinner;

  /**
   * Here the numerals shift: pdfText is bound from textPdf1 and pdfSecondText from textPdf2, while
   * pdfSecondLayout comes from layoutPdf2, so renaming ids needs care to keep each pair matched.
   */
  @NonNull
  public final TextView pdfText;

  @NonNull
  public final TextView pdfSecondText;

  @NonNull
  public final TextView classText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView subjectNameText;

  @NonNull
  public final TextView uploadPaperText;

  @NonNull
  public final TextView uploadSolutionText;

  /**
   * Parameter order must match the argument list in bind exactly; many neighbours share a type,
   * such as the seven TextViews, so a swap compiles yet binds each field to the wrong widget.
   */
  private TestFormBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull Button finalizeButton, @NonNull Button saveButton, @NonNull CheckBox gradedCheckBox,
      @NonNull CheckBox publicCheckBox, @NonNull EditText maxMarksInput,
      @NonNull EditText testNameInput, @NonNull ImageView deleteImage,
      @NonNull ImageView deleteSecondImage, @NonNull ImageView solutionUploadImage,
      @NonNull ImageView uploadImage, @NonNull ImageView pdfImage,
      @NonNull ImageView pdfSecondImage, @NonNull LinearLayout buttonsLayout,
      @NonNull LinearLayout detailsLayout, @NonNull RelativeLayout pdfLayout,
      @NonNull RelativeLayout pdfSecondLayout, @NonNull RelativeLayout testPaperLayout,
      @NonNull RelativeLayout testSolutionLayout, @NonNull RecyclerView detailRecycler,
      @NonNull Spinner subTermsSpinner, @NonNull Spinner termsSpinner, @NonNull TextView pdfText,
      @NonNull TextView pdfSecondText, @NonNull TextView classText, @NonNull TextView dateText,
      @NonNull TextView subjectNameText, @NonNull TextView uploadPaperText,
      @NonNull TextView uploadSolutionText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.finalizeButton = finalizeButton;
    this.saveButton = saveButton;
    this.gradedCheckBox = gradedCheckBox;
    this.publicCheckBox = publicCheckBox;
    this.maxMarksInput = maxMarksInput;
    this.testNameInput = testNameInput;
    this.deleteImage = deleteImage;
    this.deleteSecondImage = deleteSecondImage;
    this.solutionUploadImage = solutionUploadImage;
    this.uploadImage = uploadImage;
    this.pdfImage = pdfImage;
    this.pdfSecondImage = pdfSecondImage;
    this.buttonsLayout = buttonsLayout;
    this.detailsLayout = detailsLayout;
    this.pdfLayout = pdfLayout;
    this.pdfSecondLayout = pdfSecondLayout;
    this.testPaperLayout = testPaperLayout;
    this.testSolutionLayout = testSolutionLayout;
    this.detailRecycler = detailRecycler;
    this.subTermsSpinner = subTermsSpinner;
    this.termsSpinner = termsSpinner;
    this.pdfText = pdfText;
    this.pdfSecondText = pdfSecondText;
    this.classText = classText;
    this.dateText = dateText;
    this.subjectNameText = subjectNameText;
    this.uploadPaperText = uploadPaperText;
    this.uploadSolutionText = uploadSolutionText;
  }

  @NonNull
  public static TestFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labelled block is left by break on the first null lookup, skipping the constructor; id
    // keeps the value assigned just before it, which the code after the block turns into a
    // resource name.
    missingId: {
      id = R.id.btnCancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnFinalize;
      Button finalizeButton = ViewBindings.findChildViewById(rootView, id);
      if (finalizeButton == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.chkIsGraded;
      CheckBox gradedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gradedCheckBox == null) {
        break missingId;
      }

      id = R.id.chkIsPublic;
      CheckBox publicCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (publicCheckBox == null) {
        break missingId;
      }

      id = R.id.edtMaxMarks;
      EditText maxMarksInput = ViewBindings.findChildViewById(rootView, id);
      if (maxMarksInput == null) {
        break missingId;
      }

      id = R.id.edtTestName;
      EditText testNameInput = ViewBindings.findChildViewById(rootView, id);
      if (testNameInput == null) {
        break missingId;
      }

      id = R.id.imageDel;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.imageDel1;
      ImageView deleteSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteSecondImage == null) {
        break missingId;
      }

      id = R.id.imageSolutionUpload;
      ImageView solutionUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (solutionUploadImage == null) {
        break missingId;
      }

      id = R.id.imageUpload;
      ImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      // imagepdf and imagepdf1 use lowercase pdf, unlike layoutPdf and textPdf1, so these id names
      // must be written exactly as they stand.
      id = R.id.imagepdf;
      ImageView pdfImage = ViewBindings.findChildViewById(rootView, id);
      if (pdfImage == null) {
        break missingId;
      }

      id = R.id.imagepdf1;
      ImageView pdfSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (pdfSecondImage == null) {
        break missingId;
      }

      id = R.id.layout_btns;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.layout_details;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.layoutPdf;
      RelativeLayout pdfLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdfLayout == null) {
        break missingId;
      }

      id = R.id.layoutPdf2;
      RelativeLayout pdfSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdfSecondLayout == null) {
        break missingId;
      }

      id = R.id.layoutTestPaper;
      RelativeLayout testPaperLayout = ViewBindings.findChildViewById(rootView, id);
      if (testPaperLayout == null) {
        break missingId;
      }

      id = R.id.layoutTestSolution;
      RelativeLayout testSolutionLayout = ViewBindings.findChildViewById(rootView, id);
      if (testSolutionLayout == null) {
        break missingId;
      }

      // The RecyclerView is only located here; this class attaches no adapter or layout manager.
      id = R.id.recyclerDetail;
      RecyclerView detailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (detailRecycler == null) {
        break missingId;
      }

      id = R.id.spinSubTerms;
      Spinner subTermsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (subTermsSpinner == null) {
        break missingId;
      }

      id = R.id.spinTerms;
      Spinner termsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (termsSpinner == null) {
        break missingId;
      }

      id = R.id.textPdf1;
      TextView pdfText = ViewBindings.findChildViewById(rootView, id);
      if (pdfText == null) {
        break missingId;
      }

      id = R.id.textPdf2;
      TextView pdfSecondText = ViewBindings.findChildViewById(rootView, id);
      if (pdfSecondText == null) {
        break missingId;
      }

      id = R.id.txtClass;
      TextView classText = ViewBindings.findChildViewById(rootView, id);
      if (classText == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.txtSubjectName;
      TextView subjectNameText = ViewBindings.findChildViewById(rootView, id);
      if (subjectNameText == null) {
        break missingId;
      }

      id = R.id.txtUploadPaper;
      TextView uploadPaperText = ViewBindings.findChildViewById(rootView, id);
      if (uploadPaperText == null) {
        break missingId;
      }

      // This id is referenced as txtUploadSolutipn, and a failure here reports that exact entry
      // name.
      id = R.id.txtUploadSolutipn;
      TextView uploadSolutionText = ViewBindings.findChildViewById(rootView, id);
      if (uploadSolutionText == null) {
        break missingId;
      }

      // Reached only if all twenty-nine lookups succeed; the cast then throws ClassCastException
      // if the root is not a RelativeLayout.
      return new TestFormBinding((RelativeLayout) rootView, cancelButton, finalizeButton,
          saveButton, gradedCheckBox, publicCheckBox, maxMarksInput, testNameInput, deleteImage,
          deleteSecondImage, solutionUploadImage, uploadImage, pdfImage, pdfSecondImage,
          buttonsLayout, detailsLayout, pdfLayout, pdfSecondLayout, testPaperLayout,
          testSolutionLayout, detailRecycler, subTermsSpinner, termsSpinner, pdfText,
          pdfSecondText, classText, dateText, subjectNameText, uploadPaperText, uploadSolutionText);
    }
    // For example, if only the spinTerms lookup returns null, the twenty-one lookups before it
    // have passed, id equals R.id.spinTerms, and the message ends in ':id/spinTerms'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
