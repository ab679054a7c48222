package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a JPEG file named after fileName and returns the file's path, or null when it
 * cannot be written. inCache picks the app's cache folder; otherwise the app's pictures folder.
 */
public class ImageFileSaver {

    public String saveBitmap(Context context, String fileName, Bitmap bitmap, boolean inCache) {
        File folder = inCache ? context.getCacheDir() : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = context.getCacheDir();
        }
        File file = new File(folder, fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String saveImage(Context context, String fileName, Bitmap bitmap, boolean inCache) {
        return saveBitmap(context, fileName, bitmap, inCache);
    }
}
