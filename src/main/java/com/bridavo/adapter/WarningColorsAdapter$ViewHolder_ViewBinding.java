/*
 * Binds the selection mark and color name of the pick-a-color row on top of the base swatch
 * binding. unbind clears these two fields and then lets the base clear the swatch and its own
 * target.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavo.R;

import butterknife.internal.Utils;

public class WarningColorsAdapter$ViewHolder_ViewBinding extends WarningColorsAdapter$ViewHolderBase_ViewBinding {
  private WarningColorsAdapter.ViewHolder target;

  public WarningColorsAdapter$ViewHolder_ViewBinding(WarningColorsAdapter.ViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
    target.txtColorName = Utils.findRequiredViewAsType(source, R.id.txtColorName, "field 'txtColorName'", TextView.class);
  }

  @Override
  public void unbind() {
    WarningColorsAdapter.ViewHolder target = this.target;
    // A repeat call throws here before it reaches the base unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSelect = null;
    target.txtColorName = null;

    super.unbind();
  }
}
