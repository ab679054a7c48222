/*
 * Finds the student list screen's search field in the given root and assigns it to the activity's
 * edtSearch. unbind clears that field and throws IllegalStateException if called a second time.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StudentListActivity_ViewBinding implements Unbinder {
  private StudentListActivity target;

  public StudentListActivity_ViewBinding(StudentListActivity target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source,R.id.edtSearch,"field 'edtSearch'",EditText.class);
  }

  @Override
  public void unbind() {
    StudentListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.edtSearch = null;
  }
}
