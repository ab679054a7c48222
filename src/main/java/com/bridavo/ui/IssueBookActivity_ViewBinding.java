/*
 * Looks up each view the activity needs by id and stores it in the matching field. A missing view
 * or a wrong type fails through the Utils lookups. Cancel and Submit both route clicks to the
 * activity's onClick through DebouncingOnClickListener. unbind reverses this: it nulls every field
 * and removes both click listeners.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavo.R;

/**
 * Holds the activity and the two clicked views so that unbind can detach the listeners later.
 */
public class IssueBookActivity_ViewBinding implements Unbinder {
  private IssueBookActivity target;

  private View cancelClickView;

  private View submitClickView;

  /**
   * The activity field assignments must finish before any click can arrive, because onClick reads
   * the bound views.
   */
  public IssueBookActivity_ViewBinding(final IssueBookActivity target, View source) {
    this.target = target;

    View view;
    target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClassName, "field 'mSpnClassName'", Spinner.class);
    target.mSpnType = Utils.findRequiredViewAsType(source, R.id.spnType, "field 'mSpnType'", Spinner.class);
    target.mSpnTeacherName = Utils.findRequiredViewAsType(source, R.id.spnTeacherName, "field 'mSpnTeacherName'", Spinner.class);
    target.mSpnStudentName = Utils.findRequiredViewAsType(source, R.id.spnStudentName, "field 'mSpnStudentName'", Spinner.class);
    target.layoutTeacherName = Utils.findRequiredViewAsType(source, R.id.layoutTeacherName, "field 'layoutTeacherName'", LinearLayout.class);
    target.layoutStudentName = Utils.findRequiredViewAsType(source, R.id.layoutStudentName, "field 'layoutStudentName'", LinearLayout.class);
    target.layoutClassName = Utils.findRequiredViewAsType(source, R.id.layoutClassName, "field 'layoutClassName'", LinearLayout.class);
    target.txtBookCode = Utils.findRequiredViewAsType(source, R.id.txtBookCode, "field 'txtBookCode'", TextView.class);
    target.txtBookName = Utils.findRequiredViewAsType(source, R.id.txtBookName, "field 'txtBookName'", TextView.class);
    // The button is looked up as a plain View first, then cast and stored, so the same instance
    // also receives the click listener.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    cancelClickView = view;
    // The debouncing listener passes the clicked view on, so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    IssueBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpnClassName = null;
    target.mSpnType = null;
    target.mSpnTeacherName = null;
    target.mSpnStudentName = null;
    target.layoutTeacherName = null;
    target.layoutStudentName = null;
    target.layoutClassName = null;
    target.txtBookCode = null;
    target.txtBookName = null;
    target.btnCancel = null;
    target.btnSubmit = null;

    // The listeners are removed as well, so the buttons no longer call into the activity after
    // unbinding.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
