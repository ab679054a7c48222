package util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's default typefaces (for example "MONOSPACE") with a font from the
 * assets folder, so views that use that default family draw with the asset font.
 */
public class BitReader {

    private static final String TAG = BitReader.class.getSimpleName();

    public static void overrideFont(Context context, String defaultFontName, String assetFontFile) {
        try {
            Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), assetFontFile);
            Field defaultField = Typeface.class.getDeclaredField(defaultFontName);
            defaultField.setAccessible(true);
            defaultField.set(null, customTypeface);
        } catch (Exception e) {
            Log.e(TAG, "Can not set " + assetFontFile + " in place of " + defaultFontName, e);
        }
    }
}
