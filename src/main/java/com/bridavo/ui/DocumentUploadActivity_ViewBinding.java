/*
 * Binds DocumentUploadActivity's upload button, document grid and no-record layout to the
 * activity's fields, and routes button clicks to its onClick through a debouncing listener that
 * ignores rapid repeat taps. unbind clears those fields and the listener, and calling it a second
 * time throws IllegalStateException.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DocumentUploadActivity_ViewBinding implements Unbinder {
  private DocumentUploadActivity target;

  /**
   * Kept so unbind can remove the click listener from the upload button.
   */
  private View view;

  public DocumentUploadActivity_ViewBinding(final DocumentUploadActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once and used both as the field's value and as the click target; a missing view
    // fails with the given description.
    view = Utils.findRequiredView(source, R.id.txtUploadDocument, "field 'txtUploadDocument' and method 'onClick'");
    target.txtUploadDocument = Utils.castView(view, R.id.txtUploadDocument, "field 'txtUploadDocument'", TextView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerDocuments = Utils.findRequiredViewAsType(source, R.id.recyclerDocuments, "field 'recyclerDocuments'", RecyclerView.class);
    target.mLayoutNorecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNorecord'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DocumentUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUploadDocument = null;
    target.recyclerDocuments = null;
    target.mLayoutNorecord = null;

    view.setOnClickListener(null);
    view = null;
  }
}
