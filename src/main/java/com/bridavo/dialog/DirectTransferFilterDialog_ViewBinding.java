/*
 * Connects DirectTransferFilterDialog to its inflated layout. For each of the four filter ids, the
 * constructor finds the required view, casts it into the dialog's TextView field, keeps the view,
 * and installs a debounced click listener that calls the dialog's onClick. unbind clears those
 * fields and listeners and may run only once.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DirectTransferFilterDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private DirectTransferFilterDialog target;

  /**
   * Held only so that unbind can detach each listener.
   */
  private View viewAll;

  private View viewPending;

  private View viewApproved;

  private View viewRejected;

  public DirectTransferFilterDialog_ViewBinding(final DirectTransferFilterDialog target,
      View source) {
    this.target = target;

    View view;
    // Binding fails here if the layout lacks the id or the view is not a TextView, so a layout
    // mismatch shows up when the dialog is created.
    view = Utils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onClick'");
    target.txtAll = Utils.castView(view, R.id.txt_all, "field 'txtAll'", TextView.class);
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pending, "field 'txtPending' and method 'onClick'");
    target.txtPending = Utils.castView(view, R.id.txt_pending, "field 'txtPending'", TextView.class);
    viewPending = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_approved, "field 'txtApproved' and method 'onClick'");
    target.txtApproved = Utils.castView(view, R.id.txt_approved, "field 'txtApproved'", TextView.class);
    viewApproved = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The misspelled field name txtRejecetd is used exactly as the dialog declares it.
    view = Utils.findRequiredView(source, R.id.txt_rejected, "field 'txtRejecetd' and method 'onClick'");
    target.txtRejecetd = Utils.castView(view, R.id.txt_rejected, "field 'txtRejecetd'", TextView.class);
    viewRejected = view;
    // The same debounced listener pattern applies, so a quick double tap on a filter does not
    // report it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DirectTransferFilterDialog target = this.target;
    // A second unbind throws instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAll = null;
    target.txtPending = null;
    target.txtApproved = null;
    target.txtRejecetd = null;

    // Each listener captures the dialog, so it is removed from its view before the view reference
    // is released.
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewPending.setOnClickListener(null);
    viewPending = null;
    viewApproved.setOnClickListener(null);
    viewApproved = null;
    viewRejected.setOnClickListener(null);
    viewRejected = null;
  }
}
