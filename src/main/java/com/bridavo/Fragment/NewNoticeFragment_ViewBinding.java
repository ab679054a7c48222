package com.bridavo.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.GoEditText;

import binding.DebouncingClickListener;
import binding.ViewBinder;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Binds the views of NewNoticeFragment's layout into its fields and routes their events to
 * target.onClick or target.onCheckedChanged. Besides the notice fields, this layout has recipient
 * checkboxes (driver, boarders, alumni, website), a RichEditor and a second horizontal scroll
 * area. One instance covers one bind, and unbind may be called only once.
 */
public class NewNoticeFragment_ViewBinding implements Unbinder {
  private NewNoticeFragment target;

  /**
   * Every view that gets a listener is kept in a field like this one. Camera, attach, attachment
   * and preview have no field on the target, so this reference is the only handle unbind has to
   * detach their listeners.
   */
  private View viewBtnSave;

  private View viewBtnCancel;

  private View viewChkClass;

  private View viewChkStudent;

  private View viewChkNotifyMe;

  private View viewChkDate;

  private View viewChkAdminClass;

  private View viewChkDriver;

  private View viewChkBoarders;

  private View viewChkAlumni;

  private View viewChkSms;

  private View viewChkEnableComment;

  private View viewChkFromDate;

  private View viewImgCamera;

  private View viewImgAttach;

  private View viewImgAttachment;

  private View viewBtnPreview;

