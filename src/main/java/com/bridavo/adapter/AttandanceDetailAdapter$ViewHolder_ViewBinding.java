/*
 * Ties the row views of an attendance detail item to the fields of
 * AttandanceDetailAdapter.ViewHolder, and later releases them. The constructor finds each view in
 * the inflated row by id and stores it in the holder. unbind clears those same fields and the
 * target, so it can run only once per binding.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class AttandanceDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
   private AttandanceDetailAdapter.ViewHolder target;

   /**
    * Utils.findRequiredViewAsType throws an exception naming the quoted field when the layout
    * lacks the id or the view has another class. A layout change that breaks a binding therefore
    * fails here, when the row is created.
    */
   public AttandanceDetailAdapter$ViewHolder_ViewBinding(AttandanceDetailAdapter.ViewHolder target, View source) {
      this.target = target;
      target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
      // The status badge is read from txtText2 and the topic from txtText1, so these ids must stay
      // in step with the row layout.
      target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txtText2, "field 'mTxtStatus'", TextView.class);
      target.mTxtTopic = Utils.findRequiredViewAsType(source, R.id.txtText1, "field 'mTxtTopic'", TextView.class);
      target.mTxtSubjecName = Utils.findRequiredViewAsType(source, R.id.txtText3, "field 'mTxtSubjecName'", TextView.class);
      target.mImgRemarks = Utils.findRequiredViewAsType(source, R.id.imagestar, "field 'mImgRemarks'", ImageView.class);
      target.chkLeave = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'chkLeave'", CheckBox.class);
      target.chkHalfday = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'chkHalfday'", CheckBox.class);
      target.mLayoutLeave = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'mLayoutLeave'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      AttandanceDetailAdapter.ViewHolder target = this.target;
      // A second unbind finds the target already null and throws instead of repeating.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mTxtDate = null;
      target.mTxtStatus = null;
      target.mTxtTopic = null;
      target.mTxtSubjecName = null;
      target.mImgRemarks = null;
      target.chkLeave = null;
      target.chkHalfday = null;
      target.mLayoutLeave = null;
   }
}
