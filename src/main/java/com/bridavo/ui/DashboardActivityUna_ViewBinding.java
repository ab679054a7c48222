/*
 * Connects the dashboard activity's fields to views in an inflated hierarchy and sends taps on
 * eleven of those views to the activity's single onClick method. The constructor looks up each id
 * in source and checks the view's type before storing it on the activity. For clickable views it
 * also keeps the raw view in a field of its own and attaches a debouncing listener. unbind
 * reverses this: it nulls every field the constructor set on the activity and detaches each stored
 * listener, and it can run only once per binding. The activity's fields must be non-private for
 * these direct assignments to compile.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the only link from the binding back to the activity, so a caller keeps this object until
 * it calls unbind.
 */
public class DashboardActivityUna_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; null marks a binding that has
   * already been cleared, which is how a second unbind call is detected.
   */
  private DashboardActivityUna target;

  /**
   * Each of these View fields keeps the exact view a click listener was attached to, so unbind can
   * detach the listener without going back through the activity's fields, which it has already
   * nulled by then.
   */
  private View bottomLinkBarView;

  private View layoutNotificationsView;

  private View layoutChatAdminView;

  private View cardDasboardView;

  private View btnMessagesView;

  private View btnWarningCardsView;

  private View layoutStudentProfileView;

  private View imgStudentView;

  private View layoutWarningCardsView;

  private View layoutAnnouncementsView;

  private View layoutHelpNeededView;

  /**
   * The lookup helpers throw IllegalStateException as soon as an id is absent from source or its
   * view is not of the expected class, and the message names the field and, for clickable views,
   * the method. Fields assigned before the failing lookup stay set on the activity, since nothing
   * rolls them back.
   */
  public DashboardActivityUna_ViewBinding(DashboardActivityUna target, View source) {
    this.target = target;

    // Reused holder for each clickable view while it is looked up, cast and given its listener.
    View view;
    // Click targets are found as plain Views first, so the same reference can be cast for the
    // field, saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.bottomLinkBar, "field 'bottomLinkbar' and method 'onClick'");
    target.bottomLinkbar = Utils.castView(view, R.id.bottomLinkBar, "field 'bottomLinkbar'", RelativeLayout.class);
    bottomLinkBarView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a second tap
    // on any bound view is dropped until the re-enable posted to the main thread has run, rather
    // than reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view funnels into the same onClick, so the activity must tell them apart
        // by v.getId(); the captured target keeps the activity reachable from the view until
        // unbind removes the listener.
        target.onClick(v);
      }
    });
    // Views without a click handler are looked up and cast in one step, with the same failure
    // behaviour as the clickable ones.
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerDashboard, "field 'mRecyclerView'", RecyclerView.class);
    target.recyclerCards = Utils.findRequiredViewAsType(source, R.id.recyclerCards, "field 'recyclerCards'", RecyclerView.class);
    target.mTxtCards = Utils.findRequiredViewAsType(source, R.id.txtCards, "field 'mTxtCards'", TextView.class);
    target.mLayoutCards = Utils.findRequiredViewAsType(source, R.id.layoutCards, "field 'mLayoutCards'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layoutNotifications, "field 'mLayoutNotifications' and method 'onClick'");
    target.mLayoutNotifications = Utils.castView(view, R.id.layoutNotifications, "field 'mLayoutNotifications'", RelativeLayout.class);
    layoutNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutChatAdmin, "field 'layoutChatAdmin' and method 'onClick'");
    target.layoutChatAdmin = Utils.castView(view, R.id.layoutChatAdmin, "field 'layoutChatAdmin'", RelativeLayout.class);
    layoutChatAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerViewSub = Utils.findRequiredViewAsType(source, R.id.recyclerSubDashboard, "field 'mRecyclerViewSub'", RecyclerView.class);
    target.mRecyclerMainModule = Utils.findRequiredViewAsType(source, R.id.recyclerMainModule, "field 'mRecyclerMainModule'", RecyclerView.class);
    // Stored as a plain View with no cast, so any view class under this id is accepted.
    target.viewAnalysis = Utils.findRequiredView(source, R.id.viewAnalysis, "field 'viewAnalysis'");
    target.viewMainModule = Utils.findRequiredView(source, R.id.viewMainModule, "field 'viewMainModule'");
    target.recyclerAnalysis = Utils.findRequiredViewAsType(source, R.id.recyclerAnalysis, "field 'recyclerAnalysis'", RecyclerView.class);
    target.recyclerGenerals = Utils.findRequiredViewAsType(source, R.id.recyclerGenerals, "field 'recyclerGenerals'", RecyclerView.class);
    target.viewGenerals = Utils.findRequiredView(source, R.id.viewGenerals, "field 'viewGenerals'");
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mTxtCount'", TextView.class);
    target.mImmgCategory = Utils.findRequiredViewAsType(source, R.id.imgCategory, "field 'mImmgCategory'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardDasboard, "field 'cardDasboard' and method 'onClick'");
    target.cardDasboard = Utils.castView(view, R.id.cardDasboard, "field 'cardDasboard'", CardView.class);
    cardDasboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnMessages, "field 'btnMessages' and method 'onClick'");
    target.btnMessages = Utils.castView(view, R.id.btnMessages, "field 'btnMessages'", Button.class);
    btnMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWarningCards, "field 'btnWarningCards' and method 'onClick'");
    target.btnWarningCards = Utils.castView(view, R.id.btnWarningCards, "field 'btnWarningCards'", Button.class);
    btnWarningCardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtCountWc = Utils.findRequiredViewAsType(source, R.id.countWc, "field 'txtCountWc'", TextView.class);
    target.txtCountMessage = Utils.findRequiredViewAsType(source, R.id.countMessage, "field 'txtCountMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutStudentProfile, "field 'layoutStudentProfile' and method 'onClick'");
    target.layoutStudentProfile = Utils.castView(view, R.id.layoutStudentProfile, "field 'layoutStudentProfile'", RelativeLayout.class);
    layoutStudentProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutPresentWarningCard = Utils.findRequiredViewAsType(source, R.id.layoutPresentWarningCard, "field 'layoutPresentWarningCard'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgStudent, "field 'mImgStudent' and method 'onClick'");
    // CircleImageView is this app's own widget, so the view under imgStudent must be that class or
    // castView throws.
    target.mImgStudent = Utils.castView(view, R.id.imgStudent, "field 'mImgStudent'", CircleImageView.class);
    imgStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'txtAdmissionCode'", TextView.class);
    target.txtClassSection = Utils.findRequiredViewAsType(source, R.id.txtClassSection, "field 'txtClassSection'", TextView.class);
    target.txtMainModule = Utils.findRequiredViewAsType(source, R.id.txtMainModule, "field 'txtMainModule'", TextView.class);
    target.txtDailyAnalysis = Utils.findRequiredViewAsType(source, R.id.txtDailyAnalysis, "field 'txtDailyAnalysis'", TextView.class);
    target.txtGenerals = Utils.findRequiredViewAsType(source, R.id.txtGenerals, "field 'txtGenerals'", TextView.class);
    target.txtNotificationsCount = Utils.findRequiredViewAsType(source, R.id.txtNotificationsCount, "field 'txtNotificationsCount'", TextView.class);
    target.txtAnnouncementsCount = Utils.findRequiredViewAsType(source, R.id.txtAnnouncementsCount, "field 'txtAnnouncementsCount'", TextView.class);
    target.txtChatCount = Utils.findRequiredViewAsType(source, R.id.txtChatCount, "field 'txtChatCount'", TextView.class);
    target.layoutMessages = Utils.findRequiredViewAsType(source, R.id.layoutMessages, "field 'layoutMessages'", RelativeLayout.class);
    target.layoutWc = Utils.findRequiredViewAsType(source, R.id.layoutWc, "field 'layoutWc'", RelativeLayout.class);
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    // The layout id is layoutWarningCard while the field is layoutWarningCards; only the id has to
    // match the layout.
    view = Utils.findRequiredView(source, R.id.layoutWarningCard, "field 'layoutWarningCards' and method 'onClick'");
    target.layoutWarningCards = Utils.castView(view, R.id.layoutWarningCard, "field 'layoutWarningCards'", LinearLayout.class);
    layoutWarningCardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtPresent = Utils.findRequiredViewAsType(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.txtPendingFee = Utils.findRequiredViewAsType(source, R.id.txtPendingFee, "field 'txtPendingFee'", TextView.class);
    target.layoutPager = Utils.findRequiredViewAsType(source, R.id.layoutPager, "field 'layoutPager'", RelativeLayout.class);
    target.viewCards = Utils.findRequiredView(source, R.id.viewCards, "field 'viewCards'");
    view = Utils.findRequiredView(source, R.id.layoutAnnouncements, "field 'mLayoutAnnouncements' and method 'onClick'");
    target.mLayoutAnnouncements = Utils.castView(view, R.id.layoutAnnouncements, "field 'mLayoutAnnouncements'", RelativeLayout.class);
    layoutAnnouncementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtSessionWarning = Utils.findRequiredViewAsType(source, R.id.txtSessionWarning, "field 'mTxtSessionWarning'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutHelpNeeded, "field 'mLayoutHelpNeeded' and method 'onClick'");
    target.mLayoutHelpNeeded = Utils.castView(view, R.id.layoutHelpNeeded, "field 'mLayoutHelpNeeded'", RelativeLayout.class);
    layoutHelpNeededView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * May be called at most once; a second call throws because target was cleared by the first.
   */
  @Override
  public void unbind() {
    // Copying to a local before clearing the field lets the rest of the method keep working on the
    // activity while this.target is already null.
    DashboardActivityUna target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree; any activity code that
    // touches these fields after unbind will see null.
    target.bottomLinkbar = null;
    target.mActionBarToolbar = null;
    target.mRecyclerView = null;
    target.recyclerCards = null;
    target.mTxtCards = null;
    target.mLayoutCards = null;
    target.mLayoutNotifications = null;
    target.layoutChatAdmin = null;
    target.mRecyclerViewSub = null;
    target.mRecyclerMainModule = null;
    target.viewAnalysis = null;
    target.viewMainModule = null;
    target.recyclerAnalysis = null;
    target.recyclerGenerals = null;
    target.viewGenerals = null;
    target.mTxtCount = null;
    target.mImmgCategory = null;
    target.mTxtName = null;
    target.cardDasboard = null;
    target.edtSearch = null;
    target.vpPager = null;
    target.btnMessages = null;
    target.btnWarningCards = null;
    target.txtCountWc = null;
    target.txtCountMessage = null;
    target.layoutStudentProfile = null;
    target.layoutPresentWarningCard = null;
    target.mImgStudent = null;
    target.txtStudentName = null;
    target.txtAdmissionCode = null;
    target.txtClassSection = null;
    target.txtMainModule = null;
    target.txtDailyAnalysis = null;
    target.txtGenerals = null;
    target.txtNotificationsCount = null;
    target.txtAnnouncementsCount = null;
    target.txtChatCount = null;
    target.layoutMessages = null;
    target.layoutWc = null;
    target.layoutButtons = null;
    target.layoutWarningCards = null;
    target.txtPresent = null;
    target.txtPendingFee = null;
    target.layoutPager = null;
    target.viewCards = null;
    target.mLayoutAnnouncements = null;
    target.mTxtSessionWarning = null;
    target.mTxtTitle = null;
    target.mLayoutHelpNeeded = null;

    // Detaching each listener breaks the path from the view back to the activity through the
    // listener's captured target, and the saved View fields are then nulled too.
    bottomLinkBarView.setOnClickListener(null);
    bottomLinkBarView = null;
    layoutNotificationsView.setOnClickListener(null);
    layoutNotificationsView = null;
    layoutChatAdminView.setOnClickListener(null);
    layoutChatAdminView = null;
    cardDasboardView.setOnClickListener(null);
    cardDasboardView = null;
    btnMessagesView.setOnClickListener(null);
    btnMessagesView = null;
    btnWarningCardsView.setOnClickListener(null);
    btnWarningCardsView = null;
    layoutStudentProfileView.setOnClickListener(null);
    layoutStudentProfileView = null;
    imgStudentView.setOnClickListener(null);
    imgStudentView = null;
    layoutWarningCardsView.setOnClickListener(null);
    layoutWarningCardsView = null;
    layoutAnnouncementsView.setOnClickListener(null);
    layoutAnnouncementsView = null;
    layoutHelpNeededView.setOnClickListener(null);
    layoutHelpNeededView = null;
  }
}
