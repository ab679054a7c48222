/*
 * Gives typed, direct access to the views of a view tree whose root is a LinearLayout: date and
 * counter texts, LinearLayout sections, a refresh Button and three PieCharts. The static bind
 * looks up each required id under the root, in the alphabetical order the fields are declared. It
 * passes all found views to the private constructor, which stores them in public final fields. The
 * first id with no matching descendant ends the search and becomes a NullPointerException naming
 * that id, so a binding is either complete or never created. Nothing here inflates views; the
 * caller supplies an already built tree.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import com.bridavo.R;

/**
 * Binding for the admin at-a-glance content: the date, the refresh button, the tiles that open
 * each module, their counters and the three attendance charts. Instances come only from bind.
 */
public final class DashboardBinding {
  /**
   * Private, unlike the other fields. bind casts the given root to LinearLayout before storing it
   * here, and only after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of the bound views. bind looks the fields up in this same alphabetical order, so when
   * several views are missing, the one earliest in this list is the one the error names.
   */
  @NonNull
  public final TextView adminNoticeText;

  @NonNull
  public final TextView appreciationApprovedText;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout or a subclass;
   * otherwise the typed local in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout appreciationCardLayout;

  @NonNull
  public final TextView appreciationPendingText;

  @NonNull
  public final TextView appreciationRejectedText;

  @NonNull
  public final TextView appreciationTotalText;

  @NonNull
  public final LinearLayout attendanceLayout;

  @NonNull
  public final LinearLayout birthdayLayout;

  @NonNull
  public final TextView booksIssuedText;

  @NonNull
  public final TextView booksReturnedText;

  @NonNull
  public final LinearLayout collectionLayout;

  /**
   * Like every text field here, it is typed only as TextView. An EditText or Button carrying this
   * id would also bind, since both extend TextView.
   */
  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout docRoomVisitLayout;

  @NonNull
  public final TextView docVisitsText;

  @NonNull
  public final TextView eventsAddedTodayText;

  @NonNull
  public final TextView eventsByClassTeacherText;

  @NonNull
  public final TextView eventsTotalText;

  @NonNull
  public final TextView feePendingText;

  @NonNull
  public final TextView feeReceivedText;

  @NonNull
  public final LinearLayout galleryLayout;

  @NonNull
  public final LinearLayout homeworkLayout;

  @NonNull
  public final TextView hwNotSentText;

  @NonNull
  public final TextView hwSentText;

  @NonNull
  public final LinearLayout libraryLayout;

  @NonNull
  public final TextView messagesNotRepliedText;

  @NonNull
  public final TextView messagesReceivedText;

  @NonNull
  public final LinearLayout messagingLayout;

  @NonNull
  public final TextView nonTeacherAbsentText;

  /**
   * A chart view from the MPAndroidChart library. The layout must declare a PieChart, or a
   * subclass of it, under this id, because bind types its lookup as PieChart.
   */
  @NonNull
  public final PieChart nonTeacherAttendanceChart;

  @NonNull
  public final TextView nonTeacherLeaveText;

  @NonNull
  public final TextView nonTeacherMarkedText;

  @NonNull
  public final TextView nonTeacherPresentText;

  @NonNull
  public final TextView nonTeacherStrengthText;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final TextView outpassIssuedText;

  @NonNull
  public final LinearLayout outpassLayout;

  /**
   * The one Button field, whereas the other clickable-looking views are LinearLayouts or
   * TextViews. The view with id refreshButton must be a Button or a subclass for the lookup in
   * bind to succeed.
   */
  @NonNull
  public final Button refreshButton;

  @NonNull
  public final TextView staffBirthdaysText;

  @NonNull
  public final TextView studentAbsentText;

  /**
   * Second of the three PieChart fields; the same class rule applies as for
   * nonTeacherAttendanceChart.
   */
  @NonNull
  public final PieChart studentAttendanceChart;

  @NonNull
  public final TextView studentBirthdaysText;

  @NonNull
  public final LinearLayout studentLeaveLayout;

