/*
 * Binds the fragment's seven annotated views: the constructor finds each view by id in the
 * inflated layout and assigns it to the matching field. unbind sets all seven fields to null so
 * the fragment no longer holds its views, and calling it a second time throws.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class CalenderFargment_ViewBinding implements Unbinder {
  private CalenderFargment target;

  public CalenderFargment_ViewBinding(CalenderFargment target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is missing or the view
    // is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerHoliday, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gv_calendar, "field 'gridview'", GridView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.Ib_next, "field 'next'", ImageButton.class);
    target.previous = Utils.findRequiredViewAsType(source, R.id.ib_prev, "field 'previous'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CalenderFargment target = this.target;
    if (target == null) {
        // target is cleared on the first unbind, so a second call ends here.
        throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.mTxtEmpty = null;
    target.tv_month = null;
    target.gridview = null;
    target.next = null;
    target.previous = null;
  }
}
