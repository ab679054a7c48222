/*
 * Connects SubmitLeaveApplicationActivity's form views to its fields through ButterKnife, and
 * routes clicks on the from-date, to-date and submit views to its onClick method through debounced
 * listeners. The other views, including the reason and submitter inputs, the leave-type spinner,
 * the full and half radio buttons and the status and remarks views, are bound as fields only.
 * unbind clears every field and listener and refuses a second call.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubmitLeaveApplicationActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private SubmitLeaveApplicationActivity target;

  /**
   * Only these three views take listeners. They are kept so unbind can remove those listeners.
   */
  private View txtFromDateView;
  private View txtToDateView;
  private View btnSubmitView;

  public SubmitLeaveApplicationActivity_ViewBinding(
      final SubmitLeaveApplicationActivity target, View source) {
    // target is final in the signature so the anonymous listeners below can capture it.
    this.target = target;

    View view;
    // All three listeners pass the clicked view to the same onClick, which is what lets it tell
    // txtFromDate, txtToDate and btnSubmit apart.
    view = Utils.findRequiredView(source, R.id.txtFromDate, "field 'mTxtFromDate' and method 'onClick'");
    target.mTxtFromDate = Utils.castView(view, R.id.txtFromDate, "field 'mTxtFromDate'", TextView.class);
    txtFromDateView = view;
    // Debouncing drops repeat clicks until the first click's re-enable step has run on the main
    // thread, so a double tap on a date leads to one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtToDate, "field 'mTxtToDate' and method 'onClick'");
    target.mTxtToDate = Utils.castView(view, R.id.txtToDate, "field 'mTxtToDate'", TextView.class);
    txtToDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These inputs and labels are bound as fields only. A missing id or a wrong view type fails
    // here with the quoted field name.
    target.mEdtReasonForLeave = Utils.findRequiredViewAsType(source, R.id.edtReasonForLeave, "field 'mEdtReasonForLeave'", EditText.class);
    target.mEdtSubmittedBy = Utils.findRequiredViewAsType(source, R.id.edtSubmittedBy, "field 'mEdtSubmittedBy'", EditText.class);
    target.mEdtTotalDays = Utils.findRequiredViewAsType(source, R.id.edtTotalDays, "field 'mEdtTotalDays'", TextView.class);
    target.mTxtChanger = Utils.findRequiredViewAsType(source, R.id.textChanger, "field 'mTxtChanger'", TextView.class);
    // The submit button is both a field and a click source, like the two date views above.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'txtRemarks'", TextView.class);
    target.layoutRemarks = Utils.findRequiredViewAsType(source, R.id.layoutRemarks, "field 'layoutRemarks'", LinearLayout.class);
    // The spinner and radio buttons are only assigned to the activity's fields; no listeners for
    // them are set here.
    target.spinLeaves = Utils.findRequiredViewAsType(source, R.id.spinLeaves, "field 'spinLeaves'", Spinner.class);
    target.layoutLeavesType = Utils.findRequiredViewAsType(source, R.id.layoutLeavesType, "field 'layoutLeavesType'", LinearLayout.class);
    target.mLayoutStatus = Utils.findRequiredViewAsType(source, R.id.layoutStatus, "field 'mLayoutStatus'", LinearLayout.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.radioFull = Utils.findRequiredViewAsType(source, R.id.radioFull, "field 'radioFull'", RadioButton.class);
    target.radioHalf = Utils.findRequiredViewAsType(source, R.id.radioHalf, "field 'radioHalf'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SubmitLeaveApplicationActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtFromDate = null;
    target.mTxtToDate = null;
    target.mEdtReasonForLeave = null;
    target.mEdtSubmittedBy = null;
    target.mEdtTotalDays = null;
    target.mTxtChanger = null;
    target.mBtnSubmit = null;
    target.txtRemarks = null;
    target.layoutRemarks = null;
    target.spinLeaves = null;
    target.layoutLeavesType = null;
    target.mLayoutStatus = null;
    target.txtStatus = null;
    target.radioFull = null;
    target.radioHalf = null;

    // Removing the listeners drops their captured reference to the activity before the stored
    // views are released.
    txtFromDateView.setOnClickListener(null);
    txtFromDateView = null;
    txtToDateView.setOnClickListener(null);
    txtToDateView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
