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

/**
 * Binds the views of NewNoticeFragmentCoordinator's layout into its fields and routes their events
 * to target.onClick or target.onCheckedChanged. One instance covers one bind, and unbind may be
 * called only once.
 */
public class NewNoticeFragmentCoordinator_ViewBinding implements Unbinder {
  private NewNoticeFragmentCoordinator target;

  /**
   * Every view that gets a listener is kept in a field like this one. Some of them (camera, video,
   * attachment, preview) have no field on the target, so this reference is the only handle unbind
   * has to detach the listener.
   */
  private View viewBtnSave;

  private View viewBtnCancel;

  private View viewChkClass;

  private View viewChkStudent;

  private View viewChkNotifyMe;

  private View viewChkDate;

  private View viewChkAdminClass;

  private View viewChkSms;

  private View viewChkEnableComment;

  private View viewImgCamera;

  private View viewImgVideo;

  private View viewImgAttachment;

  private View viewBtnPreview;

  /**
   * target is final because the anonymous listeners capture this parameter directly. They keep the
   * fragment reachable until unbind removes them, whatever happens to this.target.
   */
  public NewNoticeFragmentCoordinator_ViewBinding(final NewNoticeFragmentCoordinator target,
      View source) {
    this.target = target;

    View view;
    // Views needed only as fields are looked up and type-checked in one call.
    target.mEdtContent = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtContent1, "field 'mEdtContent'", GoEditText.class);
    target.mEdtTitle = ViewBinder.findRequiredViewAsType(source, R.ViewIds.edtTitle, "field 'mEdtTitle'", EditText.class);
    // A view that needs both a field and a listener is found once and then cast. That way the
    // field and the listener sit on the same View instance.
    view = ViewBinder.findRequiredView(source, R.ViewIds.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = ViewBinder.castView(view, R.ViewIds.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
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
    view = ViewBinder.findRequiredView(source, R.ViewIds.chkStudent, "field 'mChkStudent' and method 'onClick'");
    target.mChkStudent = ViewBinder.castView(view, R.ViewIds.chkStudent, "field 'mChkStudent'", CheckBox.class);
    viewChkStudent = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A checked-change listener needs a CompoundButton. The CheckBox cast just above guarantees
    // the cast below holds. Unlike a click listener, it also fires when the checked state is
    // changed from code with setChecked.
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
    // Here chkFromDate is bound as a field only, with no listener, so unbind has nothing to detach
    // from it.
    target.chkFromDate = ViewBinder.findRequiredViewAsType(source, R.ViewIds.chkFromDate, "field 'chkFromDate'", CheckBox.class);
    target.txtAssignmentFromDate = ViewBinder.findRequiredViewAsType(source, R.ViewIds.txtAssignmentFromDate, "field 'txtAssignmentFromDate'", TextView.class);
    // This view gets only a listener and no field on the target.
    view = ViewBinder.findRequiredView(source, R.ViewIds.imgCamera, "method 'onClick'");
    viewImgCamera = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, R.ViewIds.imgVideo, "method 'onClick'");
    viewImgVideo = view;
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
    NewNoticeFragmentCoordinator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the target's view references lets the views be released while the target object
    // lives on.
    target.mEdtContent = null;
    target.mEdtTitle = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
    target.mTxtAssignmentDummyDate = null;
    target.mLinearImage = null;
    target.mImageScroll = null;
    target.mChkClass = null;
    target.mChkStudent = null;
    target.mChkNotify = null;
    target.mChkDate = null;
    target.txtSmsLength = null;
    target.mCheckAdminClass = null;
    target.checkBoxSms = null;
    target.edtSms = null;
    target.mChkEnableNotification = null;
    target.mTxtChanger = null;
    target.layoutFromDate = null;
    target.chkFromDate = null;
    target.txtAssignmentFromDate = null;

    // Each listener holds the target, so it is detached explicitly. Nulling the field alone would
    // leave the view pointing at the fragment. Every listener installed in the constructor needs a
    // matching line here.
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
    ((CompoundButton) viewChkSms).setOnCheckedChangeListener(null);
    viewChkSms = null;
    ((CompoundButton) viewChkEnableComment).setOnCheckedChangeListener(null);
    viewChkEnableComment = null;
    viewImgCamera.setOnClickListener(null);
    viewImgCamera = null;
    viewImgVideo.setOnClickListener(null);
    viewImgVideo = null;
    viewImgAttachment.setOnClickListener(null);
    viewImgAttachment = null;
    viewBtnPreview.setOnClickListener(null);
    viewBtnPreview = null;
  }
}
