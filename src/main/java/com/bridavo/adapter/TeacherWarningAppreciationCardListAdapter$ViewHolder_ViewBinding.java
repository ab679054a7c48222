/*
 * Declares the ButterKnife unbinder for the warning and appreciation card view holder; the
 * constructor looks up txt_admission_no as a required TextView, which ButterKnife rejects with an
 * exception if it is absent or of another type.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class TeacherWarningAppreciationCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TeacherWarningAppreciationCardListAdapter$ViewHolder_ViewBinding(
      TeacherWarningAppreciationCardListAdapter$ViewHolder target, View source) {
    TextView admissionNo = Utils.findRequiredViewAsType(source, R.id.txt_admission_no, "field 'mTxtAdmsnNo'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
