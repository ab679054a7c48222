/*
 * Connects the three icons, the corrected-PDF text and the container layout of a submitted-work
 * attachment row to WorkImagesAdapter.ViewHolder. It throws if the inflated row lacks any of these
 * ids or holds another view type there. unbind nulls the same five fields and marks the binding
 * cleared, so a second call throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class WorkImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is detected.
   */
  private WorkImagesAdapter.ViewHolder target;

  public WorkImagesAdapter$ViewHolder_ViewBinding(WorkImagesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgWorkPdf = Utils.findRequiredViewAsType(source, R.id.imgWorkPdf, "field 'imgWorkPdf'", ImageView.class);
    target.imgPdf = Utils.findRequiredViewAsType(source, R.id.imgPdf, "field 'imgPdf'", ImageView.class);
    target.imgRecordVoice = Utils.findRequiredViewAsType(source, R.id.imgRecordVoice, "field 'imgRecordVoice'", ImageView.class);
    target.txtPdfCorrcted = Utils.findRequiredViewAsType(source, R.id.txtPdfCorrcted, "field 'txtPdfCorrcted'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WorkImagesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWorkPdf = null;
    target.imgPdf = null;
    target.imgRecordVoice = null;
    target.txtPdfCorrcted = null;
    target.layout = null;
  }
}
