/*
 * Binds four views and the report-card button of TestSubjectDetailFragment from the inflated
 * layout and sends clicks on that button to the fragment's onClick. unbind may run only once; it
 * nulls every bound field and removes the click listener.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestSubjectDetailFragment_ViewBinding implements Unbinder {
  private TestSubjectDetailFragment target;

  private View viewReportCard;

  public TestSubjectDetailFragment_ViewBinding(final TestSubjectDetailFragment target, View source) {
    this.target = target;

    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mBtnShowTests = Utils.findRequiredViewAsType(source, R.id.btnShowTests, "field 'mBtnShowTests'", Button.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the plain View is also needed for the listener and for viewReportCard.
    View view = Utils.findRequiredView(source, R.id.btnReportCard, "field 'btnReportCard' and method 'onClick'");
    target.btnReportCard = Utils.castView(view, R.id.btnReportCard, "field 'btnReportCard'", Button.class);
    // Kept so that unbind() can remove the click listener later; the listener holds target, so leaving
    // it set would keep the fragment reachable.
    viewReportCard = view;
    // The debouncing listener lets one click through and ignores further clicks until a posted
    // re-enable runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TestSubjectDetailFragment target = this.target;
    // A second call to unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNoRecord = null;
    target.mBtnShowTests = null;
    target.mImgHW = null;
    target.mTxtEmpty = null;
    target.btnReportCard = null;

    viewReportCard.setOnClickListener(null);
    viewReportCard = null;
  }
}
