/*
 * Gathers the widgets of a student dashboard from a view tree inflated elsewhere: images, text
 * labels, layout containers, a nested scroll view and a RecyclerView. Control runs through bind
 * alone. bind searches under the given root for each id in the order the fields are declared,
 * passes every result by position to the private constructor, and casts the root to RelativeLayout
 * last. The state is just the final view references, set once in the constructor. Errors follow
 * the same labelled-block pattern as the other bindings, so the earliest missing id decides the
 * message.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

/**
 * Holds 47 views, every one required. Binding stops at the first view that is missing, so no field
 * can be left null. This class has no inflate and no getRoot; callers work from a view they
 * already hold.
 */
public final class StudentDashboardBinding {
  /**
   * Stored as RelativeLayout because bind casts the root to that type. A root view of any other
   * class fails that cast with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first id bind looks up. If it is missing, the error names appreciationCardsCount before
   * any other view is searched.
   */
  @NonNull
  public final TextView appreciationCardsCount;

  /**
   * Only the view's class matters here: the view with id cardBoxes must be a CardView or a
   * subclass, or the typed assignment in bind fails.
   */
  @NonNull
  public final CardView cardBoxes;

  /**
   * Typed as FrameLayout, not ImageView, so the view with id imageStudent must be a FrameLayout or
   * a subclass.
   */
  @NonNull
  public final FrameLayout imageStudent;

  /**
   * Filled from the id imgACtivity, whose spelling differs from this field's. Searching the layout
   * for the field name will not find the view.
   */
  @NonNull
  public final ImageView imgActivity;

  @NonNull
  public final ImageView imgAppreciationCard;

  @NonNull
  public final ImageView imgDocument;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imgHealth;

  @NonNull
  public final ImageView imgLibrary;

  @NonNull
  public final ImageView imgPayment;

  @NonNull
  public final ImageView imgSmall;

  /**
   * The only field of the app's own CircleImageView type. The layout must declare that class for
   * imgUser, because a plain ImageView with this id fails the typed assignment in bind.
   */
  @NonNull
  public final CircleImageView imgUser;

  @NonNull
  public final ImageView imgWarningCard;

  @NonNull
  public final RelativeLayout layoutActivity;

  @NonNull
  public final RelativeLayout layoutAppreciationCards;

  @NonNull
  public final RelativeLayout layoutAttendance;

  /**
   * One of three LinearLayout containers, with layoutDirectPayment and layoutSiblings; the other
   * nine layout fields are RelativeLayouts. Each declared type must match the widget class used in
   * the layout.
   */
  @NonNull
  public final LinearLayout layoutCards;

  @NonNull
  public final LinearLayout layoutDirectPayment;

  @NonNull
  public final RelativeLayout layoutDocument;

  @NonNull
  public final RelativeLayout layoutHealthCard;

  @NonNull
  public final RelativeLayout layoutLibrary;

  @NonNull
  public final LinearLayout layoutSiblings;

  @NonNull
  public final RelativeLayout layoutStudentReport;

  /**
   * Filled from the id layoutTeacherRenark, which is spelled differently from this field. bind and
   * the layout must use that id exactly as it stands.
   */
  @NonNull
  public final RelativeLayout layoutTeacherRemark;

  @NonNull
  public final RelativeLayout layoutWarningCard;

  @NonNull
  public final ConstraintLayout profileHeader;

  @NonNull
  public final LinearLayout profileSubLayout;

  @NonNull
  public final RecyclerView recyclerSubDashboard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView txtAbsentCount;

  @NonNull
  public final TextView txtAdmissionNo;

  /**
   * Filled from the id txt_appreciation_cards, the only snake_case id among this class's lookups.
   * The field itself uses camel case.
   */
  @NonNull
  public final TextView txtAppreciationCards;

  @NonNull
  public final TextView txtClass;

  @NonNull
  public final TextView txtClassIncharge;

  @NonNull
  public final TextView txtDirectPayment;

  @NonNull
  public final TextView txtDocument;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNotifications;

  /**
   * Filled from the id txtPedningFee, whose spelling differs from this field's.
   */
  @NonNull
  public final TextView txtPendingFee;

  @NonNull
  public final TextView txtPercentageCount;

  /**
   * txtPresent and txtPresentCount are adjacent TextView parameters. Swapping them in the
   * constructor call still compiles, and each field then silently holds the other's view.
   */
  @NonNull
  public final TextView txtPresent;

  @NonNull
  public final TextView txtPresentCount;

  @NonNull
  public final TextView txtSiblings;

  @NonNull
  public final TextView txtTeacherRemarkNoti;

  @NonNull
  public final TextView txtWarningCard;

  /**
   * Declared as plain View, so a widget of any class with id viewGray satisfies bind. Only its
   * absence can stop binding.
   */
  @NonNull
  public final View viewGray;

