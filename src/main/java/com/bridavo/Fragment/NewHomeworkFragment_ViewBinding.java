/*
 * Connects NewHomeworkFragment's form to its layout: it fills the text, checkbox, layout, scroll
 * and editor fields and sends user actions back to the fragment. The homework, test and assignment
 * checkboxes all call the fragment's onCheckedChanged. The save, cancel, camera, video, attachment
 * and preview views all call its single onClick, which gets the clicked view to tell them apart.
 * Every view that gets a listener is also kept in a field so unbind can detach it. unbind works
 * once and throws IllegalStateException on a second call.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.wasabeef.richeditor.RichEditor;

public class NewHomeworkFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private NewHomeworkFragment target;
    /**
     * The listener views are held here, apart from the fragment's fields. Camera, video,
     * attachment and preview have no fragment field, and the other fields are nulled on the
     * fragment before their listeners are removed.
     */
    private View chkHomeworkView;
    private View chkTestView;
    private View chkAssignmentView;
    private View btnSaveView;
    private View btnCancelView;
    private View imgCameraView;
    private View imgVideoView;
    private View imgAttachmentView;
    private View btnPreviewView;

    /**
     * VideoClickListener, AttachmentClickListener and PreviewClickListener all forward to the same
     * onClick and differ only in the view they are set on. DebouncingOnClickListener suppresses a
     * repeat click that arrives before the previous one has been handled.
     */
    class VideoClickListener extends DebouncingOnClickListener {
        final NewHomeworkFragment fragment;

        VideoClickListener(NewHomeworkFragment newHomeworkFragment) {
            this.fragment = newHomeworkFragment;
        }

        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View view) {
            this.fragment.onClick(view);
        }
    }

    class AttachmentClickListener extends DebouncingOnClickListener {
        final NewHomeworkFragment fragment;

        AttachmentClickListener(NewHomeworkFragment newHomeworkFragment) {
            this.fragment = newHomeworkFragment;
        }

        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View view) {
            this.fragment.onClick(view);
        }
    }

    class PreviewClickListener extends DebouncingOnClickListener {
        final NewHomeworkFragment fragment;

        PreviewClickListener(NewHomeworkFragment newHomeworkFragment) {
            this.fragment = newHomeworkFragment;
        }

        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View view) {
            this.fragment.onClick(view);
        }
    }

    public NewHomeworkFragment_ViewBinding(NewHomeworkFragment newHomeworkFragment, View view) {
        this.target = newHomeworkFragment;
        // Each findRequiredViewAsType throws if the id is absent or the view has another type, so
        // the layout must keep these ids and types.
        newHomeworkFragment.mEdtTitle = Utils.findRequiredViewAsType(view, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
        newHomeworkFragment.mEdtYoutubeLink = Utils.findRequiredViewAsType(view, R.id.edtYoutubelink, "field 'mEdtYoutubeLink'", EditText.class);
        newHomeworkFragment.mEdtStudyUrl = Utils.findRequiredViewAsType(view, R.id.edtStudyUrl, "field 'mEdtStudyUrl'", EditText.class);
        newHomeworkFragment.mLayoutlink = Utils.findRequiredViewAsType(view, R.id.layoutLinks, "field 'mLayoutlink'", LinearLayout.class);
        newHomeworkFragment.mTxtAssignmentDueDate = Utils.findRequiredViewAsType(view, R.id.txtAssignmentDummyDueDate, "field 'mTxtAssignmentDueDate'", TextView.class);
        newHomeworkFragment.mTxtAssignmentFromDate = Utils.findRequiredViewAsType(view, R.id.txtAssignmentDummyFromDate, "field 'mTxtAssignmentFromDate'", TextView.class);
        // A view with both a field and a handler is found once as a View, then cast for the field,
        // so the same instance receives the listener. The message names both uses, so a missing id
        // reports each of them.
        View homeworkBox = Utils.findRequiredView(view, R.id.chkHomework, "field 'mChkHomework' and method 'onCheckedChanged'");
        newHomeworkFragment.mChkHomework = Utils.castView(homeworkBox, R.id.chkHomework, "field 'mChkHomework'", CheckBox.class);
        this.chkHomeworkView = homeworkBox;
        ((CompoundButton) homeworkBox).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                newHomeworkFragment.onCheckedChanged(compoundButton, isChecked);
            }
        });
        View testBox = Utils.findRequiredView(view, R.id.chkTest, "field 'mChkTest' and method 'onCheckedChanged'");
        newHomeworkFragment.mChkTest = Utils.castView(testBox, R.id.chkTest, "field 'mChkTest'", CheckBox.class);
        this.chkTestView = testBox;
        ((CompoundButton) testBox).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                newHomeworkFragment.onCheckedChanged(compoundButton, isChecked);
            }
        });
        View assignmentBox = Utils.findRequiredView(view, R.id.chkAssignment, "field 'mChkAssignment' and method 'onCheckedChanged'");
        newHomeworkFragment.mChkAssignment = Utils.castView(assignmentBox, R.id.chkAssignment, "field 'mChkAssignment'", CheckBox.class);
        this.chkAssignmentView = assignmentBox;
        ((CompoundButton) assignmentBox).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                newHomeworkFragment.onCheckedChanged(compoundButton, isChecked);
            }
        });
        // mChkEnableNotification is bound as a field only, and its checked state is not forwarded
        // to onCheckedChanged.
        newHomeworkFragment.mLinearImage = Utils.findRequiredViewAsType(view, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
        newHomeworkFragment.mTxtChanger = Utils.findRequiredViewAsType(view, R.id.textChanger, "field 'mTxtChanger'", TextView.class);
        newHomeworkFragment.mImageScroll = Utils.findRequiredViewAsType(view, R.id.imgScroll, "field 'mImageScroll'", HorizontalScrollView.class);
        newHomeworkFragment.mChkEnableNotification = Utils.findRequiredViewAsType(view, R.id.chkenableComment, "field 'mChkEnableNotification'", CheckBox.class);
        View saveButton = Utils.findRequiredView(view, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
        newHomeworkFragment.mBtnSave = Utils.castView(saveButton, R.id.btnSave, "field 'mBtnSave'", Button.class);
        this.btnSaveView = saveButton;
        // The anonymous debouncing listeners here behave the same as the named inner classes: each
        // forwards the clicked view unchanged.
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                newHomeworkFragment.onClick(view2);
            }
        });
        View cancelButton = Utils.findRequiredView(view, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        newHomeworkFragment.mBtnCancel = Utils.castView(cancelButton, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        this.btnCancelView = cancelButton;
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                newHomeworkFragment.onClick(view2);
            }
        });
        newHomeworkFragment.mLayoutVideo = Utils.findRequiredViewAsType(view, R.id.layoutVideo, "field 'mLayoutVideo'", LinearLayout.class);
        newHomeworkFragment.layoutHozScroll = Utils.findRequiredViewAsType(view, R.id.layoutHozScroll, "field 'layoutHozScroll'", HorizontalScrollView.class);
        newHomeworkFragment.mEditor = Utils.findRequiredViewAsType(view, R.id.editor, "field 'mEditor'", RichEditor.class);
        // Camera, video, attachment and preview are found only to attach handlers. The fragment
        // holds no reference to them, so only this binding can clear their listeners.
        View cameraImage = Utils.findRequiredView(view, R.id.imgCamera, "method 'onClick'");
        this.imgCameraView = cameraImage;
        cameraImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                newHomeworkFragment.onClick(view2);
            }
        });
        View videoImage = Utils.findRequiredView(view, R.id.imgVideo, "method 'onClick'");
        this.imgVideoView = videoImage;
        videoImage.setOnClickListener(new VideoClickListener(newHomeworkFragment));
        View attachmentImage = Utils.findRequiredView(view, R.id.imgAttachment, "method 'onClick'");
        this.imgAttachmentView = attachmentImage;
        attachmentImage.setOnClickListener(new AttachmentClickListener(newHomeworkFragment));
        View previewButton = Utils.findRequiredView(view, R.id.btnPreview, "method 'onClick'");
        this.btnPreviewView = previewButton;
        previewButton.setOnClickListener(new PreviewClickListener(newHomeworkFragment));
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NewHomeworkFragment newHomeworkFragment = this.target;
        if (newHomeworkFragment != null) {
            // Nulling target first makes any later unbind throw instead of repeating the clearing.
            this.target = null;
            newHomeworkFragment.mEdtTitle = null;
            newHomeworkFragment.mEdtYoutubeLink = null;
            newHomeworkFragment.mEdtStudyUrl = null;
            newHomeworkFragment.mLayoutlink = null;
            newHomeworkFragment.mTxtAssignmentDueDate = null;
            newHomeworkFragment.mTxtAssignmentFromDate = null;
            newHomeworkFragment.mChkHomework = null;
            newHomeworkFragment.mChkTest = null;
            newHomeworkFragment.mChkAssignment = null;
            newHomeworkFragment.mLinearImage = null;
            newHomeworkFragment.mTxtChanger = null;
            newHomeworkFragment.mImageScroll = null;
            newHomeworkFragment.mChkEnableNotification = null;
            newHomeworkFragment.mBtnSave = null;
            newHomeworkFragment.mBtnCancel = null;
            newHomeworkFragment.mLayoutVideo = null;
            newHomeworkFragment.layoutHozScroll = null;
            newHomeworkFragment.mEditor = null;
            ((CompoundButton) this.chkHomeworkView).setOnCheckedChangeListener(null);
            this.chkHomeworkView = null;
            ((CompoundButton) this.chkTestView).setOnCheckedChangeListener(null);
            this.chkTestView = null;
            ((CompoundButton) this.chkAssignmentView).setOnCheckedChangeListener(null);
            this.chkAssignmentView = null;
            this.btnSaveView.setOnClickListener(null);
            this.btnSaveView = null;
            this.btnCancelView.setOnClickListener(null);
            this.btnCancelView = null;
            this.imgCameraView.setOnClickListener(null);
            this.imgCameraView = null;
            this.imgVideoView.setOnClickListener(null);
            this.imgVideoView = null;
            this.imgAttachmentView.setOnClickListener(null);
            this.imgAttachmentView = null;
            this.btnPreviewView.setOnClickListener(null);
            this.btnPreviewView = null;
            return;
        }
        // Reached when unbind is called a second time on the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
