/*
 * Connects SubmitHomeworkActivity's view fields and click handling to its layout through
 * ButterKnife. The constructor looks up each view by id and assigns it to the activity. Six views,
 * btnAdd, imgAddVideo, btnAddRemarks, imgRecordVoice, btnAddPdf and btnSubmitHomework, also get a
 * debounced listener that forwards every click to the single OnClick method. unbind reverses this
 * by nulling the activity's fields and detaching those listeners, and it may be called only once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubmitHomeworkActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null here marks the binding as already released.
   */
  private SubmitHomeworkActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener. This includes btnAddPdf
   * and btnSubmitHomework, which have no field in the activity.
   */
  private View btnAddView;
  private View imgAddVideoView;
  private View btnAddRemarksView;
  private View imgRecordVoiceView;
  private View btnAddPdfView;
  private View btnSubmitHomeworkView;

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public SubmitHomeworkActivity_ViewBinding(final SubmitHomeworkActivity target, View source) {
    this.target = target;

    // view is reused for each clickable view across its lookup, cast and listener setup.
    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'mRecycleView'", RecyclerView.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
    target.mLayoutAddImages = Utils.findRequiredViewAsType(source, R.id.layoutAddImages, "field 'mLayoutAddImages'", LinearLayout.class);
    target.layoutAddRemarks = Utils.findRequiredViewAsType(source, R.id.layoutAddRemarks, "field 'layoutAddRemarks'", LinearLayout.class);
    target.mImageScroll = Utils.findRequiredViewAsType(source, R.id.imgScroll, "field 'mImageScroll'", HorizontalScrollView.class);
    // findRequiredView followed by castView is used where a view needs both a field and a
    // listener, so the raw View can also be stored for unbinding.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'OnClick'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    btnAddView = view;
    // The debouncing listener ignores further clicks until a re-enable step posted by the first
    // click has run on the main thread, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same OnClick, which has to tell the views apart by the id of
        // v.
        target.OnClick(v);
      }
    });
    target.imgPdf = Utils.findRequiredViewAsType(source, R.id.imgPdf, "field 'imgPdf'", ImageView.class);
    // The video image is bound and wired in the same way as btnAdd, so its clicks also go to
    // OnClick.
    view = Utils.findRequiredView(source, R.id.imgAddVideo, "field 'imgAddVideo' and method 'OnClick'");
    target.imgAddVideo = Utils.castView(view, R.id.imgAddVideo, "field 'imgAddVideo'", ImageView.class);
    imgAddVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mEdtRemarks = Utils.findRequiredViewAsType(source, R.id.edtRemarks, "field 'mEdtRemarks'", EditText.class);
    // The id is btnAddRemarks but the field is mBtnAddremarks. The description string names the
    // field, so lookup errors point at mBtnAddremarks.
    view = Utils.findRequiredView(source, R.id.btnAddRemarks, "field 'mBtnAddremarks' and method 'OnClick'");
    target.mBtnAddremarks = Utils.castView(view, R.id.btnAddRemarks, "field 'mBtnAddremarks'", Button.class);
    btnAddRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mTxtTeacherRemarks = Utils.findRequiredViewAsType(source, R.id.txtTeacherRemarks, "field 'mTxtTeacherRemarks'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgRecordVoice, "field 'imgRecordVoice' and method 'OnClick'");
    target.imgRecordVoice = Utils.castView(view, R.id.imgRecordVoice, "field 'imgRecordVoice'", ImageView.class);
    imgRecordVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // These progress, scroll, detail and date views are bound as fields only and receive no
    // listener here.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'mLayoutProgress'", RelativeLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.mTxtSeenAt = Utils.findRequiredViewAsType(source, R.id.txtSeenAt, "field 'mTxtSeenAt'", TextView.class);
    target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
    target.mTxtSubmitnAt = Utils.findRequiredViewAsType(source, R.id.txtSubmitAt, "field 'mTxtSubmitnAt'", TextView.class);
    target.layoutDateTime = Utils.findRequiredViewAsType(source, R.id.layputSubmitDateTime, "field 'layoutDateTime'", LinearLayout.class);
    // btnAddPdf and btnSubmitHomework are bound for clicks only. No activity field is set, and the
    // description mentions only the method.
    view = Utils.findRequiredView(source, R.id.btnAddPdf, "method 'OnClick'");
    btnAddPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmitHomework, "method 'OnClick'");
    btnSubmitHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitHomeworkActivity target = this.target;
    // Calling unbind twice throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its references to the bound views.
    target.mRecycleView = null;
    target.mLinearImage = null;
    target.mLayoutAddImages = null;
    target.layoutAddRemarks = null;
    target.mImageScroll = null;
    target.btnAdd = null;
    target.imgPdf = null;
    target.imgAddVideo = null;
    target.mEdtRemarks = null;
    target.mBtnAddremarks = null;
    target.mTxtTeacherRemarks = null;
    target.imgRecordVoice = null;
    target.progress = null;
    target.progressBar = null;
    target.mLayoutProgress = null;
    target.nestedScroll = null;
    target.mTxtSeenAt = null;
    target.mTxtDetail = null;
    target.mTxtSubmitnAt = null;
    target.layoutDateTime = null;

    // Listeners are removed before the stored views are dropped, so those views no longer reach
    // the activity through the target captured by the listeners.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    imgAddVideoView.setOnClickListener(null);
    imgAddVideoView = null;
    btnAddRemarksView.setOnClickListener(null);
    btnAddRemarksView = null;
    imgRecordVoiceView.setOnClickListener(null);
    imgRecordVoiceView = null;
    btnAddPdfView.setOnClickListener(null);
    btnAddPdfView = null;
    btnSubmitHomeworkView.setOnClickListener(null);
    btnSubmitHomeworkView = null;
  }
}
