/*
 * Binds CommentActivity's fields to the views of its layout. The add-comment image is both a field
 * and a click source that calls the activity's onClick through a debouncing listener. unbind nulls
 * the fields, detaches that listener and clears the target, so it can run only once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavo.R;

public class CommentActivity_ViewBinding implements Unbinder {

  private CommentActivity target;

  /**
   * Kept only so unbind can remove the click listener on the add-comment image.
   */
  private View addCommentView;

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;
    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.recyclerview_comment, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mEdtAddComment = Utils.findRequiredViewAsType(source, R.id.editComment, "field 'mEdtAddComment'", EditText.class);
    // The view is found once as a plain View and then cast, because the same view is also the
    // click source.
    View view = Utils.findRequiredView(source, R.id.imgAddComment,
        "field 'mImgAddComment' and method 'onClick'");
    target.mImgAddComment = Utils.castView(view, R.id.imgAddComment, "field 'mImgAddComment'", ImageView.class);

    addCommentView = view;

    // Taps go through a debouncing listener, so quick repeated taps on the image do not post the
    // same comment action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    target.mSwipeLayout =
        Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mLayoutNoRecord =
        Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    // The toolbar is looked up under toolbar_actionbar, a different id from the plain toolbar id.
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) {
      // Rejects a second unbind with an exception.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mEdtAddComment = null;
    target.mImgAddComment = null;
    target.mSwipeLayout = null;
    target.mLayoutNoRecord = null;
    target.mActionBarToolbar = null;
    target.mImgHW = null;

    // Detaches the listener so the image no longer reaches the activity after unbind.
    addCommentView.setOnClickListener(null);

    addCommentView = null;
  }
}
