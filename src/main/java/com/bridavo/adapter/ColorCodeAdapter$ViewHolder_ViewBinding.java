/*
 * Looks up the imageHint image view in a holder's row view as a required view, without storing it
 * on the holder.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class ColorCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ColorCodeAdapter$ViewHolder_ViewBinding(ColorCodeAdapter$ViewHolder target, View source) {
    // The holder declares no field to take the bound view.
    ImageView imageHint = Utils.findRequiredViewAsType(source, R.id.imageHint, "field 'mImg'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    // Holds no state, so unbind always reports its bindings as already cleared.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
