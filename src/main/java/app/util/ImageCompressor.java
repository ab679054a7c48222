package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks picked images before upload: the longer side is scaled down to at most MAX_SIDE pixels
 * and the result is written as a JPEG file. Where an image cannot be read, the original is kept.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public ArrayList<File> compressFiles(List<File> files) {
        ArrayList<File> result = new ArrayList<>();
        for (File file : files) {
            File compressed = null;
            try {
                Bitmap bitmap = decode(null, Uri.fromFile(file));
                if (bitmap != null) {
                    compressed = write(bitmap, File.createTempFile("IMG_", ".jpg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            result.add(compressed != null ? compressed : file);
        }
        return result;
    }

    /**
     * Returns the path of the compressed copy of the image at imageUri (a content or file URI, or
     * a plain path), or the URI's own path when it cannot be read.
     */
    public String compressImage(Context context, String imageUri) {
        Uri uri = Uri.parse(imageUri);
        try {
            Bitmap bitmap = decode(context, uri);
            if (bitmap != null) {
                return write(bitmap, newCacheFile(context)).getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri.getPath();
    }

    public String compress(Context context, String imageUri) {
        return compressImage(context, imageUri);
    }

    public String compressPath(Context context, String imageUri) {
        return compressImage(context, imageUri);
    }

    /**
     * Returns the path of a compressed JPEG copy of the bitmap, or null when it cannot be written.
     */
    public String compressBitmap(Context context, Bitmap bitmap) {
        try {
            return write(scale(bitmap), newCacheFile(context)).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File newCacheFile(Context context) {
        return new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private Bitmap decode(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = open(context, uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            return bitmap == null ? null : scale(bitmap);
        }
    }

    private InputStream open(Context context, Uri uri) throws IOException {
        if (context != null && "content".equals(uri.getScheme())) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            return in;
        }
        return new FileInputStream(uri.getPath());
    }

    private Bitmap scale(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_SIDE) {
            return bitmap;
        }
        float ratio = (float) MAX_SIDE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }

    private File write(Bitmap bitmap, File target) throws IOException {
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        }
        return target;
    }
}
