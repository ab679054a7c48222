/*
 * Wires NotificationViewActivity's fourteen view fields and the close button's click for
 * ButterKnife, and clears them again in unbind. All lookups are required, so a layout missing any
 * listed id fails when the binding is built. The close button gets no field; it is kept only so
 * its listener can be removed.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationViewActivity_ViewBinding implements Unbinder {
  private NotificationViewActivity target;

  private View imgCloseView;

  public NotificationViewActivity_ViewBinding(final NotificationViewActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType both finds the view and checks its type, throwing with the
    // quoted field name on failure.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLayout'", LinearLayout.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'mEdtContent'", EditText.class);
    target.mTxtSchoolName = Utils.findRequiredViewAsType(source, R.id.txtSchoolName, "field 'mTxtSchoolName'", TextView.class);
    target.mTxtclassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtclassName'", TextView.class);
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'mTxtType'", TextView.class);
    // The field names and ids do not line up one to one: mTxtTime is bound to txtDummyDate and
    // mTxtlblTime to txtDate.
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtDummyDate, "field 'mTxtTime'", TextView.class);
    target.mTxtlblTime = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtlblTime'", TextView.class);
    target.mTxtSchool = Utils.findRequiredViewAsType(source, R.id.txtSchool, "field 'mTxtSchool'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    target.mTxtStudent = Utils.findRequiredViewAsType(source, R.id.txtStudent, "field 'mTxtStudent'", TextView.class);
    // mTxtCreatedDate comes from txtDummyDateCreated, and the next two fields from textNoticeFor
    // and txtDummyNotice.
    target.mTxtCreatedDate = Utils.findRequiredViewAsType(source, R.id.txtDummyDateCreated, "field 'mTxtCreatedDate'", TextView.class);
    target.mTxtNoticeFor = Utils.findRequiredViewAsType(source, R.id.textNoticeFor, "field 'mTxtNoticeFor'", TextView.class);
    target.mtxtDummyNoticeFor = Utils.findRequiredViewAsType(source, R.id.txtDummyNotice, "field 'mtxtDummyNoticeFor'", TextView.class);
    // The close button is looked up only to attach the click handler; its description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onClick'");
    imgCloseView = view;
    // The debouncing listener suppresses rapid repeat taps before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationViewActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so the check above catches a second call.
    this.target = null;

    // Every field set in the constructor is nulled so the activity no longer holds views after
    // unbinding.
    target.mLayout = null;
    target.mEdtContent = null;
    target.mTxtSchoolName = null;
    target.mTxtclassName = null;
    target.mTxtStudentName = null;
    target.mTxtType = null;
    target.mTxtTime = null;
    target.mTxtlblTime = null;
    target.mTxtSchool = null;
    target.mTxtClass = null;
    target.mTxtStudent = null;
    target.mTxtCreatedDate = null;
    target.mTxtNoticeFor = null;
    target.mtxtDummyNoticeFor = null;

    // Removing the listener breaks the link from the close view back to the activity.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
