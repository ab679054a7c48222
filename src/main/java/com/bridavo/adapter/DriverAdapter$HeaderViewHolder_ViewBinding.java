/*
 * Looks up the driver name, contact number and licence number text views of a
 * DriverAdapter.HeaderViewHolder in its row view and stores them in the holder's fields. unbind
 * nulls those fields again and may run only once per binding.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class DriverAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private DriverAdapter.HeaderViewHolder target;

  public DriverAdapter$HeaderViewHolder_ViewBinding(DriverAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view found is not a TextView.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_Name, "field 'mTxtName'", TextView.class);
    target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
    target.mTxtLicenseNumber = Utils.findRequiredViewAsType(source, R.id.txt_licenseNumber, "field 'mTxtLicenseNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mTxtContactNumber = null;
    target.mTxtLicenseNumber = null;
  }
}
