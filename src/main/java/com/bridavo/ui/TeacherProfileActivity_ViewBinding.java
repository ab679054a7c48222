/*
 * Connects TeacherProfileActivity's view fields to the views in its layout with ButterKnife, and
 * sends clicks on eight of those views to the activity's single OnClick method. The constructor
 * looks up each view by id, casts it to the field's type and stores it in the target. For each
 * clickable view it also keeps the raw view in a private field so its listener can be detached
 * later. unbind must run once, after construction, to null every bound field and remove every
 * listener; a second call throws.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TeacherProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; a null value here is how unbind
   * detects a repeated call.
   */
  private TeacherProfileActivity target;

  /**
   * Each of these view fields keeps a clickable view only so unbind can clear its listener; they
   * hold the plain View, not the typed field set on the activity.
   */
  private View viewLayoutSubstitution;

  private View viewLayoutWarningCard;

  private View viewLayoutAppreciationCards;

  private View viewImgClasses;

  private View viewLayoutAttendanceDetail;

  private View viewLayoutLibrary;

  private View viewFabEdit;

  private View viewImageTeacher;

  /**
   * Every lookup is required, so a missing id or a view of another class throws
   * IllegalStateException naming the field in the quoted description. Binding stops at the first
   * failure, and the fields set before it stay set.
   */
  public TeacherProfileActivity_ViewBinding(TeacherProfileActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable lookup so the same instance can be cast into the
    // activity field, saved for unbind and given a listener.
    View view;
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.imgHeader, "field 'mImgHeader'", ImageView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.txtAbsentCount = Utils.findRequiredViewAsType(source, R.id.txtAbsentCount, "field 'txtAbsentCount'", TextView.class);
    target.txtPresentCount = Utils.findRequiredViewAsType(source, R.id.txtPresentCount, "field 'txtPresentCount'", TextView.class);
    target.txtPresent = Utils.findRequiredViewAsType(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.txtPercentageCount = Utils.findRequiredViewAsType(source, R.id.txtPercentageCount, "field 'txtPercentageCount'", TextView.class);
    target.txtSubstitution = Utils.findRequiredViewAsType(source, R.id.txtSubstitution, "field 'txtSubstitution'", TextView.class);
    // The description names both the field and OnClick because this view serves both; the text is
    // only used in the error message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.layoutSubstitution, "field 'layoutSubstitution' and method 'OnClick'");
    target.layoutSubstitution = Utils.castView(view, R.id.layoutSubstitution, "field 'layoutSubstitution'", RelativeLayout.class);
    viewLayoutSubstitution = view;
    // DebouncingOnClickListener filters rapid repeat clicks and then forwards the clicked view.
    // Every clickable view here calls the same target.OnClick, so the view passed in is what tells
    // the handler which one was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutWarningCard, "field 'layoutWarningCard' and method 'OnClick'");
    target.layoutWarningCard = Utils.castView(view, R.id.layoutWarningCard, "field 'layoutWarningCard'", RelativeLayout.class);
    viewLayoutWarningCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAppreciationCards, "field 'layoutAppreciationCards' and method 'OnClick'");
    target.layoutAppreciationCards = Utils.castView(view, R.id.layoutAppreciationCards, "field 'layoutAppreciationCards'", RelativeLayout.class);
    viewLayoutAppreciationCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.warningCardCount = Utils.findRequiredViewAsType(source, R.id.warningCardCount, "field 'warningCardCount'", TextView.class);
    target.appreciationCardsCount = Utils.findRequiredViewAsType(source, R.id.appreciationCardsCount, "field 'appreciationCardsCount'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtClasses = Utils.findRequiredViewAsType(source, R.id.txtClasses, "field 'txtClasses'", TextView.class);
    target.layoutCards = Utils.findRequiredViewAsType(source, R.id.layoutCards, "field 'layoutCards'", LinearLayout.class);
    // The id profileSubLayout feeds the field named mLayoutStudentDate; because the names differ,
    // renaming either side means updating this lookup by hand.
    target.mLayoutStudentDate = Utils.findRequiredViewAsType(source, R.id.profileSubLayout, "field 'mLayoutStudentDate'", LinearLayout.class);
    target.mLayoutAttendance = Utils.findRequiredViewAsType(source, R.id.layoutAttendance, "field 'mLayoutAttendance'", RelativeLayout.class);
    // Unlike the clickable layouts above, this one is an ImageView that is both bound to a field
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.imgClasses, "field 'mImgClasses' and method 'OnClick'");
    target.mImgClasses = Utils.castView(view, R.id.imgClasses, "field 'mImgClasses'", ImageView.class);
    viewImgClasses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAttendanceDetail, "field 'mLayoutAttendanceDetail' and method 'OnClick'");
    target.mLayoutAttendanceDetail = Utils.castView(view, R.id.layoutAttendanceDetail, "field 'mLayoutAttendanceDetail'", RelativeLayout.class);
    viewLayoutAttendanceDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.imgSmall = Utils.findRequiredViewAsType(source, R.id.imgSmall, "field 'imgSmall'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutLibrary, "field 'layoutLibrary' and method 'OnClick'");
    target.layoutLibrary = Utils.castView(view, R.id.layoutLibrary, "field 'layoutLibrary'", RelativeLayout.class);
    viewLayoutLibrary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabEdit, "field 'fabEdit' and method 'OnClick'");
    target.fabEdit = Utils.castView(view, R.id.fabEdit, "field 'fabEdit'", FloatingActionButton.class);
    viewFabEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // imageTeacher has no field in the activity; it is looked up only to receive a click listener,
    // which is why unbind clears its listener but nulls no field for it.
    view = Utils.findRequiredView(source, R.id.imageTeacher, "method 'OnClick'");
    viewImageTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind fail fast with
    // IllegalStateException instead of running the clean-up twice.
    TeacherProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.mImgHeader = null;
    target.imgUser = null;
    target.scrollView = null;
    target.txtAbsentCount = null;
    target.txtPresentCount = null;
    target.txtPresent = null;
    target.txtPercentageCount = null;
    target.txtSubstitution = null;
    target.layoutSubstitution = null;
    target.txtClass = null;
    target.layoutWarningCard = null;
    target.layoutAppreciationCards = null;
    target.warningCardCount = null;
    target.appreciationCardsCount = null;
    target.txtName = null;
    target.txtClasses = null;
    target.layoutCards = null;
    target.mLayoutStudentDate = null;
    target.mLayoutAttendance = null;
    target.mImgClasses = null;
    target.mLayoutAttendanceDetail = null;
    target.imgSmall = null;
    target.layoutLibrary = null;
    target.fabEdit = null;

    // The listeners are anonymous classes that hold the target activity, so each one is removed
    // from its view. Otherwise a view that outlives unbind would still keep the activity reachable
    // and could call OnClick on it.
    viewLayoutSubstitution.setOnClickListener(null);
    viewLayoutSubstitution = null;
    viewLayoutWarningCard.setOnClickListener(null);
    viewLayoutWarningCard = null;
    viewLayoutAppreciationCards.setOnClickListener(null);
    viewLayoutAppreciationCards = null;
    viewImgClasses.setOnClickListener(null);
    viewImgClasses = null;
    viewLayoutAttendanceDetail.setOnClickListener(null);
    viewLayoutAttendanceDetail = null;
    viewLayoutLibrary.setOnClickListener(null);
    viewLayoutLibrary = null;
    viewFabEdit.setOnClickListener(null);
    viewFabEdit = null;
    viewImageTeacher.setOnClickListener(null);
    viewImageTeacher = null;
  }
}
