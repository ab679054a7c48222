/*
 * Binds the student list fragment's views: the constructor finds each required view in source and
 * assigns it to the target's fields, and wires the fab and the sorting button to target.OnClick
 * through a DebouncingOnClickListener, which ignores a click arriving right after another. unbind
 * clears the fields and both listeners and sets mTarget to null, so a second unbind throws.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

public class StudentListFragment_ViewBinding implements Unbinder {
  private StudentListFragment mTarget;

  private View mFabView;

  private View mSortingButtonView;

  public StudentListFragment_ViewBinding(final StudentListFragment target, View source) {
    mTarget = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerTime'", RecyclerView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTxtDate'", TextView.class);
    // Like the sorting button, the fab is both a field and a click source, so the found view is
    // kept in mFabView to detach its listener on unbind.
    View view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'OnClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    mFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortingStudents, "field 'btnSortingStudents' and method 'OnClick'");
    target.btnSortingStudents = Utils.castView(view, R.id.sortingStudents, "field 'btnSortingStudents'", Button.class);
    mSortingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // edtSearch is only bound; no listener is attached to it here.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    StudentListFragment target = mTarget;
    // A null mTarget means unbind already ran, so the call fails rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mRecyclerTime = null;
    target.mTxtDate = null;
    target.fab = null;
    target.btnSortingStudents = null;
    target.edtSearch = null;

    mFabView.setOnClickListener(null);
    mFabView = null;
    mSortingButtonView.setOnClickListener(null);
    mSortingButtonView = null;
  }
}