  @NonNull
  public final TextView studentLeaveText;

  @NonNull
  public final TextView studentMarkedText;

  @NonNull
  public final TextView studentPresentText;

  @NonNull
  public final TextView studentStrengthText;

  @NonNull
  public final LinearLayout substitutionLayout;

  @NonNull
  public final TextView syllabusDoneText;

  @NonNull
  public final LinearLayout syllabusLayout;

  @NonNull
  public final TextView teacherAbsentText;

  @NonNull
  public final PieChart teacherAttendanceChart;

  /**
   * Looked up separately from teacherAttendanceLayout below. A layout that renames or drops one of
   * these ids breaks only that id's own lookup, not the other's.
   */
  @NonNull
  public final LinearLayout teacherAttendanceEntryLayout;

  @NonNull
  public final LinearLayout teacherAttendanceLayout;

  @NonNull
  public final LinearLayout teacherLeaveLayout;

  @NonNull
  public final TextView teacherLeaveText;

  @NonNull
  public final TextView teacherMarkedText;

  @NonNull
  public final TextView teacherNoticeText;

  @NonNull
  public final TextView teacherPresentText;

  @NonNull
  public final TextView teacherStrengthText;

  @NonNull
  public final TextView testsText;

  @NonNull
  public final TextView totalLecturesText;

  @NonNull
  public final TextView totalNoticeText;

  @NonNull
  public final TextView warningApprovedText;

  @NonNull
  public final LinearLayout warningCardLayout;

  @NonNull
  public final TextView warningPendingText;

  @NonNull
  public final TextView warningRejectedText;

  /**
   * Last field in the declared order. Its lookup is the final one bind makes before building the
   * binding.
   */
  @NonNull
  public final TextView warningTotalText;

