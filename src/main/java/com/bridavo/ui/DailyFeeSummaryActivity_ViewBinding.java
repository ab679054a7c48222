/*
 * Binds the views of DailyFeeSummaryActivity by id and routes clicks on the two date views and the
 * done button to its onClick. The clickable views are kept in fields so that unbind can remove
 * their listeners after clearing the target's fields. unbind throws if called again once target is
 * null.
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

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyFeeSummaryActivity_ViewBinding implements Unbinder {
  private DailyFeeSummaryActivity target;

  private View viewTextDueDate;

  private View viewTextFromDate;

  private View viewDone;

  public DailyFeeSummaryActivity_ViewBinding(final DailyFeeSummaryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    // The textdueDate view is stored in txtFromDate and textFromDate in txtTillDate, matching the
    // activity's annotations. castView checks the view's type after findRequiredView has found it.
    view = Utils.findRequiredView(source, R.id.textdueDate, "field 'txtFromDate' and method 'onClick'");
    target.txtFromDate = Utils.castView(view, R.id.textdueDate, "field 'txtFromDate'", TextView.class);
    viewTextDueDate = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens one picker or starts one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textFromDate, "field 'txtTillDate' and method 'onClick'");
    target.txtTillDate = Utils.castView(view, R.id.textFromDate, "field 'txtTillDate'", TextView.class);
    viewTextFromDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    // done has no field in the activity. It is looked up only to attach the click listener, and
    // kept in viewDone so unbind can remove that listener.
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
    DailyFeeSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.txtFromDate = null;
    target.txtTillDate = null;
    target.toolbar = null;
    target.mLayout = null;
    target.mTxtEmpty = null;
    target.mImgHW = null;

    // Removing the listeners means the views no longer reach the activity through the captured
    // target.
    viewTextDueDate.setOnClickListener(null);
    viewTextDueDate = null;
    viewTextFromDate.setOnClickListener(null);
    viewTextFromDate = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
