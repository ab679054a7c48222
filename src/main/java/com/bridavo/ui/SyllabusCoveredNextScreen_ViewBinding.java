/*
 * Finds the views of SyllabusCoveredNextScreen by id and assigns them to its fields, failing on a
 * missing id or wrong type. Five views are only assigned; txtUploadPdf, imgDeleteSyllabus and
 * imgEditTopic also get click listeners that all forward to the target's single onClick(View),
 * which must tell them apart by the view it receives. The listeners are DebouncingOnClickListener
 * instances, which drop a rapid repeat click. unbind nulls every field, removes the three
 * listeners and drops the target.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavo.R;

public class SyllabusCoveredNextScreen_ViewBinding implements Unbinder {
  private SyllabusCoveredNextScreen target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View txtUploadPdfView;

  private View imgDeleteSyllabusView;

  private View imgEditTopicView;

  public SyllabusCoveredNextScreen_ViewBinding(final SyllabusCoveredNextScreen target,
      View source) {
    this.target = target;

    // Reused for each clickable view: first looked up as a plain View so it can get a listener,
    // then cast for the field.
    View view;
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTest, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txtUploadPdf, "field 'txtUploadPdf' and method 'onClick'");
    target.txtUploadPdf = Utils.castView(view, R.id.txtUploadPdf, "field 'txtUploadPdf'", TextView.class);
    txtUploadPdfView = view;
    // Passes the tapped view through unchanged, so the target tells the buttons apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDeleteSyllabus, "field 'imgDeleteSyllabus' and method 'onClick'");
    target.imgDeleteSyllabus = Utils.castView(view, R.id.imgDeleteSyllabus, "field 'imgDeleteSyllabus'", ImageView.class);
    imgDeleteSyllabusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up only; no listener is attached to this layout.
    target.layoutPdf = Utils.findRequiredViewAsType(source, R.id.layoutPdf, "field 'layoutPdf'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgEditTopic, "field 'imgEditTopic' and method 'onClick'");
    target.imgEditTopic = Utils.castView(view, R.id.imgEditTopic, "field 'imgEditTopic'", ImageView.class);
    imgEditTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SyllabusCoveredNextScreen target = this.target;
    // A second unbind throws instead of failing on the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
    target.mRecyclerView = null;
    target.txtUploadPdf = null;
    target.imgDeleteSyllabus = null;
    target.layoutPdf = null;
    target.imgEditTopic = null;

    // Removing the listeners stops the views from holding the target through the forwarding
    // callbacks after unbinding.
    txtUploadPdfView.setOnClickListener(null);
    txtUploadPdfView = null;
    imgDeleteSyllabusView.setOnClickListener(null);
    imgDeleteSyllabusView = null;
    imgEditTopicView.setOnClickListener(null);
    imgEditTopicView = null;
  }
}
