/*
 * Wires NeedHelpActivity's views and its submit click for ButterKnife, and undoes that wiring in
 * unbind. The constructor fills the activity's fields from the source view; unbind nulls them and
 * drops the click listener.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NeedHelpActivity_ViewBinding implements Unbinder {
  private NeedHelpActivity target;

  private View btnSubmitView;

  public NeedHelpActivity_ViewBinding(final NeedHelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if btnSubmit is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSumbit' and method 'onClick'");
    target.mBtnSumbit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSumbit'", Button.class);
    // The button is kept so unbind can remove its listener later.
    btnSubmitView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding one to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEdtDescription = Utils.findRequiredViewAsType(source, R.id.edtDescription, "field 'mEdtDescription'", EditText.class);
    target.mSpnReasons = Utils.findRequiredViewAsType(source, R.id.spnReasons, "field 'mSpnReasons'", Spinner.class);
    target.mTxtNote = Utils.findRequiredViewAsType(source, R.id.txtNote, "field 'mTxtNote'", TextView.class);
  }

  @Override
  public void unbind() {
    NeedHelpActivity target = this.target;
    // A second unbind call throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSumbit = null;
    target.mEdtDescription = null;
    target.mSpnReasons = null;
    target.mTxtNote = null;

    // Clearing the listener stops the button from keeping the activity reachable through the
    // anonymous listener.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
