/*
 * Connects ClassContactAdapter.ViewHolder to its row layout by looking up the two text views, the
 * phone icon and the circular kid image by id and assigning them to the holder's fields. unbind
 * nulls all four, so the holder no longer refers to the row's views.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

public class ClassContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassContactAdapter.ViewHolder target;

  @UiThread
  public ClassContactAdapter$ViewHolder_ViewBinding(ClassContactAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mParentName = Utils.findRequiredViewAsType(source, R.id.txt_Parent, "field 'mParentName'", TextView.class);
    target.mPrentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_Phone, "field 'mPrentPhoneNumber'", TextView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    // Each lookup fails if its id is absent or the view is of another type, so the layout must
    // contain all four views.
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassContactAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentName = null;
    target.mPrentPhoneNumber = null;
    target.mImgPhone = null;
    target.imgKid = null;
  }
}