  /**
   * target is final because the anonymous listeners capture this parameter directly. They keep the
   * fragment reachable until unbind removes them.
   */
  public NewNoticeFragment_ViewBinding(final NewNoticeFragment target, View source) {
    this.target = target;

    View view;
    // Views needed only as fields are looked up and type-checked in one call.
    target.layoutDriverBoarders = ViewBinder.findRequiredViewAsType(source, R.ViewIds.layoutDriverBoarders, "field 'layoutDriverBoarders'", RelativeLayout.class);
    target.mEdtTitle = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtTitle, "field 'mEdtTitle'", EditText.class);
    // A view that needs both a field and a listener is found once and then cast, so both sit on
    // the same View instance.
    view = ViewBinder.findRequiredView(source, R.ViewIds.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = ViewBinder.castView(view, R.ViewIds.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    // Every click binding in this class calls the same target.onClick. The view v passed in is the
    // only thing that tells save, cancel, the checkboxes and the image buttons apart.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, R.ViewIds.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = ViewBinder.castView(view, R.ViewIds.btnCancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtAssignmentDummyDate = ViewBinder.findRequiredViewAsType(source, R.ViewIds.txtAssignmentDummyDueDate, "field 'mTxtAssignmentDummyDate'", TextView.class);
    target.mLinearImage = ViewBinder.findRequiredViewAsType(source, R.ViewIds.llImage, "field 'mLinearImage'", LinearLayout.class);
    target.mImageScroll = ViewBinder.findRequiredViewAsType(source, R.ViewIds.imgScroll, "field 'mImageScroll'", HorizontalScrollView.class);
    view = ViewBinder.findRequiredView(source, R.ViewIds.chkClass, "field 'mChkClass' and method 'onClick'");
    target.mChkClass = ViewBinder.castView(view, R.ViewIds.chkClass, "field 'mChkClass'", CheckBox.class);
    viewChkClass = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // chkForWebsite gets a field but no listener, so unbind only nulls it.
    target.chkForWebsite = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkForWebsite, "field 'chkForWebsite'", CheckBox.class);
    view = ViewBinder.findRequiredView(source, R.ViewIds.chkStudent, "field 'mChkStudent' and method 'onClick'");
    target.mChkStudent = ViewBinder.castView(view, R.ViewIds.chkStudent, "field 'mChkStudent'", CheckBox.class);
    viewChkStudent = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A checked-change listener needs a CompoundButton, and the CheckBox cast above guarantees
    // this cast holds. It also fires when setChecked changes the state from code, not only on a
    // user tap.
    view = ViewBinder.findRequiredView(source, R.ViewIds.chkNotifyMe, "field 'mChkNotify' and method 'onCheckedChanged'");
    target.mChkNotify = ViewBinder.castView(view, R.ViewIds.chkNotifyMe, "field 'mChkNotify'", CheckBox.class);
    viewChkNotifyMe = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = ViewBinder.findRequiredView(source, R.ViewIds.chkDate, "field 'mChkDate' and method 'onClick'");
    target.mChkDate = ViewBinder.castView(view, R.ViewIds.chkDate, "field 'mChkDate'", CheckBox.class);
    viewChkDate = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtSmsLength = ViewBinder.findRequiredViewAsType(source, R.ViewIds.txtChangeSms, "field 'txtSmsLength'", TextView.class);
    view = ViewBinder.findRequiredView(source, R.ViewIds.chkAdminClass, "field 'mCheckAdminClass' and method 'onClick'");
    target.mCheckAdminClass = ViewBinder.castView(view, R.ViewIds.chkAdminClass, "field 'mCheckAdminClass'", CheckBox.class);
    viewChkAdminClass = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, R.ViewIds.chkDriver, "field 'mCheckDriver' and method 'onClick'");
    target.mCheckDriver = ViewBinder.castView(view, R.ViewIds.chkDriver, "field 'mCheckDriver'", CheckBox.class);
    viewChkDriver = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, R.ViewIds.chkBoarders, "field 'mcheckBoarders' and method 'onClick'");
    target.mcheckBoarders = ViewBinder.castView(view, R.ViewIds.chkBoarders, "field 'mcheckBoarders'", CheckBox.class);
    viewChkBoarders = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, R.ViewIds.chkAlumni, "field 'chkAlumni' and method 'onClick'");
    target.chkAlumni = ViewBinder.castView(view, R.ViewIds.chkAlumni, "field 'chkAlumni'", CheckBox.class);
    viewChkAlumni = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, R.ViewIds.chkSms, "field 'checkBoxSms' and method 'onCheckedChanged'");
    target.checkBoxSms = ViewBinder.castView(view, R.ViewIds.chkSms, "field 'checkBoxSms'", CheckBox.class);
    viewChkSms = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.edtSms = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtSms, "field 'edtSms'", GoEditText.class);
    view = ViewBinder.findRequiredView(source, R.ViewIds.chkenableComment, "field 'mChkEnableNotification' and method 'onCheckedChanged'");
    target.mChkEnableNotification = ViewBinder.castView(view, R.ViewIds.chkenableComment, "field 'mChkEnableNotification'", CheckBox.class);
    viewChkEnableComment = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.mTxtChanger = ViewBinder.findRequiredViewAsType(source, R.ViewIds.textChanger, "field 'mTxtChanger'", TextView.class);
    target.layoutFromDate = ViewBinder.findRequiredViewAsType(source, R.ViewIds.layout_from_date, "field 'layoutFromDate'", RelativeLayout.class);
    // In this class chkFromDate has a click listener. It therefore has a stored view and a
    // matching clear in unbind.
    view = ViewBinder.findRequiredView(source, R.ViewIds.chkFromDate, "field 'chkFromDate' and method 'onClick'");
    target.chkFromDate = ViewBinder.castView(view, R.ViewIds.chkFromDate, "field 'chkFromDate'", CheckBox.class);
    viewChkFromDate = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtAssignmentFromDate = ViewBinder.findRequiredViewAsType(source, R.ViewIds.txtAssignmentFromDate, "field 'txtAssignmentFromDate'", TextView.class);
    target.mEditor = ViewBinder.findRequiredViewAsType(source, R.ViewIds.editor, "field 'mEditor'", RichEditor.class);
    target.layoutHozScroll = ViewBinder.findRequiredViewAsType(source, R.ViewIds.layoutHozScroll, "field 'layoutHozScroll'", HorizontalScrollView.class);
    view = ViewBinder.findRequiredView(source, R.ViewIds.imgCamera, "method 'onClick'");
    viewImgCamera = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // imgAttach and imgAttachment are separate ids, each with its own listener and stored view.
    // Both go to the same onClick.
    view = ViewBinder.findRequiredView(source, R.ViewIds.imgAttach, "method 'onClick'");
    viewImgAttach = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, R.ViewIds.imgAttachment, "method 'onClick'");
    viewImgAttachment = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, R.ViewIds.btnPreview, "method 'onClick'");
    viewBtnPreview = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor. this.target is cleared first, so a second call throws
   * IllegalStateException instead of running again.
   */
  @Override
  public void unbind() {
    NewNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the target's view references lets the views, including the RichEditor, be released
    // while the target object lives on.
    target.layoutDriverBoarders = null;
    target.mEdtTitle = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
    target.mTxtAssignmentDummyDate = null;
    target.mLinearImage = null;
    target.mImageScroll = null;
    target.mChkClass = null;
    target.chkForWebsite = null;
    target.mChkStudent = null;
    target.mChkNotify = null;
    target.mChkDate = null;
    target.txtSmsLength = null;
    target.mCheckAdminClass = null;
    target.mCheckDriver = null;
    target.mcheckBoarders = null;
    target.chkAlumni = null;
    target.checkBoxSms = null;
    target.edtSms = null;
    target.mChkEnableNotification = null;
    target.mTxtChanger = null;
    target.layoutFromDate = null;
    target.chkFromDate = null;
    target.txtAssignmentFromDate = null;
    target.mEditor = null;
    target.layoutHozScroll = null;

    // Each listener holds the target, so it is detached explicitly. Nulling the field alone would
    // leave the view pointing at the fragment. Every listener set in the constructor needs a
    // matching clear here.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewChkClass.setOnClickListener(null);
    viewChkClass = null;
    viewChkStudent.setOnClickListener(null);
    viewChkStudent = null;
    ((CompoundButton) viewChkNotifyMe).setOnCheckedChangeListener(null);
    viewChkNotifyMe = null;
    viewChkDate.setOnClickListener(null);
    viewChkDate = null;
    viewChkAdminClass.setOnClickListener(null);
    viewChkAdminClass = null;
    viewChkDriver.setOnClickListener(null);
    viewChkDriver = null;
    viewChkBoarders.setOnClickListener(null);
    viewChkBoarders = null;
    viewChkAlumni.setOnClickListener(null);
    viewChkAlumni = null;
    ((CompoundButton) viewChkSms).setOnCheckedChangeListener(null);
    viewChkSms = null;
    ((CompoundButton) viewChkEnableComment).setOnCheckedChangeListener(null);
    viewChkEnableComment = null;
    viewChkFromDate.setOnClickListener(null);
    viewChkFromDate = null;
    viewImgCamera.setOnClickListener(null);
    viewImgCamera = null;
    viewImgAttach.setOnClickListener(null);
    viewImgAttach = null;
    viewImgAttachment.setOnClickListener(null);
    viewImgAttachment = null;
    viewBtnPreview.setOnClickListener(null);
    viewBtnPreview = null;
  }
}
