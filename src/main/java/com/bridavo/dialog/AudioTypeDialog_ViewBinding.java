/*
 * Binds the audio type dialog's two text views and forwards their clicks to its onClick through
 * debounced listeners. unbind nulls both dialog fields, removes both listeners, and throws
 * IllegalStateException if called a second time.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AudioTypeDialog_ViewBinding implements Unbinder {
    private AudioTypeDialog target;

    private View txtRecordAudioView;
    private View txtChooseFileView;

    public AudioTypeDialog_ViewBinding(final AudioTypeDialog target, View source) {
        this.target = target;

        View view;
        // A missing id or a view that is not a TextView throws an exception that names the field
        // in the quoted text.
        view = Utils.findRequiredView(source, R.id.txtRecordAudio, "field 'txtRecordAudio' and method 'onClick'");
        target.txtRecordAudio = Utils.castView(view, R.id.txtRecordAudio, "field 'txtRecordAudio'", TextView.class);
        txtRecordAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtChooseFile, "field 'txtChooseFile' and method 'onClick'");
        target.txtChooseFile = Utils.castView(view, R.id.txtChooseFile, "field 'txtChooseFile'", TextView.class);
        txtChooseFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the rest of unbind use the dialog after the field is cleared to mark
        // the binding as released.
        AudioTypeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtRecordAudio = null;
        target.txtChooseFile = null;

        txtRecordAudioView.setOnClickListener(null);
        txtRecordAudioView = null;
        txtChooseFileView.setOnClickListener(null);
        txtChooseFileView = null;
    }
}
