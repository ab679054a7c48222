/*
 * Looks up seven views of PreviousWarningCardFragment by id in the given layout, assigns them to
 * its fields, and clears them again on unbind. Every lookup uses findRequiredViewAsType, so
 * construction fails if an id is missing or its view has another type. unbind may run only once: a
 * second call throws IllegalStateException.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class PreviousWarningCardFragment_ViewBinding implements Unbinder {
  private PreviousWarningCardFragment target;

  public PreviousWarningCardFragment_ViewBinding(PreviousWarningCardFragment target, View source) {
    this.target = target;

    target.mRecyclerPreviousCard = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerPreviousCard'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mTxtAdmissionNo = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'mTxtAdmissionNo'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    // The header layout and the three text views before it are the student details the fragment
    // shows or hides by mode.
    target.mLayoutStudentDetail = Utils.findRequiredViewAsType(source, R.id.layoutStudentDetail, "field 'mLayoutStudentDetail'", LinearLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousWarningCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as used, so the check above catches a
    // repeat call.
    this.target = null;

    target.mRecyclerPreviousCard = null;
    target.mLayoutNoRecord = null;
    target.mTxtAdmissionNo = null;
    target.mTxtName = null;
    target.mTxtClass = null;
    target.mLayoutStudentDetail = null;
    target.mTxtEmpty = null;
  }
}
