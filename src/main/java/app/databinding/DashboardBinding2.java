/*
 * Holds typed references to the 47 views of a dashboard layout: a set of CardView containers,
 * their TextView labels, a date row, an ImageView and a special-message card. It has no inflate
 * method, so an instance comes only from bind, given a tree inflated elsewhere. bind checks the
 * required IDs one at a time and stops at the first absent one. Otherwise it passes every view to
 * the private constructor, which stores each in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.bridavo.R;

/**
 * All fields are final and set once in the constructor, so a binding always reflects the tree it
 * was bound from. A newly inflated tree needs its own call to bind.
 */
public final class DashboardBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardAbsents;

  @NonNull
  public final CardView cardAdminNote;

  @NonNull
  public final CardView cardAppreciationCard;

  @NonNull
  public final CardView cardAttendanceStatus;

  @NonNull
  public final CardView cardBooks;

  @NonNull
  public final CardView cardDoctorVisit;

  @NonNull
  public final CardView cardEventParticipated;

  @NonNull
  public final CardView cardEvents;

  @NonNull
  public final CardView cardGallery;

  @NonNull
  public final CardView cardHomeworkAssigned;

  @NonNull
  public final CardView cardLeaves;

  @NonNull
  public final CardView cardMessages;

  @NonNull
  public final CardView cardNotices;

  @NonNull
  public final CardView cardOutpassCard;

  @NonNull
  public final CardView cardPendingFee;

  @NonNull
  public final CardView cardPerformance;

  @NonNull
  public final CardView cardPresent;

  @NonNull
  public final CardView cardTests;

  @NonNull
  public final CardView cardTotalLectures;

  @NonNull
  public final CardView cardWarningCard;

  /**
   * A LinearLayout rather than a CardView; bind casts the view under dateLayout to that type, so
   * the layout must use a LinearLayout or a subclass there.
   */
  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final ImageView done;

  /**
   * Typed as CardView despite its layout prefix, because bind casts the view found under
   * layoutSpecialMessage to CardView.
   */
  @NonNull
  public final CardView layoutSpecialMessage;

  @NonNull
  public final TextView textFromDate;

  /**
   * Several cards have a Today and a Total label pair: appreciation, doctor visit, outpass,
   * participated and warning. Each half is its own required ID, so both must exist in the layout.
   */
  @NonNull
  public final TextView tvAppreciationToday;

  @NonNull
  public final TextView tvAppreciationTotal;

  @NonNull
  public final TextView tvAttendanceStatus;

  @NonNull
  public final TextView tvBooks;

  @NonNull
  public final TextView tvDocVistToday;

  @NonNull
  public final TextView tvDocVistTotal;

  @NonNull
  public final TextView tvEvents;

  @NonNull
  public final TextView tvHWAssigned;

  @NonNull
  public final TextView tvMessages;

  @NonNull
  public final TextView tvNotices;

  @NonNull
  public final TextView tvOutpassToday;

  @NonNull
  public final TextView tvOutpassTotal;

  @NonNull
  public final TextView tvParticipatedToday;

  @NonNull
  public final TextView tvParticipatedTotal;

  @NonNull
  public final TextView tvPendingFee;

  @NonNull
  public final TextView tvSpecialMessage;

  @NonNull
  public final TextView tvTests;

  @NonNull
  public final TextView tvWarningToday;

  @NonNull
  public final TextView tvWarningTotal;

  /**
   * The four txt-prefixed labels are looked up last in bind, so a missing one is reported only
   * when every earlier ID was found.
   */
  @NonNull
  public final TextView txtPresents;

  @NonNull
  public final TextView txtTotalAbsents;

  @NonNull
  public final TextView txtTotalLeaves;

  @NonNull
  public final TextView txtTotalLectures;

  /**
   * Parameters are positional, and their order does not follow the field order: cardAdminNote,
   * cardGallery and cardPerformance come at the very end. Most parameters share the type CardView
   * or TextView, so swapping two in a call still compiles but wires a field to the wrong view. Any
   * new field needs its parameter placed at a matching position here and in the call in bind.
   */
  private DashboardBinding2(@NonNull LinearLayout rootView, @NonNull CardView cardAbsents,
      @NonNull CardView cardAppreciationCard, @NonNull CardView cardAttendanceStatus,
      @NonNull CardView cardBooks, @NonNull CardView cardDoctorVisit,
      @NonNull CardView cardEventParticipated, @NonNull CardView cardEvents,
      @NonNull CardView cardHomeworkAssigned, @NonNull CardView cardLeaves,
      @NonNull CardView cardMessages, @NonNull CardView cardNotices, @NonNull CardView cardOutpassCard,
      @NonNull CardView cardPendingFee, @NonNull CardView cardPresent, @NonNull CardView cardTests,
      @NonNull CardView cardTotalLectures, @NonNull CardView cardWarningCard,
      @NonNull LinearLayout dateLayout, @NonNull ImageView done,
      @NonNull CardView layoutSpecialMessage, @NonNull TextView textFromDate,
      @NonNull TextView tvAppreciationToday, @NonNull TextView tvAppreciationTotal,
      @NonNull TextView tvAttendanceStatus, @NonNull TextView tvBooks,
      @NonNull TextView tvDocVistToday, @NonNull TextView tvDocVistTotal,
      @NonNull TextView tvEvents, @NonNull TextView tvHWAssigned, @NonNull TextView tvMessages,
      @NonNull TextView tvNotices, @NonNull TextView tvOutpassToday,
      @NonNull TextView tvOutpassTotal, @NonNull TextView tvParticipatedToday,
      @NonNull TextView tvParticipatedTotal, @NonNull TextView tvPendingFee,
      @NonNull TextView tvSpecialMessage, @NonNull TextView tvTests,
      @NonNull TextView tvWarningToday, @NonNull TextView tvWarningTotal,
      @NonNull TextView txtPresents, @NonNull TextView txtTotalAbsents,
      @NonNull TextView txtTotalLeaves, @NonNull TextView txtTotalLectures,
      @NonNull CardView cardAdminNote, @NonNull CardView cardGallery,
      @NonNull CardView cardPerformance) {
    this.rootView = rootView;
    this.cardAbsents = cardAbsents;
    // Assignments follow declaration order, not parameter order, so each line pairs a field with
    // the parameter of the same name rather than with its position.
    this.cardAdminNote = cardAdminNote;
    this.cardAppreciationCard = cardAppreciationCard;
    this.cardAttendanceStatus = cardAttendanceStatus;
    this.cardBooks = cardBooks;
    this.cardDoctorVisit = cardDoctorVisit;
    this.cardEventParticipated = cardEventParticipated;
    this.cardEvents = cardEvents;
    this.cardGallery = cardGallery;
    this.cardHomeworkAssigned = cardHomeworkAssigned;
    this.cardLeaves = cardLeaves;
    this.cardMessages = cardMessages;
    this.cardNotices = cardNotices;
    this.cardOutpassCard = cardOutpassCard;
    this.cardPendingFee = cardPendingFee;
    this.cardPerformance = cardPerformance;
    this.cardPresent = cardPresent;
    this.cardTests = cardTests;
    this.cardTotalLectures = cardTotalLectures;
    this.cardWarningCard = cardWarningCard;
    this.dateLayout = dateLayout;
    this.done = done;
    this.layoutSpecialMessage = layoutSpecialMessage;
    this.textFromDate = textFromDate;
    this.tvAppreciationToday = tvAppreciationToday;
    this.tvAppreciationTotal = tvAppreciationTotal;
    this.tvAttendanceStatus = tvAttendanceStatus;
    this.tvBooks = tvBooks;
    this.tvDocVistToday = tvDocVistToday;
    this.tvDocVistTotal = tvDocVistTotal;
    this.tvEvents = tvEvents;
    this.tvHWAssigned = tvHWAssigned;
    this.tvMessages = tvMessages;
    this.tvNotices = tvNotices;
    this.tvOutpassToday = tvOutpassToday;
    this.tvOutpassTotal = tvOutpassTotal;
    this.tvParticipatedToday = tvParticipatedToday;
    this.tvParticipatedTotal = tvParticipatedTotal;
    this.tvPendingFee = tvPendingFee;
    this.tvSpecialMessage = tvSpecialMessage;
    this.tvTests = tvTests;
    this.tvWarningToday = tvWarningToday;
    this.tvWarningTotal = tvWarningTotal;
    this.txtPresents = txtPresents;
    this.txtTotalAbsents = txtTotalAbsents;
    this.txtTotalLeaves = txtTotalLeaves;
    this.txtTotalLectures = txtTotalLectures;
  }

  /**
   * Binds an already inflated tree. A missing ID ends in a NullPointerException naming that ID. A
   * view found under an ID but of another type fails its cast with ClassCastException instead. A
   * root that is not a LinearLayout fails only at the final cast, after all 47 children were
   * found.
   */
  @NonNull
  public static DashboardBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name below.
    int id;
    // The labeled block lets every failed check jump to one shared throw. On success control never
    // falls out of it, because the block ends in a return.
    missingId: {
      // The lookup order decides which ID the message names when several are missing. If both
      // cardAbsents and tvBooks are absent, the first break fires at cardAbsents and tvBooks is
      // never searched.
      id = R.id.cardAbsents;
      // The cast runs before the null check. Casting null succeeds in Java, so only a non-null
      // view of the wrong type throws at this point.
      CardView cardAbsents = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardAbsents == null) {
        break missingId;
      }

      // cardAdminNote is looked up second here but passed near the end of the constructor call;
      // lookup order and argument order are independent of each other.
      id = R.id.cardAdminNote;
      CardView cardAdminNote = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardAdminNote == null) {
        break missingId;
      }

      id = R.id.cardAppreciationCard;
      CardView cardAppreciationCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardAppreciationCard == null) {
        break missingId;
      }

      id = R.id.cardAttendanceStatus;
      CardView cardAttendanceStatus = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardAttendanceStatus == null) {
        break missingId;
      }

      id = R.id.cardBooks;
      CardView cardBooks = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardBooks == null) {
        break missingId;
      }

      id = R.id.cardDoctorVisit;
      CardView cardDoctorVisit = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardDoctorVisit == null) {
        break missingId;
      }

      id = R.id.cardEventParticipated;
      CardView cardEventParticipated = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardEventParticipated == null) {
        break missingId;
      }

      id = R.id.cardEvents;
      CardView cardEvents = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardEvents == null) {
        break missingId;
      }

      // cardGallery, and cardPerformance further down, are likewise found in ID order but passed
      // last to the constructor, together with cardAdminNote.
      id = R.id.cardGallery;
      CardView cardGallery = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardGallery == null) {
        break missingId;
      }

      id = R.id.cardHomeworkAssigned;
      CardView cardHomeworkAssigned = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardHomeworkAssigned == null) {
        break missingId;
      }

      id = R.id.cardLeaves;
      CardView cardLeaves = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardLeaves == null) {
        break missingId;
      }

      id = R.id.cardMessages;
      CardView cardMessages = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardMessages == null) {
        break missingId;
      }

      id = R.id.cardNotices;
      CardView cardNotices = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardNotices == null) {
        break missingId;
      }

      id = R.id.cardOutpassCard;
      CardView cardOutpassCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardOutpassCard == null) {
        break missingId;
      }

      id = R.id.cardPendingFee;
      CardView cardPendingFee = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardPendingFee == null) {
        break missingId;
      }

      id = R.id.cardPerformance;
      CardView cardPerformance = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardPerformance == null) {
        break missingId;
      }

      id = R.id.cardPresent;
      CardView cardPresent = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardPresent == null) {
        break missingId;
      }

      id = R.id.cardTests;
      CardView cardTests = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardTests == null) {
        break missingId;
      }

      id = R.id.cardTotalLectures;
      CardView cardTotalLectures = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardTotalLectures == null) {
        break missingId;
      }

      id = R.id.cardWarningCard;
      CardView cardWarningCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardWarningCard == null) {
        break missingId;
      }

      // From here the lookups move past the card containers to the date row, the done icon and the
      // special-message card, each cast to its own declared type.
      id = R.id.dateLayout;
      LinearLayout dateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      // done is cast to ImageView, so any ImageView subclass under this ID also passes.
      id = R.id.done;
      ImageView done = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      // Visibility does not affect the lookup, so a view set to GONE in the layout still satisfies
      // this check.
      id = R.id.layoutSpecialMessage;
      CardView layoutSpecialMessage = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (layoutSpecialMessage == null) {
        break missingId;
      }

      // The TextView lookups begin here. The cast to TextView also accepts subclasses such as
      // Button or EditText.
      id = R.id.textFromDate;
      TextView textFromDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFromDate == null) {
        break missingId;
      }

      id = R.id.tvAppreciationToday;
      TextView tvAppreciationToday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppreciationToday == null) {
        break missingId;
      }

      id = R.id.tvAppreciationTotal;
      TextView tvAppreciationTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppreciationTotal == null) {
        break missingId;
      }

      id = R.id.tvAttendanceStatus;
      TextView tvAttendanceStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceStatus == null) {
        break missingId;
      }

      id = R.id.tvBooks;
      TextView tvBooks = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBooks == null) {
        break missingId;
      }

      // The ID is used exactly as spelled in R.id, including DocVist, so renaming the resource
      // means renaming this reference and the one on the next pair.
      id = R.id.tvDocVistToday;
      TextView tvDocVistToday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDocVistToday == null) {
        break missingId;
      }

      id = R.id.tvDocVistTotal;
      TextView tvDocVistTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDocVistTotal == null) {
        break missingId;
      }

      id = R.id.tvEvents;
      TextView tvEvents = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEvents == null) {
        break missingId;
      }

      id = R.id.tvHWAssigned;
      TextView tvHWAssigned = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHWAssigned == null) {
        break missingId;
      }

      id = R.id.tvMessages;
      TextView tvMessages = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessages == null) {
        break missingId;
      }

      id = R.id.tvNotices;
      TextView tvNotices = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotices == null) {
        break missingId;
      }

      id = R.id.tvOutpassToday;
      TextView tvOutpassToday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOutpassToday == null) {
        break missingId;
      }

      id = R.id.tvOutpassTotal;
      TextView tvOutpassTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOutpassTotal == null) {
        break missingId;
      }

      id = R.id.tvParticipatedToday;
      TextView tvParticipatedToday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvParticipatedToday == null) {
        break missingId;
      }

      id = R.id.tvParticipatedTotal;
      TextView tvParticipatedTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvParticipatedTotal == null) {
        break missingId;
      }

      id = R.id.tvPendingFee;
      TextView tvPendingFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPendingFee == null) {
        break missingId;
      }

      id = R.id.tvSpecialMessage;
      TextView tvSpecialMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialMessage == null) {
        break missingId;
      }

      id = R.id.tvTests;
      TextView tvTests = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTests == null) {
        break missingId;
      }

      id = R.id.tvWarningToday;
      TextView tvWarningToday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWarningToday == null) {
        break missingId;
      }

      id = R.id.tvWarningTotal;
      TextView tvWarningTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWarningTotal == null) {
        break missingId;
      }

      id = R.id.txtPresents;
      TextView txtPresents = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPresents == null) {
        break missingId;
      }

      id = R.id.txtTotalAbsents;
      TextView txtTotalAbsents = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAbsents == null) {
        break missingId;
      }

      id = R.id.txtTotalLeaves;
      TextView txtTotalLeaves = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTotalLeaves == null) {
        break missingId;
      }

      // txtTotalLectures is the last required ID, so a null here is the final possible break
      // before the binding is built.
      id = R.id.txtTotalLectures;
      TextView txtTotalLectures = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTotalLectures == null) {
        break missingId;
      }

      // Reached only when all 47 lookups returned a view.
      return new DashboardBinding2((LinearLayout) rootView, cardAbsents, cardAppreciationCard,
          cardAttendanceStatus, cardBooks, cardDoctorVisit, cardEventParticipated, cardEvents,
          cardHomeworkAssigned, cardLeaves, cardMessages, cardNotices, cardOutpassCard,
          cardPendingFee, cardPresent, cardTests, cardTotalLectures, cardWarningCard, dateLayout,
          done, layoutSpecialMessage, textFromDate, tvAppreciationToday, tvAppreciationTotal,
          tvAttendanceStatus, tvBooks, tvDocVistToday, tvDocVistTotal, tvEvents, tvHWAssigned,
          tvMessages, tvNotices, tvOutpassToday, tvOutpassTotal, tvParticipatedToday,
          tvParticipatedTotal, tvPendingFee, tvSpecialMessage, tvTests, tvWarningToday,
          tvWarningTotal, txtPresents, txtTotalAbsents, txtTotalLeaves, txtTotalLectures,
          cardAdminNote, cardGallery, cardPerformance);
    }
    // id still holds the ID of the failed lookup, because each step assigns it before searching.
    // getResourceName turns it into a name of the form package:id/entry; for example, a missing
    // tvTests gives a message ending in id/tvTests.
    String missingId = rootView.getResources().getResourceName(id);
    // If the ID had no resource entry, getResourceName would throw Resources.NotFoundException on
    // the line above, and that exception would surface instead of this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
