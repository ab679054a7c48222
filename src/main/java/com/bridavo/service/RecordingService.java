/*
 * Records microphone audio to an MPEG-4 file with AAC audio in a BridaVo folder under the app's
 * private files directory, as a started (not bound) service. Each start command reads an optional
 * caller extra, which becomes the file-name prefix, and then calls startRecording. startRecording
 * stops any running recorder, picks a free file name, then configures and starts a new
 * MediaRecorder. stopRecording stops and releases it and notes the elapsed time, and onDestroy
 * calls it if a recorder is still held. The chosen file and its path are also stored in the shared
 * LocalStorage instance.
 */
package com.bridavo.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bridavo.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import app.school.model.LocalStorage;

public class RecordingService extends Service {

	private static final SimpleDateFormat	durationFormat	= new SimpleDateFormat("mm:ss", Locale.getDefault());
	private String							fileName		= null;
	private String							filePath		= null;

	private MediaRecorder					recorder		= null;

	private long							startTimeMillis	= 0;
	private long							elapsedMillis	= 0;
	private int								counter			= 0;

	private Timer							timer			= null;
	private TimerTask						timerTask		= null;

	private String							callFrom		= "";

	/**
	 * Builds the name as prefix_millis.m4a, where the prefix is callFrom or the default-name
	 * string resource; for example callFrom "abc" at time 123 gives filesDir/BridaVo/abc_123.m4a.
	 * The loop repeats with a fresh timestamp while a regular file already exists at that path.
	 */
	public void createOutputFile()
	{
		File file;
		do {
			if (!TextUtils.isEmpty(this.callFrom)) {
				file = new File(
					getFilesDir() + "/BridaVo/" + this.callFrom + "_" + new Date().getTime() + ".m4a");
			} else {
				file = new File(getFilesDir() + "/BridaVo/"
					+ getString(R.string.default_file_name) + "_" + new Date().getTime() + ".m4a");
			}
			if (!TextUtils.isEmpty(this.callFrom)) {
				this.fileName = this.callFrom + "_" + new Date().getTime() + ".m4a";
			} else {
				this.fileName = getString(R.string.default_file_name) + "_" + new Date().getTime() + ".m4a";
			}
			this.filePath = getFilesDir().getAbsolutePath();
			this.filePath = this.filePath + "/BridaVo/" + this.fileName;
			file = new File(this.filePath);
			// Updated on every pass, so LocalStorage ends up holding the name the loop finally
			// keeps.
			LocalStorage.getInstance().setFile(file);
			LocalStorage.getInstance().setFileName(file.getPath());
		} while (file.exists() && !file.isDirectory());
	}

	public void startRecording()
	{
		// A non-null recorder means a recording is running, so it is stopped and released before
		// the output file is replaced.
		if (this.recorder != null) {
			stopRecording();
		}
		createOutputFile();
		this.recorder = new MediaRecorder();
		// MediaRecorder needs this order: source, then format, then output file and encoder; other
		// orders throw IllegalStateException.
		this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		this.recorder.setOutputFile(this.filePath);
		this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		this.recorder.setAudioChannels(1);

		try {
			this.recorder.prepare();
			this.recorder.start();
			// Set only after start succeeds, and stopRecording measures the elapsed time from it.
			this.startTimeMillis = System.currentTimeMillis();
		} catch (final IOException e) {
			Log.e("RecordingService", "prepare() failed");
			// Nothing is recorded: the recorder is let go and the service ends, so it does not
			// go on as if recording.
			this.recorder.release();
			this.recorder = null;
			Toast.makeText(this, "Recording failed", Toast.LENGTH_SHORT).show();
			stopSelf();
		}
	}

	public void stopRecording()
	{
		try {
			// stop throws a RuntimeException when no valid data was recorded, for instance right
			// after start; it is caught so release still runs.
			this.recorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		this.elapsedMillis = (System.currentTimeMillis() - this.startTimeMillis);
		this.recorder.release();
		if (this.timerTask != null) {
			this.timerTask.cancel();
			this.timerTask = null;
		}
		this.recorder = null;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		if (this.recorder != null) {
			stopRecording();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// With no extra this is null, which TextUtils.isEmpty treats as empty, so the default name
		// is used.
		this.callFrom = intent.getStringExtra("bridavo.intent.extra.CALL_FROM");
		startRecording();
		// Asks the system to recreate the service if it is killed while started.
		return START_STICKY;
	}
}
