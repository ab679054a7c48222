package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.net.URISyntaxException;

/**
 * File access for picked URIs, through SchoolAppHelper's URI helpers.
 */
public class FileUtils {

    public static final FileUtils INSTANCE = new FileUtils();

    /**
     * The file path of a local URI, or null where none can be worked out.
     */
    public String getPath(Context context, Uri uri) throws URISyntaxException {
        return SchoolAppHelper.getPathFromUri(context, uri);
    }

    /**
     * A copy of the URI's content in the app's files folder, or null when it cannot be copied.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        return SchoolAppHelper.copyUriToFile(uri, context);
    }
}
