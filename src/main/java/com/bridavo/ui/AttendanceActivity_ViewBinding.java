/*
 * Binds the attendance screen's toolbar, list, text views and floating action button from its
 * layout into AttendanceActivity's fields, and routes taps on the button to the activity's
 * onClick. unbind clears the fields and removes the click listener again.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AttendanceActivity_ViewBinding implements Unbinder {
  private AttendanceActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's fab field has been cleared.
   */
  private View fabView;

  public AttendanceActivity_ViewBinding(final AttendanceActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtAbsenteesCount = Utils.findRequiredViewAsType(source, R.id.txtAbsenteesCount, "field 'mTxtAbsenteesCount'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerAttendance, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClass'", TextView.class);
    // The button is looked up once as a plain view, then cast for the field and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a rapid double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AttendanceActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtAbsenteesCount = null;
    target.mActionBarToolbar = null;
    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mTxtDate = null;
    target.mTxtClass = null;
    target.fab = null;

    // Removing the listener releases its reference to the activity.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
