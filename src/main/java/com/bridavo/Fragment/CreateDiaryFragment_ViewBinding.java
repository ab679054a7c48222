/*
 * Binds the four view fields of CreateDiaryFragment from a root view by resource id, and each
 * lookup requires the view to exist with the stated type. The quoted field name is used in the
 * error raised when it does not. unbind nulls the same fields and the stored target, and a second
 * call throws IllegalStateException.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class CreateDiaryFragment_ViewBinding implements Unbinder {
  private CreateDiaryFragment target;

  public CreateDiaryFragment_ViewBinding(CreateDiaryFragment target, View source) {
    this.target = target;

    target.mTxtDummyDate = Utils.findRequiredViewAsType(source, R.id.txtDummyDate, "field 'mTxtDummyDate'", TextView.class);
    target.mLayoutTopic= Utils.findRequiredViewAsType(source, R.id.layoutTopic, "field 'mLayoutTopic'", LinearLayout.class);
    target.mEdtDescription = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'mEdtDescription'", EditText.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'mBtnAdd'", Button.class);
  }

  @Override public void unbind() {
    CreateDiaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

   target.mTxtDummyDate = null;
    target.mLayoutTopic = null;
    target.mEdtDescription = null;
    target.mBtnAdd = null;
  }
}
