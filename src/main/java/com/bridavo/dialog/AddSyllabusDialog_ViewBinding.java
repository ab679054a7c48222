/*
 * Assigns the syllabus dialog's topic, chapter, title and button fields from its inflated layout,
 * routes both button clicks to its onClick, and undoes all of this in unbind. The dialog's
 * ButterKnife.bind call creates this object in onCreateView. The two button views are kept so
 * unbind can remove their listeners. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavo.R;

public class AddSyllabusDialog_ViewBinding implements Unbinder {
  private AddSyllabusDialog target;

  private View btnSaveView;

  private View btnCancelView;

  public AddSyllabusDialog_ViewBinding(final AddSyllabusDialog target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or belongs to another view type; the quoted text names the
    // field in that message.
    target.mEdtTopicName = Utils.findRequiredViewAsType(source, R.id.edtTopicName, "field 'mEdtTopicName'", EditText.class);
    target.mEdtChapterName = Utils.findRequiredViewAsType(source, R.id.edtChapterName, "field 'mEdtChapterName'", EditText.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    // Ignores repeat clicks that arrive before the listener resets on the main thread, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSyllabusDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtTopicName = null;
    target.mEdtChapterName = null;
    target.mTxtTitle = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
