/*
 * Binds a NewNoticeFragment to its inflated layout. The constructor finds each view by id under
 * source, assigns typed references to the fragment's fields, and wires click and checked-change
 * listeners that call back into target.onClick and target.onCheckedChanged. Each view given a
 * listener is also stored in a view* field here so unbind can later detach it. The lifecycle is
 * one constructor call followed by at most one unbind, which nulls the fragment's view fields and
 * removes every listener added here.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.wasabeef.richeditor.RichEditor;

public class NewNoticeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving views and callbacks. It is null after unbind, and that null is the
   * guard that rejects a second unbind.
   */
  private NewNoticeFragment target;

  /**
   * These fields hold listener-bearing views, including ids the fragment has no field for, such as
   * the camera and preview controls, so each listener added in the constructor can be removed in
   * unbind. Views bound only as fields, like chkForWebsite, do not appear here.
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
   * Lookups run in a fixed order and each one is required. A missing id or a view of the wrong
   * class makes the Utils call throw, and fields assigned before that point remain set on target.
   * The quoted descriptions are used only to build that error message.
   */
  public NewNoticeFragment_ViewBinding(final NewNoticeFragment target, View source) {
    this.target = target;

    View view;
    // layoutDriverBoarders, chkForWebsite, mEditor and layoutHozScroll are bound for this fragment
    // but not in the coordinator binding, so this fragment's layout must contain these ids as
    // well.
    target.layoutDriverBoarders = Utils.findRequiredViewAsType(source, R.id.layoutDriverBoarders, "field 'layoutDriverBoarders'", RelativeLayout.class);
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    // Click forwarding is debounced: a second click arriving before the first has finished being
    // dispatched is ignored, so a double tap on save does not run onClick twice. All click-bound
    // views here route to the same onClick, so it must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtAssignmentDummyDate = Utils.findRequiredViewAsType(source, R.id.txtAssignmentDummyDueDate, "field 'mTxtAssignmentDummyDate'", TextView.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
    target.mImageScroll = Utils.findRequiredViewAsType(source, R.id.imgScroll, "field 'mImageScroll'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.chkClass, "field 'mChkClass' and method 'onClick'");
    target.mChkClass = Utils.castView(view, R.id.chkClass, "field 'mChkClass'", CheckBox.class);
    viewChkClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.chkForWebsite = Utils.findRequiredViewAsType(source, R.id.chkForWebsite, "field 'chkForWebsite'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.chkStudent, "field 'mChkStudent' and method 'onClick'");
    target.mChkStudent = Utils.castView(view, R.id.chkStudent, "field 'mChkStudent'", CheckBox.class);
    viewChkStudent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Checked-change listeners, used for the notify, SMS and enable-comment boxes, fire on every
    // state change, including changes made by setChecked in code, and are not debounced. A handler
    // that toggles another of these boxes will re-enter onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.chkNotifyMe, "field 'mChkNotify' and method 'onCheckedChanged'");
    target.mChkNotify = Utils.castView(view, R.id.chkNotifyMe, "field 'mChkNotify'", CheckBox.class);
    viewChkNotifyMe = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkDate, "field 'mChkDate' and method 'onClick'");
    target.mChkDate = Utils.castView(view, R.id.chkDate, "field 'mChkDate'", CheckBox.class);
    viewChkDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtSmsLength = Utils.findRequiredViewAsType(source, R.id.txtChangeSms, "field 'txtSmsLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chkAdminClass, "field 'mCheckAdminClass' and method 'onClick'");
    target.mCheckAdminClass = Utils.castView(view, R.id.chkAdminClass, "field 'mCheckAdminClass'", CheckBox.class);
    viewChkAdminClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The driver, boarders and alumni boxes follow the same click pattern as the class and student
    // boxes. A CheckBox toggles itself before its click listener runs, so onClick already sees the
    // new checked state.
    view = Utils.findRequiredView(source, R.id.chkDriver, "field 'mCheckDriver' and method 'onClick'");
    target.mCheckDriver = Utils.castView(view, R.id.chkDriver, "field 'mCheckDriver'", CheckBox.class);
    viewChkDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkBoarders, "field 'mcheckBoarders' and method 'onClick'");
    target.mcheckBoarders = Utils.castView(view, R.id.chkBoarders, "field 'mcheckBoarders'", CheckBox.class);
    viewChkBoarders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkAlumni, "field 'chkAlumni' and method 'onClick'");
    target.chkAlumni = Utils.castView(view, R.id.chkAlumni, "field 'chkAlumni'", CheckBox.class);
    viewChkAlumni = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkSms, "field 'checkBoxSms' and method 'onCheckedChanged'");
    target.checkBoxSms = Utils.castView(view, R.id.chkSms, "field 'checkBoxSms'", CheckBox.class);
    viewChkSms = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.edtSms = Utils.findRequiredViewAsType(source, R.id.edtSms, "field 'edtSms'", GoEditText.class);
    view = Utils.findRequiredView(source, R.id.chkenableComment, "field 'mChkEnableNotification' and method 'onCheckedChanged'");
    target.mChkEnableNotification = Utils.castView(view, R.id.chkenableComment, "field 'mChkEnableNotification'", CheckBox.class);
    viewChkEnableComment = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.mTxtChanger = Utils.findRequiredViewAsType(source, R.id.textChanger, "field 'mTxtChanger'", TextView.class);
    target.layoutFromDate = Utils.findRequiredViewAsType(source, R.id.layout_from_date, "field 'layoutFromDate'", RelativeLayout.class);
    // Unlike in the coordinator binding, chkFromDate here also forwards clicks to onClick, so it
    // gets its own view field and its listener is cleared in unbind.
    view = Utils.findRequiredView(source, R.id.chkFromDate, "field 'chkFromDate' and method 'onClick'");
    target.chkFromDate = Utils.castView(view, R.id.chkFromDate, "field 'chkFromDate'", CheckBox.class);
    viewChkFromDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtAssignmentFromDate = Utils.findRequiredViewAsType(source, R.id.txtAssignmentFromDate, "field 'txtAssignmentFromDate'", TextView.class);
    // mEditor is a RichEditor from the jp.wasabeef richeditor library. It is only stored here,
    // with no listener attached by this binding.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    target.layoutHozScroll = Utils.findRequiredViewAsType(source, R.id.layoutHozScroll, "field 'layoutHozScroll'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.imgCamera, "method 'onClick'");
    viewImgCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // imgAttach and imgAttachment are distinct ids that both call the same onClick, so the handler
    // must compare ids exactly to tell the two controls apart.
    view = Utils.findRequiredView(source, R.id.imgAttach, "method 'onClick'");
    viewImgAttach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAttachment, "method 'onClick'");
    viewImgAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPreview, "method 'onClick'");
    viewBtnPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Detaches this binding from the fragment and is valid only once. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    NewNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first, from a local copy, means the guard above trips on any later call even
    // if a step below throws.
    this.target = null;

    // Every field assigned in the constructor is nulled so the fragment stops referencing views
    // from the released layout. Fragment code that runs after unbind will see null in these
    // fields.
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

    // Removing listeners matters because each anonymous listener holds target, and views left with
    // them attached would keep the fragment reachable. The casts to CompoundButton for the three
    // checked-change boxes rely on castView having verified them as CheckBox in the constructor.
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
    // chkFromDate's click listener is removed here because the constructor attached one. Each view
    // is handled independently, so the order of these removals does not change the result.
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
