/*
 * Binds CopyHomeworkActivity's annotated fields to views found under a given root and routes Save
 * and Cancel clicks to its onClick. The constructor looks up each required view by id, casts it to
 * the field's type, and keeps the two button views so that unbind can detach their listeners.
 * unbind clears every field and listener; only one call is allowed, and a second one throws.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CopyHomeworkActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private CopyHomeworkActivity target;

  /**
   * Kept only so unbind can remove the click listener from these buttons.
   */
  private View saveButtonView;
  private View cancelButtonView;

  public CopyHomeworkActivity_ViewBinding(CopyHomeworkActivity target, View view) {
    this.target = target;

    // The description string names the field in the error raised if the view is missing or of the
    // wrong type.
    target.mTxtEmpty = Utils.findRequiredViewAsType(view, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mLayout = Utils.findRequiredViewAsType(view, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // Found and cast in two steps because the same view also gets a click listener; the
    // description names both the field and the method.
    View saveView = Utils.findRequiredView(view, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(saveView, R.id.btnSave, "field 'btnSave'", Button.class);
    saveButtonView = saveView;
    // The debouncing listener filters repeated clicks in quick succession, so a double tap does
    // not start two copy requests.
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View cancelView = Utils.findRequiredView(view, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(cancelView, R.id.btnCancel, "field 'btnCancel'", Button.class);
    cancelButtonView = cancelView;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutButtons = Utils.findRequiredViewAsType(view, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CopyHomeworkActivity target = this.target;
    // Guards against unbinding twice; the target is read into a local first so it can still be
    // cleared after the field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mActionBarToolbar = null;
    target.mLayout = null;
    target.mRecyclerView = null;
    target.fab = null;
    target.btnSave = null;
    target.btnCancel = null;
    target.layoutButtons = null;

    // Detaching the listeners drops their references to the activity through the anonymous
    // classes.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
