package com.bridavo.ui;

import android.view.View;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.Utils;

/**
 * Binds imgUser onto the activity. unbind() clears it once and throws if called a second time.
 */
public class EditStudentActivity_ViewBinding implements Unbinder {
  private EditStudentActivity target;

  public EditStudentActivity_ViewBinding(EditStudentActivity target, View source) {
    this.target = target;

    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    EditStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
  }
}
