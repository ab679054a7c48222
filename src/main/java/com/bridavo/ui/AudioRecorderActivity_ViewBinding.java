/*
 * Connects AudioRecorderActivity's view fields and its button click to the views found under a
 * source view, and undoes all of that in unbind.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jaygoo.widget.wlv.WaveLineView;

public class AudioRecorderActivity_ViewBinding implements  Unbinder {
  private AudioRecorderActivity target;

  private View clickView;

  public AudioRecorderActivity_ViewBinding(final AudioRecorderActivity activity, View source) {
    target = activity;

    View view;
    // Each lookup is required: a missing or wrong-typed view throws, and the string names the
    // field in the error message.
    view = Utils.findRequiredView(source, R.id.btnRecord, "field 'mBtnRecord' and method 'onClick'");
    activity.mBtnRecord = Utils.castView(view, R.id.btnRecord, "field 'mBtnRecord'", FloatingActionButton.class);
    clickView = view;
    // Taps are forwarded to the activity's onClick through ButterKnife's debouncing listener,
    // which drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.waveView = Utils.findRequiredViewAsType(source, R.id.waveLineView, "field 'waveView'", WaveLineView.class);
    activity.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
    activity.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    activity.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'",
        Toolbar.class);
  }

  @Override
  public void unbind() {
    AudioRecorderActivity target = this.target;
    // A second call throws because target was nulled by the first; the fields and the listener are
    // then released so they no longer point at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRecord = null;
    target.waveView = null;
    target.mChronometer = null;
    target.mTxtTitle = null;
    target.mActionBarToolbar = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
