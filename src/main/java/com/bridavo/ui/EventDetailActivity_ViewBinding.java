/*
 * Binds the event detail screen's views onto EventDetailActivity fields, and sends clicks on
 * imgMain and txtmore to target.onClick through debouncing listeners. Every lookup is required, so
 * the constructor throws if the layout lacks any of these ids. unbind clears the fields and then
 * detaches both listeners, and throws if it is called a second time.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as its already-cleared check.
   */
  private EventDetailActivity target;

  /**
   * Kept so unbind() can detach the click listeners after the target fields are cleared.
   */
  private View imgMainView;

  private View txtMoreView;

  public EventDetailActivity_ViewBinding(EventDetailActivity target, View source) {
    this.target = target;

    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    View view;
    // The view is looked up once, so the same instance becomes both the typed field and the click
    // source kept for unbind.
    view = Utils.findRequiredView(source, R.id.imgMain, "field 'mImgMain' and method 'onClick'");
    target.mImgMain = Utils.castView(view, R.id.imgMain, "field 'mImgMain'", ImageView.class);
    imgMainView = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the activity passed to the constructor, not this.target, so the listener still
        // works after unbind unless it is detached there.
        target.onClick(v);
      }
    });
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'mImgPlay'", ImageView.class);
    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtmore, "field 'mTxtMore' and method 'onClick'");
    target.mTxtMore = Utils.castView(view, R.id.txtmore, "field 'mTxtMore'", TextView.class);
    txtMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtParticipant = Utils.findRequiredViewAsType(source, R.id.participant, "field 'mTxtParticipant'", TextView.class);
    target.mtxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mtxtDate'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'mRecycleView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerParticipant, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind call throw instead of nulling fields
    // again.
    this.target = null;

    target.collapsingToolbar = null;
    target.mImgMain = null;
    target.mImgPlay = null;
    target.mTxtDescription = null;
    target.mTxtMore = null;
    target.mTxtParticipant = null;
    target.mtxtDate = null;
    target.mTxtTitle = null;
    target.mRecycleView = null;
    target.mRecyclerView = null;

    // Removing the listeners stops clicks from reaching an activity whose view fields are now
    // null.
    imgMainView.setOnClickListener(null);
    imgMainView = null;
    txtMoreView.setOnClickListener(null);
    txtMoreView = null;
  }
}
