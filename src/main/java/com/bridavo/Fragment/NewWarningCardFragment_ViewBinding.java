/*
 * Binds NewWarningCardFragment's view fields to the views of an inflated layout and routes
 * submit-button clicks to its onClick. unbind clears all of it again. The constructor must run
 * before the fragment touches its views, and unbind may run only once.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewWarningCardFragment_ViewBinding implements Unbinder {
  private NewWarningCardFragment target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View submitButton;

  public NewWarningCardFragment_ViewBinding(final NewWarningCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.mRecyclerCards = Utils.findRequiredViewAsType(source, R.id.recyclerCard, "field 'mRecyclerCards'", RecyclerView.class);
    target.mEdtReason = Utils.findRequiredViewAsType(source, R.id.edtReason, "field 'mEdtReason'", EditText.class);
    target.layoutSpinner = Utils.findRequiredViewAsType(source, R.id.layoutSpinner, "field 'layoutSpinner'", LinearLayout.class);
    target.mSpnReasons = Utils.findRequiredViewAsType(source, R.id.spnReasons, "field 'mSpnReasons'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method \'onClick\'");
    submitButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, which limits duplicate
    // submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewWarningCardFragment target = this.target;
    // target is nulled below, so a second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerCards = null;
    target.mEdtReason = null;
    target.layoutSpinner = null;
    target.mSpnReasons = null;

    // Removing the listener stops later clicks from reaching a fragment whose views are unbound.
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
