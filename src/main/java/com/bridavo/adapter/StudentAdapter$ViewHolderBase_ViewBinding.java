/*
 * Fills the six view fields of a StudentAdapter.ViewHolderBase from its row layout when
 * constructed, and sets them back to null in unbind, which can run only once per instance.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class StudentAdapter$ViewHolderBase_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are bound; set to null by unbind, which is how a second call is detected.
   */
  private StudentAdapter.ViewHolderBase target;

  public StudentAdapter$ViewHolderBase_ViewBinding(StudentAdapter.ViewHolderBase target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks the id or holds a
    // view of another type, so a bound holder never has a null view.
    target.mTxtStudent = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mTxtStudent'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTxtClass'", TextView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.chkStudent, "field 'studentName'", CheckBox.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.txtRollNo = Utils.findRequiredViewAsType(source, R.id.txt_roll_no, "field 'txtRollNo'", TextView.class);
    target.txtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txt_admsn_no, "field 'txtAdmsnNo'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentAdapter.ViewHolderBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtStudent = null;
    target.mTxtClass = null;
    target.studentName = null;
    target.imgKid = null;
    target.txtRollNo = null;
    target.txtAdmsnNo = null;
  }
}
