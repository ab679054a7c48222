/*
 * Records an audio message by starting and stopping RecordingService from a single button, with a
 * chronometer and a wave animation showing progress. The boolean toggleState decides what the next
 * press does: true starts a recording, and false stops it and asks whether to keep it. Every call
 * to toggleRecording is followed by flipping that boolean. Recording needs the audio permissions,
 * which are requested with code 5 and resumed in onRequestPermissionsResult. The caller's
 * CALL_FROM extra is passed to the service and picks the time cap, and answering yes in the save
 * dialog returns RESULT_OK and closes the screen.
 */
package com.bridavo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.service.RecordingService;

import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;

import java.io.File;

import jaygoo.widget.wlv.WaveLineView;

public class AudioRecorderActivity extends BaseActivity {
    @BindView(R.id.btnRecord) FloatingActionButton mBtnRecord;
    @BindView(R.id.waveLineView) WaveLineView waveView;
    @BindView(R.id.chronometer) Chronometer mChronometer;
    @BindView(R.id.txtTitle) TextView mTxtTitle;
    @BindView(R.id.toolbar) Toolbar mActionBarToolbar;
    private int recordCount = 0;
    /**
     * Starts true so the first press begins recording; it is flipped after every toggleRecording
     * call, including the automatic stop from the chronometer.
     */
    private boolean toggleState = true;
    private boolean firstRun = true;
    /**
     * Stays empty unless the starting intent carries CALL_FROM, and an empty or null value selects
     * the 15-minute cap.
     */
    private String callFrom = "";

    @OnClick(R.id.btnRecord)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRecord:
                // With permission, the press toggles; without it, toggleState is left unflipped so
                // the grant callback can start the recording with the same value.
                if (PermissionUtils.hasPermissions(this, PermissionUtils.audioPermissions)) {
                    toggleRecording(toggleState, "Do you want to save the audio message?");
                    toggleState = !toggleState;
                } else {
                    // The indefinite snackbar stays until OK is pressed, which then issues the
                    // same request as the plain path below.
                    if (PermissionUtils.shouldShowRationale(this, PermissionUtils.audioPermissions)) {
                        Snackbar.make(mBtnRecord, R.string.permission_audio_rationale, Snackbar.LENGTH_INDEFINITE)
                                .setAction(android.R.string.ok, view1 -> requestAudioPermission()).show();
                    } else {
                        requestAudioPermission();
                    }
        }
                break;
        }
    }


    private void requestAudioPermission() {
        // requestPermissions exists only from API 23, so below that no request is made and no
        // result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(PermissionUtils.audioPermissions, 5);
        }
    }


    /**
     * With state true it resets and starts the chronometer, starts the service and the wave, and
     * keeps the screen on. With state false it stops the chronometer and the service, then shows
     * msg in a dialog; msg is not used when starting, so callers may pass an empty string there.
     */
    private void toggleRecording(boolean state, String msg) {
        Intent appService = new Intent(this, RecordingService.class);
     if (state) {
         mBtnRecord.setImageResource(R.drawable.ic_media_stop);
            File sampleDir = new File(getFilesDir() + "/BridaVo");
            if (!sampleDir.exists()) {
                sampleDir.mkdir();
            }

            mChronometer.setBase(SystemClock.elapsedRealtime());
            mChronometer.start();
            mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    // Elapsed milliseconds since the base set on start. Example: with callFrom
                    // set, toggleState is already false after the start, so the first tick past
                    // 300000 ms calls toggleRecording(false); that stops the chronometer so no
                    // further tick repeats the stop, and toggleState flips back to true.
                    long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                    // Recordings started with a caller are capped at 5 minutes, others at 15
                    if(!TextUtils.isEmpty(callFrom)) {
                        if (time > 300000) {
                            toggleRecording(toggleState, "You can not record beyond 5 minute. Do you want to save this audio message ?");
                            toggleState = !toggleState;
                        }
                    }
                    else
                    {
                        if (time > 900000) {
                            toggleRecording(toggleState, "You can not record beyond 15 minute. Do you want to save this audio message ?");
                            toggleState = !toggleState;
                        }
                    }
                }
            });

            // The service receives the caller's tag in this extra before it starts.
            appService.putExtra("bridavo.intent.extra.CALL_FROM", callFrom);
            startService(appService);

         getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            waveView.startAnim();
            waveView.setLineColor(getResources().getColor(R.color.theme_primary));
            waveView.setVolume(700);
            recordCount++;
     } else {
            mBtnRecord.setImageResource(R.drawable.ic_mic_white_36dp);
            mChronometer.stop();
            mChronometer.setBase(SystemClock.elapsedRealtime());
            stopService(appService);
         // The service is already stopped before the dialog appears, so both answers act only on
         // this screen.
         new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                    .setTitle("").setMessage(msg)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            waveView.stopAnim();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            // The caller gets RESULT_OK with an intent that carries no extras.
                            Intent returnIntent = new Intent();
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No keeps the screen open for another try: the chronometer is reset,
                            // the wave drops to a low volume in the idle colour, and toggleState
                            // is already true, so the next press starts again.
                            mChronometer.stop();
                            mChronometer.setBase(SystemClock.elapsedRealtime());
                            waveView.setVolume(50);
                            waveView.setLineColor(getResources().getColor(R.color.blue_1));
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert).show();


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the click handler; every view field is null until this
        // runs, so the toolbar and wave calls must come after it.
        ButterKnife.bind(this);

            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("Recorder");
                mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            }
            // The wave animates in the idle colour before any recording; starting switches it to
            // the theme colour at a higher volume.
            waveView.startAnim();
            waveView.setLineColor(getResources().getColor(R.color.blue_1));
            mTxtTitle.setText("Recorder");

        if(getIntent().getExtras() != null) {
            if(getIntent().getExtras().containsKey("bridavo.intent.extra.CALL_FROM")) {
                // getString can return null if the key maps to null, and TextUtils.isEmpty treats
                // that like empty, so the 15-minute cap applies.
                callFrom = getIntent().getExtras().getString("bridavo.intent.extra.CALL_FROM");
            }
        }

    }

    @Override
    protected void onDestroy() {
        // A recording still running when the screen goes (back or up) is stopped with it.
        stopService(new Intent(this, RecordingService.class));
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activty_audio_recorder;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Code 5 is the request code that requestAudioPermission uses.
            case 5:
                Snackbar snackbar;
                Snackbar.Callback callback;
                if (PermissionUtils.allGranted(grantResults)) {
                    snackbar = Snackbar.make(mBtnRecord, "Permission granted.", Snackbar.LENGTH_SHORT);
                    // On grant, recording starts once the snackbar is shown, using the unflipped
                    // toggleState that onClick left.
                    callback = new Snackbar.Callback() {
                        @Override
                        public void onShown(Snackbar s) {
                            super.onShown(s);
                            toggleRecording(toggleState, "");
                            toggleState = !toggleState;
                        }
                    };
                } else {
                    snackbar = Snackbar.make(mBtnRecord, "Permission not granted. ", Snackbar.LENGTH_LONG);
                    callback = new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar s, int event) {
                            super.onDismissed(s, event);
                        }
                    };
                }
                snackbar.addCallback(callback).show();
                break;
            default:
                // Any other request code goes to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