  /**
   * Private, so bind is the only way to create a binding, and it passes only views it has checked
   * for null. Parameters follow the same alphabetical order as the fields. With so many of the
   * same type, a swapped pair would still compile and wire the wrong widget, so keep field,
   * parameter and argument order in step when adding a view.
   */
  private DashboardBinding(@NonNull LinearLayout rootView, @NonNull TextView adminNoticeText,
      @NonNull TextView appreciationApprovedText, @NonNull LinearLayout appreciationCardLayout,
      @NonNull TextView appreciationPendingText, @NonNull TextView appreciationRejectedText,
      @NonNull TextView appreciationTotalText, @NonNull LinearLayout attendanceLayout,
      @NonNull LinearLayout birthdayLayout, @NonNull TextView booksIssuedText,
      @NonNull TextView booksReturnedText, @NonNull LinearLayout collectionLayout,
      @NonNull TextView dateText, @NonNull LinearLayout docRoomVisitLayout,
      @NonNull TextView docVisitsText, @NonNull TextView eventsAddedTodayText,
      @NonNull TextView eventsByClassTeacherText, @NonNull TextView eventsTotalText,
      @NonNull TextView feePendingText, @NonNull TextView feeReceivedText,
      @NonNull LinearLayout galleryLayout, @NonNull LinearLayout homeworkLayout,
      @NonNull TextView hwNotSentText, @NonNull TextView hwSentText,
      @NonNull LinearLayout libraryLayout, @NonNull TextView messagesNotRepliedText,
      @NonNull TextView messagesReceivedText, @NonNull LinearLayout messagingLayout,
      @NonNull TextView nonTeacherAbsentText, @NonNull PieChart nonTeacherAttendanceChart,
      @NonNull TextView nonTeacherLeaveText, @NonNull TextView nonTeacherMarkedText,
      @NonNull TextView nonTeacherPresentText, @NonNull TextView nonTeacherStrengthText,
      @NonNull LinearLayout noticeLayout, @NonNull TextView outpassIssuedText,
      @NonNull LinearLayout outpassLayout, @NonNull Button refreshButton,
      @NonNull TextView staffBirthdaysText, @NonNull TextView studentAbsentText,
      @NonNull PieChart studentAttendanceChart, @NonNull TextView studentBirthdaysText,
      @NonNull LinearLayout studentLeaveLayout, @NonNull TextView studentLeaveText,
      @NonNull TextView studentMarkedText, @NonNull TextView studentPresentText,
      @NonNull TextView studentStrengthText, @NonNull LinearLayout substitutionLayout,
      @NonNull TextView syllabusDoneText, @NonNull LinearLayout syllabusLayout,
      @NonNull TextView teacherAbsentText, @NonNull PieChart teacherAttendanceChart,
      @NonNull LinearLayout teacherAttendanceEntryLayout,
      @NonNull LinearLayout teacherAttendanceLayout, @NonNull LinearLayout teacherLeaveLayout,
      @NonNull TextView teacherLeaveText, @NonNull TextView teacherMarkedText,
      @NonNull TextView teacherNoticeText, @NonNull TextView teacherPresentText,
      @NonNull TextView teacherStrengthText, @NonNull TextView testsText,
      @NonNull TextView totalLecturesText, @NonNull TextView totalNoticeText,
      @NonNull TextView warningApprovedText, @NonNull LinearLayout warningCardLayout,
      @NonNull TextView warningPendingText, @NonNull TextView warningRejectedText,
      @NonNull TextView warningTotalText) {
    // Plain copies into final fields, so the view references a binding holds never change after
    // construction.
    this.rootView = rootView;
    this.adminNoticeText = adminNoticeText;
    this.appreciationApprovedText = appreciationApprovedText;
    this.appreciationCardLayout = appreciationCardLayout;
    this.appreciationPendingText = appreciationPendingText;
    this.appreciationRejectedText = appreciationRejectedText;
    this.appreciationTotalText = appreciationTotalText;
    this.attendanceLayout = attendanceLayout;
    this.birthdayLayout = birthdayLayout;
    this.booksIssuedText = booksIssuedText;
    this.booksReturnedText = booksReturnedText;
    this.collectionLayout = collectionLayout;
    this.dateText = dateText;
    this.docRoomVisitLayout = docRoomVisitLayout;
    this.docVisitsText = docVisitsText;
    this.eventsAddedTodayText = eventsAddedTodayText;
    this.eventsByClassTeacherText = eventsByClassTeacherText;
    this.eventsTotalText = eventsTotalText;
    this.feePendingText = feePendingText;
    this.feeReceivedText = feeReceivedText;
    this.galleryLayout = galleryLayout;
    this.homeworkLayout = homeworkLayout;
    this.hwNotSentText = hwNotSentText;
    this.hwSentText = hwSentText;
    this.libraryLayout = libraryLayout;
    this.messagesNotRepliedText = messagesNotRepliedText;
    this.messagesReceivedText = messagesReceivedText;
    this.messagingLayout = messagingLayout;
    this.nonTeacherAbsentText = nonTeacherAbsentText;
    this.nonTeacherAttendanceChart = nonTeacherAttendanceChart;
    this.nonTeacherLeaveText = nonTeacherLeaveText;
    this.nonTeacherMarkedText = nonTeacherMarkedText;
    this.nonTeacherPresentText = nonTeacherPresentText;
    this.nonTeacherStrengthText = nonTeacherStrengthText;
    this.noticeLayout = noticeLayout;
    this.outpassIssuedText = outpassIssuedText;
    this.outpassLayout = outpassLayout;
    this.refreshButton = refreshButton;
    this.staffBirthdaysText = staffBirthdaysText;
    this.studentAbsentText = studentAbsentText;
    this.studentAttendanceChart = studentAttendanceChart;
    this.studentBirthdaysText = studentBirthdaysText;
    this.studentLeaveLayout = studentLeaveLayout;
    this.studentLeaveText = studentLeaveText;
    this.studentMarkedText = studentMarkedText;
    this.studentPresentText = studentPresentText;
    this.studentStrengthText = studentStrengthText;
    this.substitutionLayout = substitutionLayout;
    this.syllabusDoneText = syllabusDoneText;
    this.syllabusLayout = syllabusLayout;
    this.teacherAbsentText = teacherAbsentText;
    this.teacherAttendanceChart = teacherAttendanceChart;
    this.teacherAttendanceEntryLayout = teacherAttendanceEntryLayout;
    this.teacherAttendanceLayout = teacherAttendanceLayout;
    this.teacherLeaveLayout = teacherLeaveLayout;
    this.teacherLeaveText = teacherLeaveText;
    this.teacherMarkedText = teacherMarkedText;
    this.teacherNoticeText = teacherNoticeText;
    this.teacherPresentText = teacherPresentText;
    this.teacherStrengthText = teacherStrengthText;
    this.testsText = testsText;
    this.totalLecturesText = totalLecturesText;
    this.totalNoticeText = totalNoticeText;
    this.warningApprovedText = warningApprovedText;
    this.warningCardLayout = warningCardLayout;
    this.warningPendingText = warningPendingText;
    this.warningRejectedText = warningRejectedText;
    this.warningTotalText = warningTotalText;
  }

