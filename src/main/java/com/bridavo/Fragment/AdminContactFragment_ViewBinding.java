/*
 * Binds the three form views of AdminContactFragment by id, and routes the Cancel, Save and camera
 * taps to its onClick through debouncing listeners. unbind nulls those fields, detaches the
 * listeners and drops the target. A second call to unbind throws.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdminContactFragment_ViewBinding implements Unbinder {
  private AdminContactFragment target;

  private View viewBtnCancel;

  private View viewBtnSave;

  private View viewImgCamera;

  /**
   * Butterknife's findRequired helpers throw if an id is missing from source or has the wrong
   * type. The description embedded in each call names the field or method for that error.
   */
  public AdminContactFragment_ViewBinding(final AdminContactFragment target, View source) {
    this.target = target;

    View view;
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    target.mEdtDescription = Utils.findRequiredViewAsType(source, R.id.edtContent1, "field 'mEdtDescription'", EditText.class);
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLayoutImage'", LinearLayout.class);
    // Each clickable view is also kept in a field, so unbind can take its listener off.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCamera, "method 'onClick'");
    viewImgCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AdminContactFragment target = this.target;
    // The target is nulled first, so a repeated unbind fails here instead of touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtTitle = null;
    target.mEdtDescription = null;
    target.mLayoutImage = null;

    // The button references are dropped after their listeners are removed, so the binding holds no
    // views once unbound.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewImgCamera.setOnClickListener(null);
    viewImgCamera = null;
  }
}
