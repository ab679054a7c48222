package com.bridavo.utils.editclasses;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Creates the entry an edited image is saved to in the shared pictures store and hands the
 * file path behind it (for the editor to write to) and its Uri to a listener.
 */
public class FileSaveHelper {

    public interface OnFileCreateResult {
        void onFileCreateResult(boolean created, String filePath, String error, Uri uri);
    }

    private final ContentResolver contentResolver;

    public FileSaveHelper(Activity activity) {
        contentResolver = activity.getContentResolver();
    }

    /**
     * From Android 10 an app adds its own images to the shared store without the storage
     * permission.
     */
    public static boolean isWritePermissionNotNeeded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * The listener is called before this returns: with created=true, the path and the Uri, or
     * with created=false and an error.
     */
    public void createFile(String fileNameToSave, OnFileCreateResult listener) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileNameToSave);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri collection;
        if (isWritePermissionNotNeeded()) {
            collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            values.put(MediaStore.Images.Media.DATA, new File(dir, fileNameToSave).getAbsolutePath());
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        try {
            Uri uri = contentResolver.insert(collection, values);
            String filePath = null;
            if (uri != null) {
                try (Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        filePath = cursor.getString(0);
                    }
                }
            }
            if (filePath == null) {
                listener.onFileCreateResult(false, null, "Could not create the image file", null);
            } else {
                listener.onFileCreateResult(true, filePath, null, uri);
            }
        } catch (RuntimeException e) {
            listener.onFileCreateResult(false, null, e.getMessage(), null);
        }
    }
}