  /**
   * Expects a tree already built from the matching layout. rootView itself must be a LinearLayout,
   * while every other view is searched for only among its descendants by
   * ViewBindings.findChildViewById, which does not match the root itself.
   */
  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after any break, it still holds the id whose
    // lookup failed.
    int id;
    // A labelled block used as a forward jump. Each failed lookup breaks out of it to the throw at
    // the end, and only a pass in which every view is found reaches the return inside it.
    missingId: {
      // The pattern repeated for each view: set id first, then look it up. If adminNoticeText were
      // missing, id would still be R.id.adminNoticeText when control reaches the throw, and the
      // message would name it.
      id = R.id.adminNoticeText;
      TextView adminNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (adminNoticeText == null) {
        break missingId;
      }

      id = R.id.appreciationApprovedText;
      TextView appreciationApprovedText = ViewBindings.findChildViewById(rootView, id);
      if (appreciationApprovedText == null) {
        break missingId;
      }

      id = R.id.appreciationCardLayout;
      LinearLayout appreciationCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (appreciationCardLayout == null) {
        break missingId;
      }

      id = R.id.appreciationPendingText;
      TextView appreciationPendingText = ViewBindings.findChildViewById(rootView, id);
      if (appreciationPendingText == null) {
        break missingId;
      }

      id = R.id.appreciationRejectedText;
      TextView appreciationRejectedText = ViewBindings.findChildViewById(rootView, id);
      if (appreciationRejectedText == null) {
        break missingId;
      }

      id = R.id.appreciationTotalText;
      TextView appreciationTotalText = ViewBindings.findChildViewById(rootView, id);
      if (appreciationTotalText == null) {
        break missingId;
      }

      id = R.id.attendanceLayout;
      LinearLayout attendanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendanceLayout == null) {
        break missingId;
      }

      id = R.id.birthdayLayout;
      LinearLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.booksIssuedText;
      TextView booksIssuedText = ViewBindings.findChildViewById(rootView, id);
      if (booksIssuedText == null) {
        break missingId;
      }

      id = R.id.booksReturnedText;
      TextView booksReturnedText = ViewBindings.findChildViewById(rootView, id);
      if (booksReturnedText == null) {
        break missingId;
      }

