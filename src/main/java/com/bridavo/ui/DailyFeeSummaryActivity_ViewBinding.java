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

import j1.b_2;
import j1.c_2;

/**
 * Binds the fields and click handlers for DailyFeeSummaryActivity. The label with id textdueDate
 * becomes txtFromDate, and the one with id textFromDate becomes txtTillDate.
 */
public class DailyFeeSummaryActivity_ViewBinding implements Unbinder {
  private DailyFeeSummaryActivity target;

  private View viewTextDueDate;

  private View viewTextFromDate;

  private View viewDone;

  public DailyFeeSummaryActivity_ViewBinding(final DailyFeeSummaryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = c_2.c(source, R.ViewIds.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = c_2.c(source, R.ViewIds.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    view = c_2.b(source, R.ViewIds.textdueDate, "field 'txtFromDate' and method 'onClick'");
    target.txtFromDate = c_2.a(view, R.ViewIds.textdueDate, "field 'txtFromDate'", TextView.class);
    // Clickable views are kept so that unbind can detach their listeners later.
    viewTextDueDate = view;
    // All three clickable views route to the same onClick, which branches on the view id.
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clicked) {
        target.onClick(clicked);
      }
    });
    view = c_2.b(source, R.ViewIds.textFromDate, "field 'txtTillDate' and method 'onClick'");
    target.txtTillDate = c_2.a(view, R.ViewIds.textFromDate, "field 'txtTillDate'", TextView.class);
    viewTextFromDate = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar = c_2.c(source, R.ViewIds.toolbar, "field 'toolbar'", Toolbar.class);
    target.mLayout = c_2.c(source, R.ViewIds.headerbar, "field 'mLayout'", LinearLayout.class);
    target.mTxtEmpty = c_2.c(source, R.ViewIds.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mImgHW = c_2.c(source, R.ViewIds.image_no_record, "field 'mImgHW'", ImageView.class);
    view = c_2.b(source, R.ViewIds.done, "method 'onClick'");
    viewDone = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DailyFeeSummaryActivity target = this.target;
    // Only one unbind is allowed, and a second call throws.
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

    // Listeners are removed as well as the references, so the views stop holding the activity
    // through their click handlers.
    viewTextDueDate.setOnClickListener(null);
    viewTextDueDate = null;
    viewTextFromDate.setOnClickListener(null);
    viewTextFromDate = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
