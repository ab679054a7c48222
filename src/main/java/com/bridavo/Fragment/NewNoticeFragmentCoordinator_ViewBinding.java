/*
 * Connects a NewNoticeFragmentCoordinator to the views of an already inflated layout and later
 * releases them. The constructor looks up each view by resource id under the given source view and
 * stores typed references in the target's fields. It also attaches listeners that forward clicks
 * to target.onClick and checked-state changes to target.onCheckedChanged. Each view that gets a
 * listener is also kept in this object's own fields so that unbind can detach the listener. unbind
 * must be called at most once, after the constructor, and clears both the target's fields and the
 * listener references.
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

public class NewNoticeFragmentCoordinator_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled and whose handlers are called. unbind sets it to null,
   * which is how a second unbind is detected.
   */
  private NewNoticeFragmentCoordinator target;

  /**
   * Each view* field holds the raw view that received a listener, whether or not the target also
   * keeps a field for it, so unbind can remove exactly the listeners set in the constructor.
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
   * Every lookup is required. If an id is absent under source, or a view has an unexpected class,
   * the ButterKnife Utils call throws and binding stops partway, and fields assigned on target
   * before that point stay set. The quoted strings only feed those error messages.
   */
  public NewNoticeFragmentCoordinator_ViewBinding(final NewNoticeFragmentCoordinator target,
      View source) {
    this.target = target;

    View view;
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edtContent1, "field 'mEdtContent'", GoEditText.class);
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    // findRequiredView and castView are separate calls because the same view is used three ways:
    // as a typed Button on target, as a plain View kept by this binding, and as the listener host.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    // A debouncing listener drops a click that arrives while another click is still being
    // dispatched, so a fast double tap on save does not reach target.onClick twice. Every
    // click-bound view shares the single onClick handler, which therefore has to tell views apart
    // by id.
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
    view = Utils.findRequiredView(source, R.id.chkStudent, "field 'mChkStudent' and method 'onClick'");
    target.mChkStudent = Utils.castView(view, R.id.chkStudent, "field 'mChkStudent'", CheckBox.class);
    viewChkStudent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The notify, SMS and enable-comment boxes use a checked-change listener instead of a click
    // listener. As a result, target.onCheckedChanged also runs when their state is set from code,
    // not only on a user tap, and it is not debounced.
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
    // chkFromDate is bound only as a field here, with no listener attached. It therefore has no
    // view* field, and unbind only clears the target reference for it.
    target.chkFromDate = Utils.findRequiredViewAsType(source, R.id.chkFromDate, "field 'chkFromDate'", CheckBox.class);
    target.txtAssignmentFromDate = Utils.findRequiredViewAsType(source, R.id.txtAssignmentFromDate, "field 'txtAssignmentFromDate'", TextView.class);
    // The camera, video, attachment and preview views are bound only for their click handler. The
    // target holds no field for them, so the view* field set here is the only reference kept.
    view = Utils.findRequiredView(source, R.id.imgCamera, "method 'onClick'");
    viewImgCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgVideo, "method 'onClick'");
    viewImgVideo = view;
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
   * Releases the binding so the target no longer holds view references. Calling it a second time
   * throws IllegalStateException.
   */
  @Override
  public void unbind() {
    NewNoticeFragmentCoordinator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared from a local copy before any field is touched, so a repeated call
    // still hits the already-cleared check even if a later step threw.
    this.target = null;

    // Nulling these fields lets the view hierarchy be collected while the fragment instance lives
    // on. Any later access to them on the target yields null.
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

    // Listeners are removed before each reference is dropped because the anonymous listeners
    // capture target. Left on the views, they would keep the fragment reachable from them. The
    // CompoundButton casts below hold because castView already checked that these views are
    // CheckBoxes.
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
