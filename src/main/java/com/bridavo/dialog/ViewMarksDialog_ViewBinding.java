/*
 * Wires the marks dialog's two spinners, title and two buttons into its fields and sends clicks on
 * both buttons to its onClick; unbind undoes all of it. Each lookup is by id and fails with the
 * field name in the message when a view is missing or has the wrong type. The two button views are
 * kept so their listeners can be removed in unbind. unbind may run only once, because a second
 * call finds target cleared and throws IllegalStateException.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewMarksDialog_ViewBinding implements Unbinder {
   private ViewMarksDialog target;
   private View viewBtnSave;
   private View viewBtnCancel;

   public ViewMarksDialog_ViewBinding(ViewMarksDialog target, View source) {
      this.target = target;
      target.mSpnReportType = Utils.findRequiredViewAsType(source, R.id.spnReportType, "field 'mSpnReportType'", Spinner.class);
      target.mSpnPersonalityTrait = Utils.findRequiredViewAsType(source, R.id.spnPersonalityTrait, "field 'mSpnPersonalityTrait'", Spinner.class);
      target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
      View view;
      // The error text names both the field and the method, since this one view feeds both.
      view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
      target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
      viewBtnSave = view;
      // ButterKnife's debouncing listener ignores further clicks until the main thread moves on,
      // so a double tap on save starts one request.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
      target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
      viewBtnCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
   }

   @Override
   public void unbind() {
      ViewMarksDialog target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      // Clearing target before the fields means a repeated unbind fails at the check above instead
      // of touching cleared views.
      this.target = null;

      target.mSpnReportType = null;
      target.mSpnPersonalityTrait = null;
      target.mTxtTitle = null;
      target.mBtnSave = null;
      target.mBtnCancel = null;

      // Removing the listeners drops the anonymous classes' hold on the dialog.
      viewBtnSave.setOnClickListener(null);
      viewBtnSave = null;
      viewBtnCancel.setOnClickListener(null);
      viewBtnCancel = null;
   }
}
