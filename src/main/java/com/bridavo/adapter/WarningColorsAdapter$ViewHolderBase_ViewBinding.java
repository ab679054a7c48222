/*
 * Binds the color swatch text view shared by both warning-color row layouts and clears it on
 * unbind. The two subclass bindings call this constructor first and this unbind last.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class WarningColorsAdapter$ViewHolderBase_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run.
   */
  private WarningColorsAdapter.ViewHolderBase target;

  public WarningColorsAdapter$ViewHolderBase_ViewBinding(WarningColorsAdapter.ViewHolderBase target,
      View source) {
    this.target = target;

    target.mTxtColor = Utils.findRequiredViewAsType(source, R.id.txtColor, "field 'mTxtColor'", TextView.class);
  }

  @Override
  public void unbind() {
    WarningColorsAdapter.ViewHolderBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtColor = null;
  }
}
