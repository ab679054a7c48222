/*
 * Connects each view field of an AddTestAdapter.ViewHolder to its view in an inflated row, and
 * later clears those fields. The constructor looks up all eight fields by resource id as soon as
 * it runs. A row layout that lacks one of these ids, or has the wrong view type for it, fails
 * right there rather than at first use. unbind nulls the same eight fields and works once per
 * binding.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class AddTestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddTestAdapter.ViewHolder target;

  public AddTestAdapter$ViewHolder_ViewBinding(AddTestAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error ButterKnife raises when the id is missing or
    // the view has another type.
    target.mName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mName'", TextView.class);
    target.mAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'mAdmissionCode'", TextView.class);
    target.mTxtRollNo = Utils.findRequiredViewAsType(source, R.id.txt_roll_no, "field 'mTxtRollNo'", TextView.class);
    target.mTxtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    target.mMarksObtained = Utils.findRequiredViewAsType(source, R.id.edtMarksObtained, "field 'mMarksObtained'", EditText.class);
    target.mEdtGradeObtained = Utils.findRequiredViewAsType(source, R.id.edtGradeObtained, "field 'mEdtGradeObtained'", EditText.class);
    target.chkML = Utils.findRequiredViewAsType(source, R.id.chkML, "field 'chkML'", CheckBox.class);
    target.chkNA = Utils.findRequiredViewAsType(source, R.id.chkNA, "field 'chkNA'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AddTestAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mAdmissionCode = null;
    target.mTxtRollNo = null;
    target.mTxtSerialNumber = null;
    target.mMarksObtained = null;
    target.mEdtGradeObtained = null;
    target.chkML = null;
    target.chkNA = null;
  }
}
