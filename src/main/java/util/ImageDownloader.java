/*
 * downloadImage returns at once and does all its work on a new thread. It picks a folder and
 * downloads to name plus .gif. On success it registers the file with MediaScannerConnection; on
 * failure it deletes the file. Finally it posts the boolean result to a Handler on the main
 * looper, so the callback can update views. Each call starts its own thread.
 */
package util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.util.FileDownloader;

/**
 * Downloads an image (a GIF) into the app's pictures folder on a background thread, adds it to the
 * media store and reports the result on the main thread.
 */
public class ImageDownloader {

    public interface DownloadCallback {
        void onDownloadFinished(boolean status);
    }

    public static void downloadImage(final Context context, final String url, final String name,
                                     final DownloadCallback callback) {
        // Holds the application context, so the running thread does not keep the calling activity
        // reachable.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File folder = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // getExternalFilesDir returns null when shared storage is unavailable, so the
                // internal files directory is used instead.
                if (folder == null) {
                    folder = appContext.getFilesDir();
                }
                final File file = new File(folder, name + ".gif");
                // The download counts as saved only when FileDownloader.download returns exactly
                // "OK". Any other value, including null, counts as a failure.
                final boolean saved = "OK".equals(new FileDownloader().download(url, file));
                if (saved) {
                    MediaScannerConnection.scanFile(appContext, new String[]{file.getAbsolutePath()},
                            new String[]{"image/gif"}, null);
                } else {
                    file.delete();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloadFinished(saved);
                    }
                });
            }
        }).start();
    }
}
