/*
 * Binds the nine views of a PreviousNoticeAdapter row, from the title, description and date texts
 * to the add-to-calendar icon and the card, onto the holder's fields by resource id. Each lookup
 * fails with an exception naming the field if the id is missing or has the wrong type. unbind
 * nulls every bound field and the stored holder, and throws IllegalStateException if called again
 * after that.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class PreviousNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreviousNoticeAdapter.ViewHolder b;
  
  /**
   * Must run after the row layout is inflated, since each field is looked up inside paramView.
   */
  public PreviousNoticeAdapter$ViewHolder_ViewBinding(PreviousNoticeAdapter.ViewHolder paramViewHolder, View paramView) {
    this.b = paramViewHolder;
    paramViewHolder.title = Utils.findRequiredViewAsType(paramView, R.id.txt_titile, "field 'title'", TextView.class);
    paramViewHolder.description = Utils.findRequiredViewAsType(paramView, R.id.txt_description, "field 'description'", TextView.class);
    paramViewHolder.date = Utils.findRequiredViewAsType(paramView, R.id.txt_date, "field 'date'", TextView.class);
    paramViewHolder.dueDate = Utils.findRequiredViewAsType(paramView, R.id.txt_duedate, "field 'dueDate'", TextView.class);
    paramViewHolder.creationDateText = Utils.findRequiredViewAsType(paramView, R.id.txt_creatationdate, "field 'creationDateText'", TextView.class);
    paramViewHolder.creationDateDate = Utils.findRequiredViewAsType(paramView, R.id.txt_dateCreation, "field 'creationDateDate'", TextView.class);
    paramViewHolder.mImgAddEvent = Utils.findRequiredViewAsType(paramView, R.id.imgAddEvent, "field 'mImgAddEvent'", ImageView.class);
    paramViewHolder.txt_created_by = Utils.findRequiredViewAsType(paramView, R.id.txt_created_by, "field 'txt_created_by'", TextView.class);
    // layoutCardView is the view whose background onBindViewHolder tints by read state.
    paramViewHolder.layoutCardView = Utils.findRequiredViewAsType(paramView, R.id.layoutCardView, "field 'layoutCardView'", CardView.class);
  }
  
  @Override
  public void unbind() {
    PreviousNoticeAdapter.ViewHolder viewHolder = this.b;
    if (viewHolder == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // Cleared before the fields so that a repeated unbind is caught by the null check above.
    this.b = null;
    viewHolder.title = null;
    viewHolder.description = null;
    viewHolder.date = null;
    viewHolder.dueDate = null;
    viewHolder.creationDateText = null;
    viewHolder.creationDateDate = null;
    viewHolder.mImgAddEvent = null;
    viewHolder.txt_created_by = null;
    viewHolder.layoutCardView = null;
  }
}
