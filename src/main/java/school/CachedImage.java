package school;

import android.graphics.Bitmap;

/**
 * A slider page's loaded bitmap, kept with its page position and the image name the page was
 * tagged with.
 */
public class CachedImage {

    private final int position;
    private final Bitmap bitmap;
    private final String name;

    public CachedImage(int position, Bitmap bitmap, String name) {
        this.position = position;
        this.bitmap = bitmap;
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getName() {
        return name;
    }
}
