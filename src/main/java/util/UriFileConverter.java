package util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.util.SchoolAppHelper;

/**
 * A picked content URI as a local file: the copy SchoolAppHelper.copyUriToFile makes.
 */
public class UriFileConverter {

    public static File toFile(Context context, Uri uri) {
        return SchoolAppHelper.copyUriToFile(uri, context);
    }
}
