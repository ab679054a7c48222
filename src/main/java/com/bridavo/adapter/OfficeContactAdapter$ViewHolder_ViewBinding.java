/*
 * Looks up a contact row's title text, phone text and phone icon by id, stores them on the view
 * holder, and nulls all three on unbind.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class OfficeContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OfficeContactAdapter.ViewHolder target;

  public OfficeContactAdapter$ViewHolder_ViewBinding(OfficeContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups return null for ids missing from the layout instead of throwing. The quoted
    // names serve only in cast error messages.
    target.mParentName = Utils.findOptionalViewAsType(source, R.id.txt_Parent, "field 'mParentName'", TextView.class);
    target.mPrentPhoneNumber = Utils.findOptionalViewAsType(source, R.id.txt_Phone, "field 'mPrentPhoneNumber'", TextView.class);
    target.mImgPhone = Utils.findOptionalViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
  }

  @Override
  public void unbind() {
    OfficeContactAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentName = null;
    target.mPrentPhoneNumber = null;
    target.mImgPhone = null;
  }
}
