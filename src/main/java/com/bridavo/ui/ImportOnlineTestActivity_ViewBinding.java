/*
 * Wires the import-online-test screen's layout into its activity. The constructor looks up each
 * required view, stores it in a field of the target activity, and sends clicks on the date text,
 * save button and cancel button to the activity's single onClick. The date, save and cancel views
 * are also kept here so that unbind can later detach their listeners and clear the target's
 * fields.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImportOnlineTestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the guard against a second unbind.
   */
  private ImportOnlineTestActivity target;

  /**
   * Kept only so that unbind can remove the click listener; the cancel view has no field on the
   * activity, so this is its only reference.
   */
  private View txtDateView;

  private View btnSaveView;

  private View btnCancelView;

  public ImportOnlineTestActivity_ViewBinding(final ImportOnlineTestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txtDate, "field 'mTxtDate' and method 'onClick'");
    target.mTxtDate = Utils.castView(view, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    txtDateView = view;
    // The debouncing listener collapses rapid repeated taps into one doClick, so onClick is not
    // run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edtTestName, "field 'mEdtName'", EditText.class);
    target.mCheckPublic = Utils.findRequiredViewAsType(source, R.id.chkIsPublic, "field 'mCheckPublic'", CheckBox.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The cancel button only needs a click handler, so it is looked up without a cast and assigned
    // to no target field.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ImportOnlineTestActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDate = null;
    target.btnSave = null;
    target.mEdtName = null;
    target.mCheckPublic = null;
    target.toolbar = null;

    // Removing the listeners stops the views from keeping the activity alive through the anonymous
    // listeners that capture it.
    txtDateView.setOnClickListener(null);
    txtDateView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