      id = R.id.collectionLayout;
      LinearLayout collectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectionLayout == null) {
        break missingId;
      }

      // Ids come from the app's R class, so each one must exist in some resource when the app is
      // built. This code checks only at run time that the given tree actually holds it.
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.docRoomVisitLayout;
      LinearLayout docRoomVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (docRoomVisitLayout == null) {
        break missingId;
      }

      id = R.id.docVisitsText;
      TextView docVisitsText = ViewBindings.findChildViewById(rootView, id);
      if (docVisitsText == null) {
        break missingId;
      }

      id = R.id.eventsAddedTodayText;
      TextView eventsAddedTodayText = ViewBindings.findChildViewById(rootView, id);
      if (eventsAddedTodayText == null) {
        break missingId;
      }

      id = R.id.eventsByClassTeacherText;
      TextView eventsByClassTeacherText = ViewBindings.findChildViewById(rootView, id);
      if (eventsByClassTeacherText == null) {
        break missingId;
      }

      id = R.id.eventsTotalText;
      TextView eventsTotalText = ViewBindings.findChildViewById(rootView, id);
      if (eventsTotalText == null) {
        break missingId;
      }

      id = R.id.feePendingText;
      TextView feePendingText = ViewBindings.findChildViewById(rootView, id);
      if (feePendingText == null) {
        break missingId;
      }

      id = R.id.feeReceivedText;
      TextView feeReceivedText = ViewBindings.findChildViewById(rootView, id);
      if (feeReceivedText == null) {
        break missingId;
      }

      // Each lookup walks the children of the root again, so one bind call costs roughly the
      // number of fields times the size of the tree. It is paid once per call, not per use of a
      // field.
      id = R.id.galleryLayout;
      LinearLayout galleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryLayout == null) {
        break missingId;
      }

      id = R.id.homeworkLayout;
      LinearLayout homeworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeworkLayout == null) {
        break missingId;
      }

      id = R.id.hwNotSentText;
      TextView hwNotSentText = ViewBindings.findChildViewById(rootView, id);
      if (hwNotSentText == null) {
        break missingId;
      }

      id = R.id.hwSentText;
      TextView hwSentText = ViewBindings.findChildViewById(rootView, id);
      if (hwSentText == null) {
        break missingId;
      }

      id = R.id.libraryLayout;
      LinearLayout libraryLayout = ViewBindings.findChildViewById(rootView, id);
      if (libraryLayout == null) {
        break missingId;
      }

      id = R.id.messagesNotRepliedText;
      TextView messagesNotRepliedText = ViewBindings.findChildViewById(rootView, id);
      if (messagesNotRepliedText == null) {
        break missingId;
      }

      id = R.id.messagesReceivedText;
      TextView messagesReceivedText = ViewBindings.findChildViewById(rootView, id);
      if (messagesReceivedText == null) {
        break missingId;
      }

      id = R.id.messagingLayout;
      LinearLayout messagingLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagingLayout == null) {
        break missingId;
      }

      id = R.id.nonTeacherAbsentText;
      TextView nonTeacherAbsentText = ViewBindings.findChildViewById(rootView, id);
      if (nonTeacherAbsentText == null) {
        break missingId;
      }

      // The typed local makes the found view be cast to PieChart. A view of another class with
      // this id throws ClassCastException here, not the missing-id NullPointerException below.
      id = R.id.nonTeacherAttendanceChart;
      PieChart nonTeacherAttendanceChart = ViewBindings.findChildViewById(rootView, id);
      if (nonTeacherAttendanceChart == null) {
        break missingId;
      }

      id = R.id.nonTeacherLeaveText;
      TextView nonTeacherLeaveText = ViewBindings.findChildViewById(rootView, id);
      if (nonTeacherLeaveText == null) {
        break missingId;
      }

      id = R.id.nonTeacherMarkedText;
      TextView nonTeacherMarkedText = ViewBindings.findChildViewById(rootView, id);
      if (nonTeacherMarkedText == null) {
        break missingId;
      }

      id = R.id.nonTeacherPresentText;
      TextView nonTeacherPresentText = ViewBindings.findChildViewById(rootView, id);
      if (nonTeacherPresentText == null) {
        break missingId;
      }

      id = R.id.nonTeacherStrengthText;
      TextView nonTeacherStrengthText = ViewBindings.findChildViewById(rootView, id);
      if (nonTeacherStrengthText == null) {
        break missingId;
      }

      id = R.id.noticeLayout;
      LinearLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.outpassIssuedText;
      TextView outpassIssuedText = ViewBindings.findChildViewById(rootView, id);
      if (outpassIssuedText == null) {
        break missingId;
      }

      id = R.id.outpassLayout;
      LinearLayout outpassLayout = ViewBindings.findChildViewById(rootView, id);
      if (outpassLayout == null) {
        break missingId;
      }

      // Same cast rule for Button: a plain TextView with id refreshButton would fail here even
      // though it is not null.
      id = R.id.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.staffBirthdaysText;
      TextView staffBirthdaysText = ViewBindings.findChildViewById(rootView, id);
      if (staffBirthdaysText == null) {
        break missingId;
      }

      id = R.id.studentAbsentText;
      TextView studentAbsentText = ViewBindings.findChildViewById(rootView, id);
      if (studentAbsentText == null) {
        break missingId;
      }

      // Second PieChart lookup; a wrong view class fails with ClassCastException just as for the
      // first chart.
      id = R.id.studentAttendanceChart;
      PieChart studentAttendanceChart = ViewBindings.findChildViewById(rootView, id);
      if (studentAttendanceChart == null) {
        break missingId;
      }

      id = R.id.studentBirthdaysText;
      TextView studentBirthdaysText = ViewBindings.findChildViewById(rootView, id);
      if (studentBirthdaysText == null) {
        break missingId;
      }

      // If two descendants share this id, the first one findViewById reaches in child order is
      // bound. bind does not check for duplicates.
      id = R.id.studentLeaveLayout;
      LinearLayout studentLeaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (studentLeaveLayout == null) {
        break missingId;
      }

      id = R.id.studentLeaveText;
      TextView studentLeaveText = ViewBindings.findChildViewById(rootView, id);
      if (studentLeaveText == null) {
        break missingId;
      }

      id = R.id.studentMarkedText;
      TextView studentMarkedText = ViewBindings.findChildViewById(rootView, id);
      if (studentMarkedText == null) {
        break missingId;
      }

      id = R.id.studentPresentText;
      TextView studentPresentText = ViewBindings.findChildViewById(rootView, id);
      if (studentPresentText == null) {
        break missingId;
      }

      id = R.id.studentStrengthText;
      TextView studentStrengthText = ViewBindings.findChildViewById(rootView, id);
      if (studentStrengthText == null) {
        break missingId;
      }

      // Adding a view to the binding takes matching edits in four places: a field, a constructor
      // parameter and its assignment, a lookup block here in alphabetical position, and an
      // argument in the constructor call.
      id = R.id.substitutionLayout;
      LinearLayout substitutionLayout = ViewBindings.findChildViewById(rootView, id);
      if (substitutionLayout == null) {
        break missingId;
      }

      id = R.id.syllabusDoneText;
      TextView syllabusDoneText = ViewBindings.findChildViewById(rootView, id);
      if (syllabusDoneText == null) {
        break missingId;
      }

      id = R.id.syllabusLayout;
      LinearLayout syllabusLayout = ViewBindings.findChildViewById(rootView, id);
      if (syllabusLayout == null) {
        break missingId;
      }

      id = R.id.teacherAbsentText;
      TextView teacherAbsentText = ViewBindings.findChildViewById(rootView, id);
      if (teacherAbsentText == null) {
        break missingId;
      }

      id = R.id.teacherAttendanceChart;
      PieChart teacherAttendanceChart = ViewBindings.findChildViewById(rootView, id);
      if (teacherAttendanceChart == null) {
        break missingId;
      }

      // teacherAttendanceEntryLayout sorts before teacherAttendanceLayout, matching the order of
      // the fields and the constructor parameters.
      id = R.id.teacherAttendanceEntryLayout;
      LinearLayout teacherAttendanceEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (teacherAttendanceEntryLayout == null) {
        break missingId;
      }

      id = R.id.teacherAttendanceLayout;
      LinearLayout teacherAttendanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (teacherAttendanceLayout == null) {
        break missingId;
      }

      id = R.id.teacherLeaveLayout;
      LinearLayout teacherLeaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (teacherLeaveLayout == null) {
        break missingId;
      }

      id = R.id.teacherLeaveText;
      TextView teacherLeaveText = ViewBindings.findChildViewById(rootView, id);
      if (teacherLeaveText == null) {
        break missingId;
      }

      id = R.id.teacherMarkedText;
      TextView teacherMarkedText = ViewBindings.findChildViewById(rootView, id);
      if (teacherMarkedText == null) {
        break missingId;
      }

      id = R.id.teacherNoticeText;
      TextView teacherNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (teacherNoticeText == null) {
        break missingId;
      }

      id = R.id.teacherPresentText;
      TextView teacherPresentText = ViewBindings.findChildViewById(rootView, id);
      if (teacherPresentText == null) {
        break missingId;
      }

      id = R.id.teacherStrengthText;
      TextView teacherStrengthText = ViewBindings.findChildViewById(rootView, id);
      if (teacherStrengthText == null) {
        break missingId;
      }

      id = R.id.testsText;
      TextView testsText = ViewBindings.findChildViewById(rootView, id);
      if (testsText == null) {
        break missingId;
      }

      id = R.id.totalLecturesText;
      TextView totalLecturesText = ViewBindings.findChildViewById(rootView, id);
      if (totalLecturesText == null) {
        break missingId;
      }

      id = R.id.totalNoticeText;
      TextView totalNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (totalNoticeText == null) {
        break missingId;
      }

      // The warning group is looked up last. With everything else present, a layout missing only
      // warningPendingText makes the error name warningPendingText.
      id = R.id.warningApprovedText;
      TextView warningApprovedText = ViewBindings.findChildViewById(rootView, id);
      if (warningApprovedText == null) {
        break missingId;
      }

      id = R.id.warningCardLayout;
      LinearLayout warningCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningCardLayout == null) {
        break missingId;
      }

      id = R.id.warningPendingText;
      TextView warningPendingText = ViewBindings.findChildViewById(rootView, id);
      if (warningPendingText == null) {
        break missingId;
      }

      id = R.id.warningRejectedText;
      TextView warningRejectedText = ViewBindings.findChildViewById(rootView, id);
      if (warningRejectedText == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required id was found.
      id = R.id.warningTotalText;
      TextView warningTotalText = ViewBindings.findChildViewById(rootView, id);
      if (warningTotalText == null) {
        break missingId;
      }

      // The cast of rootView happens only after all lookups succeed. A root of the wrong class
      // that holds every id therefore throws ClassCastException rather than the missing-id error.
      return new DashboardBinding((LinearLayout) rootView, adminNoticeText,
          appreciationApprovedText, appreciationCardLayout, appreciationPendingText,
          appreciationRejectedText, appreciationTotalText, attendanceLayout, birthdayLayout,
          booksIssuedText, booksReturnedText, collectionLayout, dateText, docRoomVisitLayout,
          docVisitsText, eventsAddedTodayText, eventsByClassTeacherText, eventsTotalText,
          feePendingText, feeReceivedText, galleryLayout, homeworkLayout, hwNotSentText, hwSentText,
          libraryLayout, messagesNotRepliedText, messagesReceivedText, messagingLayout,
          nonTeacherAbsentText, nonTeacherAttendanceChart, nonTeacherLeaveText,
          nonTeacherMarkedText, nonTeacherPresentText, nonTeacherStrengthText, noticeLayout,
          outpassIssuedText, outpassLayout, refreshButton, staffBirthdaysText, studentAbsentText,
          studentAttendanceChart, studentBirthdaysText, studentLeaveLayout, studentLeaveText,
          studentMarkedText, studentPresentText, studentStrengthText, substitutionLayout,
          syllabusDoneText, syllabusLayout, teacherAbsentText, teacherAttendanceChart,
          teacherAttendanceEntryLayout, teacherAttendanceLayout, teacherLeaveLayout,
          teacherLeaveText, teacherMarkedText, teacherNoticeText, teacherPresentText,
          teacherStrengthText, testsText, totalLecturesText, totalNoticeText, warningApprovedText,
          warningCardLayout, warningPendingText, warningRejectedText, warningTotalText);
    }
    // getResourceName returns the full package:type/entry name, for instance ending in
    // id/refreshButton when that was the first missing view, so the message tells which id the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because lookups stop at the first null. A layout
    // lacking both dateText and warningTotalText names only dateText, which comes earlier in the
    // order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
