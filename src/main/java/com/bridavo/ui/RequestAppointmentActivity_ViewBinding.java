/*
 * Connects RequestAppointmentActivity's six view fields to views found by id in a source view.
 * Clicks on the date text and on the submit and cancel buttons all go to the activity's single
 * OnClick method. The three clickable views are kept in fields so that unbind can detach their
 * listeners. unbind nulls every field and listener, and throws if called twice.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RequestAppointmentActivity_ViewBinding implements Unbinder {
  private RequestAppointmentActivity target;

  /**
   * This field and the two below keep the clickable views, so unbind can remove their listeners
   * after the target's own fields are nulled.
   */
  private View requestDateView;

  private View submitView;

  private View cancelView;

  public RequestAppointmentActivity_ViewBinding(final RequestAppointmentActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps, so the same view can fill the field and also receive a
    // listener. The description text appears in the error if the id is missing or the type is
    // wrong.
    view = Utils.findRequiredView(source, R.id.txtRequestDate, "field 'mTxtRequestDate' and method 'OnClick'");
    target.mTxtRequestDate = Utils.castView(view, R.id.txtRequestDate, "field 'mTxtRequestDate'", TextView.class);
    requestDateView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, which guards against a rapid double tap on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mEdtReason = Utils.findRequiredViewAsType(source, R.id.edtReason, "field 'mEdtReason'", EditText.class);
    target.mRadioButtonMorning = Utils.findRequiredViewAsType(source, R.id.radioButtonMorning, "field 'mRadioButtonMorning'", RadioButton.class);
    target.mRadioButtonAfterNoon = Utils.findRequiredViewAsType(source, R.id.radioButtonAfterNoon, "field 'mRadioButtonAfterNoon'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'OnClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'OnClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RequestAppointmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtRequestDate = null;
    target.mEdtReason = null;
    target.mRadioButtonMorning = null;
    target.mRadioButtonAfterNoon = null;
    target.btnSubmit = null;
    target.btnCancel = null;

    // Listeners are removed through the saved views, because the target's fields have already been
    // set to null above.
    requestDateView.setOnClickListener(null);
    requestDateView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
