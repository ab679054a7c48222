/*
 * Finds StudentOnlineTransactionActivity's two view fields by id in a source view and assigns
 * them, and unbind clears them. findRequiredViewAsType receives a field description for the error
 * it raises when a view is missing or of the wrong type.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class StudentOnlineTransactionActivity_ViewBinding implements Unbinder {
  private StudentOnlineTransactionActivity target;

  public StudentOnlineTransactionActivity_ViewBinding(StudentOnlineTransactionActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerOnlineTransaction, "field 'recyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentOnlineTransactionActivity target = this.target;
    // Unbinding works only once, because target is set to null first and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTxtEmpty = null;
  }
}
