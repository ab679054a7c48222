/*
 * Offers two ways to supply audio, recording it or choosing a file, and reports the choice to
 * OnAudioTypeSelectedListener before closing. Recording is reported as 2 and choosing a file as 1.
 * The dialog keeps no selection state, and the listener passed to the constructor is its only
 * output.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

public class AudioTypeDialog extends DialogFragment {
    @BindView(R.id.txtChooseFile)
    TextView txtChooseFile;
    @BindView(R.id.txtRecordAudio)
    TextView txtRecordAudio;
    private OnAudioTypeSelectedListener listener;
    private Context context;

    public AudioTypeDialog() {
    }

    @SuppressLint("ValidFragment")
    public AudioTypeDialog(Context context, OnAudioTypeSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    //region UI
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_audio_type, container, false);
        ButterKnife.bind(this, v);

        // The window is stretched to full screen and its title cleared and suppressed.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return v;
    }
    //endregion

    //region Interfaces
    public interface OnAudioTypeSelectedListener {
        /**
         * type is 1 for choosing a file and 2 for recording.
         */
        void onAudioTypeSelected(int type);
    }
    //endregion

    //region ButterKnife Click Listener
    @OnClick({R.id.txtRecordAudio, R.id.txtChooseFile})
    public void onClick(View view) {
        // The listener is called before the dialog is dismissed, so it can act while the dialog is
        // still showing.
        switch (view.getId()) {
            case R.id.txtRecordAudio:
                listener.onAudioTypeSelected(2);
                getDialog().dismiss();
                break;
            case R.id.txtChooseFile:
                listener.onAudioTypeSelected(1);
                getDialog().dismiss();
                break;
        }
    }
    //endregion
}
