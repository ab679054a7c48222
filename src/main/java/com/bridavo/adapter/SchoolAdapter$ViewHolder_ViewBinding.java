/*
 * Binds the six views of a school row into the fields of a SchoolAdapter.ViewHolder, and clears
 * those fields again on unbind. The constructor looks up each view by resource id under the source
 * view and casts it to the field's type. unbind nulls both the fields and the stored target, so it
 * can run only once per binding.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class SchoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchoolAdapter.ViewHolder target;

  public SchoolAdapter$ViewHolder_ViewBinding(SchoolAdapter.ViewHolder target, View source) {
    this.target = target;

    // The txtName id fills the field spelled txtSchooolName; the quoted string only labels the
    // field in the lookup's error message.
    target.txtSchooolName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtSchooolName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    target.txtBusCount = Utils.findRequiredViewAsType(source, R.id.txtBusCount, "field 'txtBusCount'", TextView.class);
    target.txtWebsite = Utils.findRequiredViewAsType(source, R.id.txtWebsite, "field 'txtWebsite'", TextView.class);
    target.imgSchool = Utils.findRequiredViewAsType(source, R.id.imgSchool, "field 'imgSchool'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    SchoolAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSchooolName = null;
    target.txtAddress = null;
    target.txtEmail = null;
    target.txtBusCount = null;
    target.txtWebsite = null;
    target.imgSchool = null;
  }
}
