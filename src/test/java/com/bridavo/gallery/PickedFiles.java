/*
 * A content provider that plays an external picker app. uriFor registers it and turns a file's
 * absolute path into a content URI under the "com.example.picker" authority. query reports a name,
 * a size and a path for that URI, openFile opens the underlying file, and getType decides the MIME
 * type from the extension. Insert, update and delete change nothing.
 */
package com.bridavo.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

import org.robolectric.Robolectric;

/** The picker app this machine lacks: hands a picked file out as content://com.example.picker/<path>. */
public class PickedFiles extends ContentProvider {

    static Uri uriFor(File file) {
        Robolectric.setupContentProvider(PickedFiles.class, "com.example.picker");
        return Uri.parse("content://com.example.picker" + file.getAbsolutePath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The URI's path is the file's own absolute path, so no lookup table is needed.
        File file = new File(uri.getPath());
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.DATA});
        // an item picked "?cloud" stands for one with no file on the device: no path
        cursor.addRow(new Object[]{file.getName(), file.length(), uri.getQuery() == null ? file.getAbsolutePath() : null});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored: the file is always opened read-only.
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Paths ending in ".pdf" report application/pdf; every other path reports image/png.
        return uri.getPath().endsWith(".pdf") ? "application/pdf" : "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
