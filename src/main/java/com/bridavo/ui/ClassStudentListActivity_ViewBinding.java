/*
 * Connects a ClassStudentListActivity to the views of its inflated layout. The constructor looks
 * up each view by id under the given root and stores it in the activity's fields, and unbind sets
 * those fields back to null. Because unbind also clears the stored target, a binding can be
 * released only once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.bridavo.R;

public class ClassStudentListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private ClassStudentListActivity target;

  public ClassStudentListActivity_ViewBinding(ClassStudentListActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType fails when the id is not in the layout or the view has another class,
    // and the quoted text names the field in that error message.
    target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClass, "field 'mSpnClassName'", Spinner.class);
    target.fabMenuDelete =
        Utils.findRequiredViewAsType(source, R.id.fabMenuDelete, "field 'fabMenuDelete'", FloatingActionButton.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.floatMenu, "field 'fabMenu'", FloatingActionMenu.class);
    target.fabMenuAdd = Utils.findRequiredViewAsType(source, R.id.fabMenuAdd, "field 'fabMenuAdd'", FloatingActionButton.class);
    target.fabMenuSort =
        Utils.findRequiredViewAsType(source, R.id.fabMenuSort, "field 'fabMenuSort'", FloatingActionButton.class);
    target.fabMenuBlock =
        Utils.findRequiredViewAsType(source, R.id.fabMenuBlock, "field 'fabMenuBlock'", FloatingActionButton.class);
    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    // Uses the framework id android.R.id.empty, not an app id, so the layout must give the
    // empty-state text that exact id.
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    ClassStudentListActivity target = this.target;
    // Rejects a second unbind with an exception instead of ignoring it.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSpnClassName = null;
    target.fabMenuDelete = null;
    target.fabMenu = null;
    target.fabMenuAdd = null;
    target.fabMenuSort = null;
    target.fabMenuBlock = null;
    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.edtSearch = null;
  }
}
