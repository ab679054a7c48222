/*
 * Binds the four row views of a ParentContactAdapter holder by resource id and releases them
 * again. The constructor looks up each view inside the row and assigns it to the matching holder
 * field, failing if an id is absent or of the wrong type; unbind nulls those fields and the stored
 * holder, so a second unbind throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class ParentContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParentContactAdapter.ViewHolder b;
  
  public ParentContactAdapter$ViewHolder_ViewBinding(ParentContactAdapter.ViewHolder paramViewHolder, View paramView) {
    this.b = paramViewHolder;
    paramViewHolder.mParentName = Utils.findRequiredViewAsType(paramView, R.id.txt_Parent, "field 'mParentName'", TextView.class);
    paramViewHolder.mPrentPhoneNumber = Utils.findRequiredViewAsType(paramView, R.id.txt_Phone, "field 'mPrentPhoneNumber'", TextView.class);
    paramViewHolder.mImgPhone = Utils.findRequiredViewAsType(paramView, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    paramViewHolder.imgKid = Utils.findRequiredViewAsType(paramView, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }
  
  @Override
  public void unbind() {
    ParentContactAdapter.ViewHolder viewHolder = this.b;
    if (viewHolder == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // Clearing the stored holder first is what makes a repeated unbind hit the exception above.
    this.b = null;
    viewHolder.mParentName = null;
    viewHolder.mPrentPhoneNumber = null;
    viewHolder.mImgPhone = null;
    viewHolder.imgKid = null;
  }
}
