/*
 * Connects the six text views of a substitution row to SubstitutionAdapter.ViewHolder fields, and
 * unbind drops those references. The mapping goes by layout id, and some field names differ from
 * their ids; for example, mTxtClassName is filled from txtClassName.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class SubstitutionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubstitutionAdapter.ViewHolder target;

  public SubstitutionAdapter$ViewHolder_ViewBinding(SubstitutionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If any id is missing from the inflated row, or belongs to a view that is not a TextView,
    // construction throws and names the field from the quoted text.
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.mTxtPeriod = Utils.findRequiredViewAsType(source, R.id.txtPeriod, "field 'mTxtPeriod'", TextView.class);
    target.mTxtDayName = Utils.findRequiredViewAsType(source, R.id.txtDayName, "field 'mTxtDayName'", TextView.class);
    target.mTxtSubjectTeacherName = Utils.findRequiredViewAsType(source, R.id.txtSubjectTeacherName, "field 'mTxtSubjectTeacherName'", TextView.class);
    target.mTxtAssignedTeacherName = Utils.findRequiredViewAsType(source, R.id.txtAssignedTeacherName, "field 'mTxtAssignedTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    SubstitutionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of nulling the fields a second
    // time.
    this.target = null;

    target.mTxtClassName = null;
    target.txtDate = null;
    target.mTxtPeriod = null;
    target.mTxtDayName = null;
    target.mTxtSubjectTeacherName = null;
    target.mTxtAssignedTeacherName = null;
  }
}
