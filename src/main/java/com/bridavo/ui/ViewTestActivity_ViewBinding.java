/*
 * Looks up each view the activity uses by its id in the source view, casts it to the field's type
 * and stores it on the activity, throwing if a view is missing or has another type. The floating
 * button also gets a click listener that forwards to the activity's onClick. unbind reverses this
 * by nulling the fields and removing that listener, and it can run only once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewTestActivity_ViewBinding implements Unbinder {
  private ViewTestActivity target;

  /**
   * Kept separately so that unbind can still reach the button after the activity's field has been
   * cleared.
   */
  private View fabFiltreView;

  public ViewTestActivity_ViewBinding(ViewTestActivity target, View source) {
    this.target = target;

    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTest, "field 'mRecyclerView'", RecyclerView.class);
    target.recyclerAbsent = Utils.findRequiredViewAsType(source, R.id.recyclerAbsent, "field 'recyclerAbsent'", RecyclerView.class);
    target.mTxtStudents = Utils.findRequiredViewAsType(source, R.id.txtStudents, "field 'mTxtStudents'", TextView.class);
    target.txtAbsentStudents = Utils.findRequiredViewAsType(source, R.id.txtAbsentStudents, "field 'txtAbsentStudents'", TextView.class);
    // Found untyped first because the same view feeds both the field and the click listener; the
    // description names both uses in any error.
    View view = Utils.findRequiredView(source, R.id.fab, "field 'fabFiltre' and method 'onClick'");
    target.fabFiltre = Utils.castView(view, R.id.fab, "field 'fabFiltre'", FloatingActionButton.class);
    fabFiltreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ViewTestActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarToolbar = null;
    target.mRecyclerView = null;
    target.recyclerAbsent = null;
    target.mTxtStudents = null;
    target.txtAbsentStudents = null;
    target.fabFiltre = null;
    target.mSwipeLayout = null;

    fabFiltreView.setOnClickListener(null);
    fabFiltreView = null;
  }
}