  /**
   * Last in both the field order and the lookup order, so it is the last id bind can report as
   * missing.
   */
  @NonNull
  public final TextView warningCardCount;

  /**
   * Takes the root and the 47 views strictly by position. Many parameters share a type, so
   * reordering them here or in bind's call compiles and mislabels views. Adding a view means
   * changing the field list, this parameter list, the assignments below and the call in bind
   * together.
   */
  private StudentDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appreciationCardsCount, @NonNull CardView cardBoxes,
      @NonNull FrameLayout imageStudent, @NonNull ImageView imgActivity,
      @NonNull ImageView imgAppreciationCard, @NonNull ImageView imgDocument,
      @NonNull ImageView imgHeader, @NonNull ImageView imgHealth, @NonNull ImageView imgLibrary,
      @NonNull ImageView imgPayment, @NonNull ImageView imgSmall, @NonNull CircleImageView imgUser,
      @NonNull ImageView imgWarningCard, @NonNull RelativeLayout layoutActivity,
      @NonNull RelativeLayout layoutAppreciationCards, @NonNull RelativeLayout layoutAttendance,
      @NonNull LinearLayout layoutCards, @NonNull LinearLayout layoutDirectPayment,
      @NonNull RelativeLayout layoutDocument, @NonNull RelativeLayout layoutHealthCard,
      @NonNull RelativeLayout layoutLibrary, @NonNull LinearLayout layoutSiblings,
      @NonNull RelativeLayout layoutStudentReport, @NonNull RelativeLayout layoutTeacherRemark,
      @NonNull RelativeLayout layoutWarningCard, @NonNull ConstraintLayout profileHeader,
      @NonNull LinearLayout profileSubLayout,
      @NonNull RecyclerView recyclerSubDashboard, @NonNull NestedScrollView scrollView,
      @NonNull TextView txtAbsentCount, @NonNull TextView txtAdmissionNo,
      @NonNull TextView txtAppreciationCards, @NonNull TextView txtClass,
      @NonNull TextView txtClassIncharge, @NonNull TextView txtDirectPayment,
      @NonNull TextView txtDocument, @NonNull TextView txtName, @NonNull TextView txtNotifications,
      @NonNull TextView txtPendingFee, @NonNull TextView txtPercentageCount,
      @NonNull TextView txtPresent, @NonNull TextView txtPresentCount, @NonNull TextView txtSiblings,
      @NonNull TextView txtTeacherRemarkNoti, @NonNull TextView txtWarningCard,
      @NonNull View viewGray, @NonNull TextView warningCardCount) {
    // Plain reference assignments with no checks, since bind has already rejected every null
    // before calling here.
    this.rootView = rootView;
    this.appreciationCardsCount = appreciationCardsCount;
    this.cardBoxes = cardBoxes;
    this.imageStudent = imageStudent;
    this.imgActivity = imgActivity;
    this.imgAppreciationCard = imgAppreciationCard;
    this.imgDocument = imgDocument;
    this.imgHeader = imgHeader;
    this.imgHealth = imgHealth;
    this.imgLibrary = imgLibrary;
    this.imgPayment = imgPayment;
    this.imgSmall = imgSmall;
    this.imgUser = imgUser;
    this.imgWarningCard = imgWarningCard;
    this.layoutActivity = layoutActivity;
    this.layoutAppreciationCards = layoutAppreciationCards;
    this.layoutAttendance = layoutAttendance;
    this.layoutCards = layoutCards;
    this.layoutDirectPayment = layoutDirectPayment;
    this.layoutDocument = layoutDocument;
    this.layoutHealthCard = layoutHealthCard;
    this.layoutLibrary = layoutLibrary;
    this.layoutSiblings = layoutSiblings;
    this.layoutStudentReport = layoutStudentReport;
    this.layoutTeacherRemark = layoutTeacherRemark;
    this.layoutWarningCard = layoutWarningCard;
    this.profileHeader = profileHeader;
    this.profileSubLayout = profileSubLayout;
    this.recyclerSubDashboard = recyclerSubDashboard;
    this.scrollView = scrollView;
    this.txtAbsentCount = txtAbsentCount;
    this.txtAdmissionNo = txtAdmissionNo;
    this.txtAppreciationCards = txtAppreciationCards;
    this.txtClass = txtClass;
    this.txtClassIncharge = txtClassIncharge;
    this.txtDirectPayment = txtDirectPayment;
    this.txtDocument = txtDocument;
    this.txtName = txtName;
    this.txtNotifications = txtNotifications;
    this.txtPendingFee = txtPendingFee;
    this.txtPercentageCount = txtPercentageCount;
    this.txtPresent = txtPresent;
    this.txtPresentCount = txtPresentCount;
    this.txtSiblings = txtSiblings;
    this.txtTeacherRemarkNoti = txtTeacherRemarkNoti;
    this.txtWarningCard = txtWarningCard;
    this.viewGray = viewGray;
    this.warningCardCount = warningCardCount;
  }

  /**
   * Performs 47 lookups in declaration order, each after its own id assignment, then makes one
   * constructor call. Example: if txtName and txtSiblings are both absent, the txtName check comes
   * first and breaks out. The message names only txtName, and the missing txtSiblings is reported
   * only on a later run, after txtName is restored.
   */
  @NonNull
  public static StudentDashboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Assigning id before the first search makes it definitely assigned at the message lookup
      // after the block, as Java requires. Every later step also sets id before searching; a new
      // step that skipped this would report the previous id.
      id = R.id.appreciationCardsCount;
      // The generic result is cast to TextView at this assignment. A view with this id but of
      // another class therefore throws ClassCastException here instead of reaching the null check,
      // and every typed lookup below behaves the same way.
      TextView appreciationCardsCount = ViewBindings.findChildViewById(rootView, id);
      if (appreciationCardsCount == null) {
        break missingId;
      }

      id = R.id.cardBoxes;
      CardView cardBoxes = ViewBindings.findChildViewById(rootView, id);
      if (cardBoxes == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      FrameLayout imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      id = R.id.imgACtivity;
      ImageView imgActivity = ViewBindings.findChildViewById(rootView, id);
      if (imgActivity == null) {
        break missingId;
      }

      id = R.id.imgAppreciationCard;
      ImageView imgAppreciationCard = ViewBindings.findChildViewById(rootView, id);
      if (imgAppreciationCard == null) {
        break missingId;
      }

      id = R.id.imgDocument;
      ImageView imgDocument = ViewBindings.findChildViewById(rootView, id);
      if (imgDocument == null) {
        break missingId;
      }

      id = R.id.imgHeader;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.imgHealth;
      ImageView imgHealth = ViewBindings.findChildViewById(rootView, id);
      if (imgHealth == null) {
        break missingId;
      }

      id = R.id.imgLibrary;
      ImageView imgLibrary = ViewBindings.findChildViewById(rootView, id);
      if (imgLibrary == null) {
        break missingId;
      }

      id = R.id.imgPayment;
      ImageView imgPayment = ViewBindings.findChildViewById(rootView, id);
      if (imgPayment == null) {
        break missingId;
      }

      id = R.id.imgSmall;
      ImageView imgSmall = ViewBindings.findChildViewById(rootView, id);
      if (imgSmall == null) {
        break missingId;
      }

      id = R.id.imgUser;
      CircleImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.imgWarningCard;
      ImageView imgWarningCard = ViewBindings.findChildViewById(rootView, id);
      if (imgWarningCard == null) {
        break missingId;
      }

      id = R.id.layoutActivity;
      RelativeLayout layoutActivity = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivity == null) {
        break missingId;
      }

      id = R.id.layoutAppreciationCards;
      RelativeLayout layoutAppreciationCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppreciationCards == null) {
        break missingId;
      }

      id = R.id.layoutAttendance;
      RelativeLayout layoutAttendance = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttendance == null) {
        break missingId;
      }

      id = R.id.layoutCards;
      LinearLayout layoutCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutCards == null) {
        break missingId;
      }

      id = R.id.layoutDirectPayment;
      LinearLayout layoutDirectPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutDirectPayment == null) {
        break missingId;
      }

      id = R.id.layoutDocument;
      RelativeLayout layoutDocument = ViewBindings.findChildViewById(rootView, id);
      if (layoutDocument == null) {
        break missingId;
      }

      id = R.id.layoutHealthCard;
      RelativeLayout layoutHealthCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutHealthCard == null) {
        break missingId;
      }

      id = R.id.layoutLibrary;
      RelativeLayout layoutLibrary = ViewBindings.findChildViewById(rootView, id);
      if (layoutLibrary == null) {
        break missingId;
      }

      id = R.id.layoutSiblings;
      LinearLayout layoutSiblings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSiblings == null) {
        break missingId;
      }

      id = R.id.layoutStudentReport;
      RelativeLayout layoutStudentReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudentReport == null) {
        break missingId;
      }

      id = R.id.layoutTeacherRenark;
      RelativeLayout layoutTeacherRemark = ViewBindings.findChildViewById(rootView, id);
      if (layoutTeacherRemark == null) {
        break missingId;
      }

      id = R.id.layoutWarningCard;
      RelativeLayout layoutWarningCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarningCard == null) {
        break missingId;
      }

      id = R.id.profileHeader;
      // The view with id profileHeader must be an androidx ConstraintLayout or a subclass, or the
      // typed assignment fails.
      ConstraintLayout profileHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileHeader == null) {
        break missingId;
      }

      id = R.id.profileSubLayout;
      LinearLayout profileSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileSubLayout == null) {
        break missingId;
      }

      // The RecyclerView is only located here; nothing in this class sets an adapter or a layout
      // manager on it.
      id = R.id.recyclerSubDashboard;
      RecyclerView recyclerSubDashboard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSubDashboard == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // NestedScrollView comes from androidx.core. The framework ScrollView is not a subclass of
      // it, so a layout using ScrollView for this id fails the assignment.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtAbsentCount;
      TextView txtAbsentCount = ViewBindings.findChildViewById(rootView, id);
      if (txtAbsentCount == null) {
        break missingId;
      }

      id = R.id.txtAdmissionNo;
      TextView txtAdmissionNo = ViewBindings.findChildViewById(rootView, id);
      if (txtAdmissionNo == null) {
        break missingId;
      }

      id = R.id.txt_appreciation_cards;
      TextView txtAppreciationCards = ViewBindings.findChildViewById(rootView, id);
      if (txtAppreciationCards == null) {
        break missingId;
      }

      id = R.id.txtClass;
      TextView txtClass = ViewBindings.findChildViewById(rootView, id);
      if (txtClass == null) {
        break missingId;
      }

      id = R.id.txtClassIncharge;
      TextView txtClassIncharge = ViewBindings.findChildViewById(rootView, id);
      if (txtClassIncharge == null) {
        break missingId;
      }

      id = R.id.txtDirectPayment;
      TextView txtDirectPayment = ViewBindings.findChildViewById(rootView, id);
      if (txtDirectPayment == null) {
        break missingId;
      }

      id = R.id.txtDocument;
      TextView txtDocument = ViewBindings.findChildViewById(rootView, id);
      if (txtDocument == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNotifications;
      TextView txtNotifications = ViewBindings.findChildViewById(rootView, id);
      if (txtNotifications == null) {
        break missingId;
      }

      // The local and field use the name txtPendingFee while the id keeps the layout's spelling.
      // The constructor receives this view by position, between txtNotifications and
      // txtPercentageCount.
      id = R.id.txtPedningFee;
      TextView txtPendingFee = ViewBindings.findChildViewById(rootView, id);
      if (txtPendingFee == null) {
        break missingId;
      }

      id = R.id.txtPercentageCount;
      TextView txtPercentageCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentageCount == null) {
        break missingId;
      }

      id = R.id.txtPresent;
      TextView txtPresent = ViewBindings.findChildViewById(rootView, id);
      if (txtPresent == null) {
        break missingId;
      }

      id = R.id.txtPresentCount;
      TextView txtPresentCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPresentCount == null) {
        break missingId;
      }

      id = R.id.txtSiblings;
      TextView txtSiblings = ViewBindings.findChildViewById(rootView, id);
      if (txtSiblings == null) {
        break missingId;
      }

      id = R.id.txtTeacherRemarkNoti;
      TextView txtTeacherRemarkNoti = ViewBindings.findChildViewById(rootView, id);
      if (txtTeacherRemarkNoti == null) {
        break missingId;
      }

      id = R.id.txtWarningCard;
      TextView txtWarningCard = ViewBindings.findChildViewById(rootView, id);
      if (txtWarningCard == null) {
        break missingId;
      }

      id = R.id.viewGray;
      View viewGray = ViewBindings.findChildViewById(rootView, id);
      if (viewGray == null) {
        break missingId;
      }

      id = R.id.warningCardCount;
      // The final lookup; passing this check means all 47 views were found.
      TextView warningCardCount = ViewBindings.findChildViewById(rootView, id);
      if (warningCardCount == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every lookup has passed, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view message. The argument order
      // here must follow the constructor's parameter list exactly.
      return new StudentDashboardBinding((RelativeLayout) rootView, appreciationCardsCount,
          cardBoxes, imageStudent, imgActivity, imgAppreciationCard, imgDocument, imgHeader,
          imgHealth, imgLibrary, imgPayment, imgSmall, imgUser, imgWarningCard, layoutActivity,
          layoutAppreciationCards, layoutAttendance, layoutCards, layoutDirectPayment,
          layoutDocument, layoutHealthCard, layoutLibrary, layoutSiblings, layoutStudentReport,
          layoutTeacherRemark, layoutWarningCard, profileHeader, profileSubLayout, recyclerSubDashboard,
          scrollView,
          txtAbsentCount, txtAdmissionNo, txtAppreciationCards, txtClass, txtClassIncharge,
          txtDirectPayment, txtDocument, txtName, txtNotifications, txtPendingFee,
          txtPercentageCount, txtPresent, txtPresentCount, txtSiblings, txtTeacherRemarkNoti,
          txtWarningCard, viewGray, warningCardCount);
    }
    // Reached only through a break, with id still holding the failed lookup's id. getResourceName
    // yields a package:type/entry name, so a missing txtName gives a message ending in id/txtName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
