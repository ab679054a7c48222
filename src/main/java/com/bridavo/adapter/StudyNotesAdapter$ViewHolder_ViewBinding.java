/*
 * Binds the four child views of a study-note row to the fields of StudyNotesAdapter.ViewHolder and
 * later clears them. The constructor fills the fields once, and unbind may run only once after
 * that.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StudyNotesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudyNotesAdapter.ViewHolder target;

  public StudyNotesAdapter$ViewHolder_ViewBinding(StudyNotesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view has another type; the quoted text
    // names the field in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtTopic = Utils.findRequiredViewAsType(source, R.id.txtTopic, "field 'txtTopic'", TextView.class);
    target.txtLink = Utils.findRequiredViewAsType(source, R.id.txtLink, "field 'txtLink'", TextView.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'imgEye'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudyNotesAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtTopic = null;
    target.txtLink = null;
    target.imgEye = null;
  }
}
