/*
 * Looks up the report activity's views under a root view at construction, setting seven fields and
 * routing clicks on the from-date text and the done view to the activity's onClick. The two
 * clickable views are also held here so unbind can detach their listeners; unbind must be called
 * only once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavo.R;

/**
 * Binds the fields and click handlers of DayBookReportActivity (its @BindView and @OnClick ids).
 */
public class DayBookReportActivity_ViewBinding implements Unbinder {
  private DayBookReportActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View viewTextFromDate;

  private View viewDone;

  public DayBookReportActivity_ViewBinding(final DayBookReportActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.textFromDate, "field 'txtFromDate' and method 'onClick'");
    target.txtFromDate = Utils.castView(view, R.id.textFromDate, "field 'txtFromDate'", TextView.class);
    viewTextFromDate = view;
    // The debouncing listener ignores a second tap that comes too soon after the first, so onClick
    // is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The done view is bound only for clicks; it has no field on the activity.
    view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DayBookReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNoRecord = null;
    target.mImgHW = null;
    target.mTxtEmpty = null;
    target.mRecyclerView = null;
    target.mLayout = null;
    target.toolbar = null;
    target.txtFromDate = null;

    // Clearing the listeners drops the references to the target that the anonymous click classes
    // hold.
    viewTextFromDate.setOnClickListener(null);
    viewTextFromDate = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
