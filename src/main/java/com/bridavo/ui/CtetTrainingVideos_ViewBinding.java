package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import j1.c_2;

/**
 * Copies views from the inflated layout into the activity's fields. The list is the view with id
 * recyclerPreviousWork.
 */
public class CtetTrainingVideos_ViewBinding implements Unbinder {
  private CtetTrainingVideos target;

  public CtetTrainingVideos_ViewBinding(CtetTrainingVideos target, View source) {
    this.target = target;

    target.mImgHW = c_2.c(source, R.ViewIds.image_no_record, "field 'mImgHW'", ImageView.class);
    target.mTxtEmpty = c_2.c(source, R.ViewIds.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = c_2.c(source, R.ViewIds.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = c_2.c(source, R.ViewIds.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.edtSearch = c_2.c(source, R.ViewIds.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    CtetTrainingVideos target = this.target;
    // unbind may run only once, and a second call throws. Nulling the fields stops the activity
    // from holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHW = null;
    target.mTxtEmpty = null;
    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.edtSearch = null;
  }
}
