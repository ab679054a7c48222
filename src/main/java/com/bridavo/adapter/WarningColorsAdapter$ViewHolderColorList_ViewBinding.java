/*
 * Binds the extra views of the editable color-list row (the name, the limit, and the edit and
 * delete icons) on top of the swatch bound by the base binding. The constructor lets the base look
 * up the swatch first. unbind clears this level's fields and then hands on to the base, so each
 * level nulls only its own views.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavo.R;

import butterknife.internal.Utils;

public class WarningColorsAdapter$ViewHolderColorList_ViewBinding extends WarningColorsAdapter$ViewHolderBase_ViewBinding {
  /**
   * Kept apart from the base class's own target field, so each level tracks its own cleared state.
   */
  private WarningColorsAdapter.ViewHolderColorList target;

  public WarningColorsAdapter$ViewHolderColorList_ViewBinding(
      WarningColorsAdapter.ViewHolderColorList target, View source) {
    super(target, source);

    this.target = target;

    target.mTxtColorName = Utils.findRequiredViewAsType(source, R.id.txtColorName, "field 'mTxtColorName'", TextView.class);
    target.mTxtMaxLimit = Utils.findRequiredViewAsType(source, R.id.txtMaxLimit, "field 'mTxtMaxLimit'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    WarningColorsAdapter.ViewHolderColorList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtColorName = null;
    target.mTxtMaxLimit = null;
    target.imgDelete = null;
    target.imgEdit = null;

    super.unbind();
  }
}
