/*
 * Binds CollectionActivity's fields to its layout views and sends clicks on textdueDate,
 * textFromDate and done to the activity's single onClick. It keeps those three views so unbind can
 * detach their listeners after clearing the fields. The listeners debounce repeated taps before
 * calling the target.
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

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * The three views are kept only so unbind can remove their click listeners.
   */
  private View fromDateView;

  private View tillDateView;

  private View doneView;

  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    // The view is looked up once as a plain View because it serves as both a field and a click
    // source. castView then checks its class for the field.
    View view = Utils.findRequiredView(source, R.id.textdueDate, "field 'txtFromDate' and method 'onClick'");
    // The textdueDate view fills the field txtFromDate.
    target.txtFromDate = Utils.castView(view, R.id.textdueDate, "field 'txtFromDate'", TextView.class);

    fromDateView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    view = Utils.findRequiredView(source, R.id.textFromDate, "field 'txtTillDate' and method 'onClick'");
    // The textFromDate view fills the field txtTillDate.
    target.txtTillDate = Utils.castView(view, R.id.textFromDate, "field 'txtTillDate'", TextView.class);

    tillDateView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);

    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);

    // Done gets a click listener but no field, so only the listener holds it.
    view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");

    doneView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.txtFromDate = null;
    target.txtTillDate = null;
    target.mTxtEmpty = null;
    target.mImgHW = null;
    target.toolbar = null;
    target.mLayout = null;

    // Removing the listeners stops the views from holding the activity through their callbacks
    // after unbind.
    fromDateView.setOnClickListener(null);

    fromDateView = null;

    tillDateView.setOnClickListener(null);

    tillDateView = null;

    doneView.setOnClickListener(null);

    doneView = null;
  }
}
