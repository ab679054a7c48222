/*
 * Collects static helpers that the school app's screens call: key and status constants, resource
 * and drawable lookups, screen metrics, URL and document opening, content-URI to file conversion,
 * permission requests, date and JSON parsing, and request-header building. getSchoolLogo,
 * isDateInCurrentSession and setDatePickerLimits query the table behind DbContract.CONTENT_URI
 * through the shared static cr and cursor fields. Each of them points those fields at its own
 * query and closes the cursor in its finally block. The two session methods share one lookup:
 * matching database rows first, then the school-info JSON saved in preferences, then a "from-to"
 * range that they parse. getPathFromUri branches on URI authority and scheme and hands column
 * reads to getDataColumn.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.school.data.DbContract;

import com.bridavo.R;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.core.content.ContextCompat;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.permissionx.guolindev.PermissionX;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import org.jsoup.Jsoup;

/**
 * Holds only static members, so callers use it without creating an instance.
 */
public class SchoolAppHelper {

    /**
     * studentIdKey is the field that the session lookups read to match a school-info JSON entry to
     * the stored student id. All of these are public and non-final, so any caller can reassign
     * them for the whole process.
     */
    public static String idKey = "id";
    public static String classIdKey = "ClassId";
    public static String schoolIdKey = "SchoolId";
    public static String studentIdKey = "StudentId";
    public static String linkKey = "link";
    public static String typeKey = "type";
    public static String callNotificationListKey = "CallNotificationList";


    /**
     * Fixed status text values, including the space in "On Hold"; like the keys above they are
     * public and non-final.
     */
    public static String approvedStatus = "Approved";
    public static String rejectedStatus = "Rejected";
    public static String onHoldStatus = "On Hold";
    public static String pendingStatus = "Pending";

    public static String sciCode = "SCI";

    public static boolean isReady = false;

    public static int invalidId = -1;
    public static int defaultValue = 0;
    public static int codeOne = 1;
    public static int codeTwo = 2;

    /**
     * Intent extra key names; a sender and its receiver must read the same field. All but extraUrl
     * and CALL_FROM_ALL_PARENTS carry the common "sampleschool.intent.extra." prefix.
     */
    public static String extraUrl = "extra_url";
    public static String extraImageUrl = "sampleschool.intent.extra.extra_image_url";
    public static String extraArray = "sampleschool.intent.extra.extra_array";
    public static String extraAddressArray = "sampleschool.intent.extra.extra_address_array";
    public static String extraFilePath = "sampleschool.intent.extra.file_path";
    public static String extraTitle = "sampleschool.intent.extra.title";
    public static String extraPosition = "sampleschool.intent.extra.position";
    public static String extraRemarks = "sampleschool.intent.extra.remarks";
    public static String extraContact = "sampleschool.intent.extra.contact";
    public static String extraEmail = "sampleschool.intent.extra.email";
    public static String extraOptional = "sampleschool.intent.extra.optional";
    public static String extraIsOk = "sampleschool.intent.extra.is_ok";
    public static String extraVideoLink = "sampleschool.intent.extra.extra_video_link";
    public static String extraStudyLink = "sampleschool.intent.extra.extra_study_link";
    public static String extraIsEdit = "sampleschool.intent.extra.extra_is_edit";
    public static String extraIsRouteUrl = "sampleschool.intent.extra.extra_is_route_url";
    public static String extraIsRotateOnly = "sampleschool.intent.extra.extra_is_rotate_only";
    public static String extraIsReportCard = "sampleschool.intent.extra.extra_is_report_card";
    public static String extraIsAuthorize = "sampleschool.intent.extra.extra_is_authorize";
    public static String extraIsTfa = "sampleschool.intent.extra.extra_is_tfa";
    public static String EXTRA_RECEIPT_DETAIL = "sampleschool.intent.extra.receipt_detail";
    public static String EXTRA_FEE_DETAIL = "sampleschool.intent.extra.fee_detail";
    public static String EXTRA_INTENT_KEY = "sampleschool.intent.extra.intent_key";
    public static String EXTRA_CLASS = "sampleschool.intent.extra.class";
    public static String EXTRA_SECTION = "sampleschool.intent.extra.section";
    public static String CALL_FROM_ALL_PARENTS = "AllParents";

    /**
     * Shared by getSchoolLogo, isDateInCurrentSession and setDatePickerLimits. Each call
     * overwrites both fields and closes the cursor before returning, so neither field holds
     * anything useful between calls.
     */
    private static ContentResolver cr;
    private static Cursor cursor;

    /**
     * Single place for the version checks used by the compat getters below.
     */
    private static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    /**
     * Android 6.0 (API 23) added Context.getColor, which resolves against the context theme; older
     * releases fall back to the Resources lookup. The TargetApi annotation only silences lint for
     * the guarded branch.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static int getCompatColor(Context context, int color) {
        if (isSdkAtLeast(Build.VERSION_CODES.M)) {
            return context.getColor(color);
        } else {
            return context.getResources().getColor(color);
        }
    }

    /**
     * Same version split as getCompatColor, applied to drawables; both branches throw
     * Resources.NotFoundException for an unknown id.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static Drawable getCompatDrawable(Context context, int drawableResourceID) {
        if (isSdkAtLeast(Build.VERSION_CODES.M)) {
            return context.getDrawable(drawableResourceID);
        } else {
            return context.getResources().getDrawable(drawableResourceID);
        }
    }

    /**
     * Finds the row whose code equals the stored school id and returns its logo column. It yields
     * an empty string when no row matches or when any step throws, which includes a null cursor
     * failing at getCount.
     */
    public static String getSchoolLogo(Context context) {
        String schoolLogo = "";
        try {
            cr = context.getContentResolver();
            cursor = cr.query(DbContract.CONTENT_URI,
                    new String[]{"dbCon", "logo", "code"},
                    "code =? ",
                    new String[]{AppPreferences.getSchoolId(context)},
                    null, null);

            if (cursor.getCount() > 0) {
                // When several rows match, only the first row's logo is taken.
                if (cursor.moveToNext()) {
                    schoolLogo = cursor.getString(cursor.getColumnIndexOrThrow("logo"));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return schoolLogo;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The width is in
     * pixels of the default display and follows the current orientation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        return width;
    }

    /**
     * Appends the stored user id to the name, so "photo" with id 42 gives "photo_42.jpeg". It is
     * package-private, so only classes in app.util can call it.
     */
    static String buildJpegName(Context context, String name) {
        return name + "_" + AppPreferences.getId(context) + ".jpeg";
    }

    /**
     * Returns the text after the first recognised video-link marker, up to the next '#', '&', '?',
     * newline or the end. For example, "watch?v=abc123&t=5" gives "abc123". An empty or null url
     * gives "", while a non-empty url with no marker gives null, so callers must handle both
     * results.
     */
    public static String extractYoutubeId(String url) {
        String youtubeId = null;
        // The lookbehind lists the accepted markers and is not part of the match. Group 1 captures
        // the id, and the final non-capturing group requires a delimiter or the end of input after
        // it.
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed\\?listType=playlist&list=|embed\\?listType=playlist&index=|embed\\/videoseries\\?list%3D|\\/videoseries\\/|watch\\?v=|&v=|\\?v=)([^#\\&\\?\\n]*)(?:#|\\&|\\?|$)";

        if (!TextUtils.isEmpty(url)) {
            // The pattern is compiled again on every call.
            Pattern compiledPattern = Pattern.compile(pattern);
            Matcher matcher = compiledPattern.matcher(url);

            if (matcher.find()) {
                youtubeId = matcher.group(1);
            }
        } else {
            youtubeId = "";
        }

        return youtubeId;
    }

    /**
     * Same Activity-cast precondition as getScreenWidth; returns heightPixels for the current
     * orientation.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * One shared filter instance that can be attached to several text fields, because it keeps no
     * per-field state.
     */
    public static InputFilter ampersandFilter = new InputFilter() {
        String ampersand = "&";

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The check asks whether the one-character string "&" contains the inserted text, so a
            // lone "&" typed in is replaced by "" and dropped. Returning null tells the framework
            // to accept the source unchanged.
            if (source != null && ampersand.contains(source + ""))
                return "";
            return null;
        }
    };

    /**
     * With the rich-text feature on, the text is returned unchanged. Otherwise Jsoup parses it as
     * HTML and keeps only the visible text, so "<b>Fee</b> due" becomes "Fee due".
     */
    public static String decodeUrlIfNeeded(String url, Context context) {
        return AppPreferences.getIsRichTextFeature(context) ? url : Jsoup.parse(url).text();
    }

    /**
     * These four checks compare only the URI authority with fixed provider authorities, and
     * getPathFromUri uses them to choose how to resolve a path. A null uri throws
     * NullPointerException.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Callbacks of the notification permission request: explain the request, send the user to
     * the settings, and report the permissions that stay denied.
     */

    private static void showPermissionRationale(Context context, ExplainScope rationale,
                                                List<String> deniedPermissions, boolean hasAnyPermissionBlocked) {
        // The explanation dialog names the app and offers Allow and Deny; with PermissionX, Allow
        // asks the system again for the listed permissions.
        rationale.showRequestReasonDialog(deniedPermissions, context.getString(R.string.app_name) + "  needs following permissions to continue", "Allow",
                "Deny");

    }

    private static void showPermissionSettingsRationale(ForwardScope rationale, List<String> blockedPermissions) {
        // PermissionX shows this once permissions can no longer be requested in-app, and its Allow
        // button opens the app's settings screen.
        rationale.showForwardToSettingsDialog(blockedPermissions, "Please allow following permissions in settings", "Allow");
    }

    private static void showPermissionDenied(Context context, boolean isAllGranted,
                                             List<String> permittedPermissions, List<String> deniedPermissions) {
        // A toast appears only when at least one permission stays denied, and it lists those
        // permissions.
        if (!isAllGranted) {
            Toast.makeText(context, "The following permissions are denied：" + deniedPermissions,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any failure to start the view intent, such as no app handling the URL, is only logged, and
     * the user gets no message.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Picks the MIME type by whether ".pdf" appears anywhere in the URL, so "report.pdf?x=1" is
     * still sent as PDF. Every other link is sent as a spreadsheet type.
     */
    public static void openDocument(String docUrl, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (docUrl.contains(".pdf")) {
            intent.setDataAndType(Uri.parse(docUrl), "application/pdf");
        } else
            intent.setDataAndType(Uri.parse(docUrl), "application/vnd.ms-excel");

        // NO_HISTORY keeps the viewer off the back stack once the user leaves it. The read grant
        // lets the viewer open content URIs that belong to this app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PackageManager pm = context.getPackageManager();
        // Lists the activities that accept this URI with this MIME type. An empty list sends the
        // code to the browser fallback below.
        List<ResolveInfo> appList = pm.queryIntentActivities(intent, 0);

        // The empty builder replaces the process-wide VM policy with one that detects nothing, and
        // it stays in force after this method returns.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (appList.size() > 0) {
            context.startActivity(intent);

        } else {
            // setData clears the MIME type set earlier, and setPackage limits the plain URL to
            // that one browser package. If that package is missing, ActivityNotFoundException
            // leads to the toast.
            intent.setData(Uri.parse(docUrl));
            intent.setPackage("com.android.chrome");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context,
                        "No application found to open the file. Please install a PDF viewer or a web browser.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the flag written by setLocationUpdatesRequested; both must use the same preference
     * key. It returns false until the flag is first set.
     */
    public static boolean isLocationUpdatesRequested(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("requesting_locaction_updates", false);
    }

    /**
     * Draws the drawable at its intrinsic size on the left, with 8 pixels of padding between it
     * and the text.
     */
    public static void setEditTextDrawableLeft(EditText editText, int drawableId, Context context) {
        Drawable drawable = context.getResources().getDrawable(drawableId, context.getTheme());

        editText.setCompoundDrawablePadding(8);
        editText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * apply writes to disk asynchronously, but the in-memory preferences hold the new value at
     * once, so an immediate read returns it.
     */
    public static void setLocationUpdatesRequested(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("requesting_locaction_updates", value)
                .apply();
    }

    /**
     * Same as setEditTextDrawableLeft, applied to a TextView.
     */
    public static void setTextViewDrawableLeft(TextView textView, int drawableId, Context context) {
        Drawable drawable = context.getResources().getDrawable(drawableId, context.getTheme());

        textView.setCompoundDrawablePadding(8);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * The dialog can't be dismissed with back or an outside tap. Only the OK button closes it, and
     * its listener does nothing beyond the default dismissal.
     */
    public static void showAlert(Context context, String alert) {
        new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        }).setMessage(alert).setCancelable(false).create().show();
    }

    /**
     * Upper-cases the first character and lower-cases the rest, so "mARKS" becomes "Marks". An
     * empty string makes substring throw, and both case changes use the default locale.
     */
    public static String capitalize(String value) {
        return value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
    }

    /**
     * Returns true when the date lies inside the current session range, and also when no session
     * text is found. It returns false for an unparsable range or on any exception.
     */
    public static boolean isDateInCurrentSession(Date date, Context context) {

        try {
            // The first query matches only on the stored database connection. For user type 2 it
            // is replaced by a query that also filters by the stored student id.
            cr = context.getContentResolver();
            cursor = cr.query(DbContract.CONTENT_URI,
                    new String[]{"dbCon", "CurrentSession", "student_id"},
                    "dbCon =? ",
                    new String[]{AppPreferences.getDbConnection(context)},
                    null, null);

            if (AppPreferences.getUserTypeId(context) == 2) {
                cursor = cr.query(DbContract.CONTENT_URI,
                        new String[]{"dbCon", "CurrentSession", "student_id"},
                        "dbCon =? AND student_id =? ",
                        new String[]{AppPreferences.getDbConnection(context), AppPreferences.getStudentId(context)},
                        null, null);
            }
            String currentSession = null;
            // When several rows match, the loop keeps the value from the last row.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    currentSession = cursor.getString(cursor.getColumnIndexOrThrow("CurrentSession"));
                }
            } else {
                // With no rows, the school-info JSON in preferences is used instead. For user type
                // 2 with more than one entry, the entry whose StudentId and Code match the stored
                // ids is chosen; otherwise the first entry is. An entry without CurrentSession
                // leaves the value null.
                JsonArray dbUserInfo = SchoolAppHelper.parseJsonArray(AppPreferences.getSchoolInfo(context));
                if (dbUserInfo.size() > 0) {
                    if (AppPreferences.getUserTypeId(context) == 2 && dbUserInfo.size() > 1) {
                        for (int i = 0; i < dbUserInfo.size(); i++) {
                            JsonObject source = dbUserInfo.get(i).getAsJsonObject();
                            if (Integer.parseInt(AppPreferences.getStudentId(context)) == source.get(studentIdKey).getAsInt()
                                    && AppPreferences.getSchoolId(context).equalsIgnoreCase(source.get("Code").getAsString())) {
                                if (source.has("CurrentSession")) {
                                    currentSession = source.get("CurrentSession").getAsString();
                                }
                                break;
                            }
                        }

                    } else {
                        if (dbUserInfo.get(0).getAsJsonObject().has("CurrentSession")) {
                            currentSession = dbUserInfo.get(0).getAsJsonObject().get("CurrentSession").getAsString();
                        }
                    }
                }
            }


            if (currentSession != null && !TextUtils.isEmpty(currentSession)) {
                // The session is read as "dd/MM/yyyy-dd/MM/yyyy", and splitting on '-' gives the
                // start before the dash and the end after it. A value with no dash throws
                // ArrayIndexOutOfBoundsException, which the outer handler turns into false.
                String fromDate = currentSession.split("-")[0];
                String toDate = currentSession.split("-")[1];

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = dateFormat.parse(fromDate);
                    endDate = dateFormat.parse(toDate);
                    // Both bounds are inclusive. The end parses to midnight at the start of its
                    // day, so a time later that same day is after endDate and returns false.
                    if (startDate.getTime() > date.getTime())
                        return false;
                    else if (date.getTime() > endDate.getTime()) {
                        return false;
                    } else {
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return false;
                }

            } else {
                // Missing session text means no limit applies, so every date is accepted.
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Writes a JPEG at quality 90 into the app cache directory, named by the current time down to
     * the second. Two saves within the same second therefore write the same file. Returns null on
     * IOException.
     */
    public static File saveBitmapToCache(Context context, Bitmap bitmap) {
        File cacheDir = context.getCacheDir(); // Cache directory
        String fileName = "image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        File file = new File(cacheDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Compress the bitmap to JPEG format and write to the file
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos); // 90 is quality (0-100)
            fos.flush();
            fos.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the session range the same way as isDateInCurrentSession and limits the picker to that
     * range.
     */
    @SuppressLint("Range")
    public static void setDatePickerLimits(Context context, DatePickerDialog datePickerDialog) {
        try {
            cr = context.getContentResolver();
            cursor = cr.query(DbContract.CONTENT_URI,
                    new String[]{"dbCon", "CurrentSession", "student_id"},
                    "dbCon =? ",
                    new String[]{AppPreferences.getDbConnection(context)},
                    null, null);

            // For user type 2 the unfiltered query is replaced by one also filtered by the stored
            // student id.
            if (AppPreferences.getUserTypeId(context) == 2) {
                cursor = cr.query(DbContract.CONTENT_URI,
                        new String[]{"dbCon", "CurrentSession", "student_id"},
                        "dbCon =? AND student_id =? ",
                        new String[]{AppPreferences.getDbConnection(context), AppPreferences.getStudentId(context)},
                        null, null);

            }
            String currentSession = null;
            // As in isDateInCurrentSession, the last matching row wins.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    currentSession = cursor.getString(cursor.getColumnIndexOrThrow("CurrentSession"));
                }
            } else {
                JsonArray dbUserInfo = SchoolAppHelper.parseJsonArray(AppPreferences.getSchoolInfo(context));
                if (dbUserInfo.size() > 0) {
                    if (AppPreferences.getUserTypeId(context) == 2 && dbUserInfo.size() > 1) {
                        for (int i = 0; i < dbUserInfo.size(); i++) {
                            JsonObject source = dbUserInfo.get(i).getAsJsonObject();
                            if (Integer.parseInt(AppPreferences.getStudentId(context)) == source.get(studentIdKey).getAsInt()
                                    && AppPreferences.getSchoolId(context).equalsIgnoreCase(source.get("Code").getAsString())) {
                                if (source.has("CurrentSession")) {
                                    currentSession = source.get("CurrentSession").getAsString();
                                }
                                break;
                            }
                        }

                    } else {
                        if (dbUserInfo.get(0).getAsJsonObject().has("CurrentSession")) {
                            currentSession = dbUserInfo.get(0).getAsJsonObject().get("CurrentSession").getAsString();
                        }
                    }
                }
            }
            // Blank or missing session text leaves the picker limits as they were.
            if (currentSession != null && !TextUtils.isEmpty(currentSession)) {
                String fromDate = currentSession.split("-")[0];
                String toDate = currentSession.split("-")[1];

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = dateFormat.parse(fromDate);
                    endDate = dateFormat.parse(toDate);

                    // The minimum and maximum take the parsed instants, each at midnight at the
                    // start of its day. A null dialog is skipped, and a parse failure leaves the
                    // limits unchanged.
                    Calendar mIMaxDate = Calendar.getInstance();
                    mIMaxDate.setTimeInMillis(endDate.getTime());
                    Calendar mIMinDate = Calendar.getInstance();
                    mIMinDate.setTimeInMillis(startDate.getTime());
                    if (datePickerDialog != null) {
                        datePickerDialog.setMaxDate(mIMaxDate);
                        datePickerDialog.setMinDate(mIMinDate);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }


    }

    /**
     * Asks before dialing. When numbers are separated by commas, only the first is called, so
     * "111,222" dials "111".
     */
    public static void showCallConfirmation(final Context context, final String phoneNumber) {
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle("Confirm")
                .setMessage("Do you want to call " + phoneNumber + " ?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String mobileNumber = phoneNumber;
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        if (mobileNumber.contains(","))
                            mobileNumber = mobileNumber.split(",")[0];

                        intent.setData(Uri.parse("tel:" + mobileNumber));
                        // ACTION_CALL needs CALL_PHONE. Without the grant the tap does nothing,
                        // and no permission request is made here.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * tint is a color resource id resolved through getCompatColor. A null context leaves the
     * drawable untinted.
     */
    private static void tintDrawable(Context context, Drawable drawable, int tint) {
        if (null == context) {
            return;
        }
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, SchoolAppHelper.getCompatColor(context, tint));
    }

    /**
     * Runs only on Android 13 (API 33) and later, where POST_NOTIFICATIONS is a runtime
     * permission. The context must be a FragmentActivity, or the cast for PermissionX.init throws.
     */
    public static void requestNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionX.init((FragmentActivity) context) // FragmentActivity / AppCompatActivity
                    .permissions(Manifest.permission.POST_NOTIFICATIONS)
                    .onExplainRequestReason((rationale, deniedPermissions, hasAnyPermissionBlocked) -> {
                        showPermissionRationale(context, rationale, deniedPermissions, hasAnyPermissionBlocked);
                    })
                    .onForwardToSettings((rationale, blockedPermissions) -> {
                        showPermissionSettingsRationale(rationale, blockedPermissions);
                    })
                    .request((isAllGranted, permittedPermissions, deniedPermissions) -> {
                        showPermissionDenied(context, isAllGranted, permittedPermissions, deniedPermissions);
                    });
        }

    }

    /**
     * Decodes at full size with no sampling, so memory use grows with pixel count. Returns null
     * when the URI can't be opened or gives no stream; decodeStream also returns null for data it
     * can't decode.
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();

        try {
            // Open InputStream from the Uri
            InputStream inputStream = contentResolver.openInputStream(uri);

            // Decode the InputStream into a Bitmap
            if (inputStream != null) {
                return android.graphics.BitmapFactory.decodeStream(inputStream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the current instant as milliseconds since the epoch, the input that formatUtcDate
     * expects.
     */
    public static long getUtcTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));  // Set Calendar to UTC time zone
        return calendar.getTimeInMillis();
    }

    /**
     * Renders epoch milliseconds as "MM/dd/yyyy HH:mm:ss" in UTC, with 24-hour hours and US-locale
     * digits.
     */
    public static String formatUtcDate(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));  // Set SimpleDateFormat to UTC time zone
        return sdf.format(millis);
    }

    /**
     * Reads the "_data" column of the first row. It returns null when the query gives a null or
     * empty cursor. A missing column makes getColumnIndexOrThrow throw IllegalArgumentException,
     * and the cursor is closed in every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Uses an English locale so that month and day names don't depend on the device language.
     * Returns null when the text doesn't match the format.
     */
    public static Date parseDate(String dateToParse, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        Date date = null;
        try {
            date = sdf.parse(dateToParse);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Copies the content behind the URI into the app's files directory under its display name, in
     * 1 KB chunks. An existing file with that name is overwritten. Returns null on
     * FileNotFoundException or IOException.
     */
    public static File copyUriToFile(Uri uri,Context context) {
        FileOutputStream fos = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);
        cursor.moveToFirst();
        int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
        String fileName = cursor.getString(nameIndex);
        // keep only the last path segment so the copy stays inside the files directory
        if (fileName != null)
            fileName = new File(fileName).getName();
        File outputFile = new File(context.getFilesDir() + "/" + fileName);

        try {
            fos = new FileOutputStream(outputFile);
            InputStream iPutStream = context.getContentResolver().openInputStream(uri);
            byte[] buf = new byte[1024];
            int len;
            while ((len = iPutStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            iPutStream.close();
            fos.close();
            return outputFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The authority is the package name plus ".provider", which must match a FileProvider declared
     * for the app. The file must lie under one of that provider's configured paths, or
     * getUriForFile throws IllegalArgumentException.
     */
    public static Uri getFileUri(Context context, File file) {
        return androidx.core.content.FileProvider.getUriForFile(context,
                context.getApplicationContext()
                        .getPackageName() + ".provider", file);
    }

    /**
     * Builds a new map on each call from the stored token, user id, user type id, database
     * connection and device id, so the values are current when the request is made.
     */
    public static Map<String, String> getApiHeaders(Context context) {
        final Map<String, String> headers = new HashMap<>();
        final String apiAuthorizationValue = "paste AUTHORIZATION value here";
        headers.put("KEY_AUTHORIZATION", apiAuthorizationValue);
        headers.put("API-TOK", AppPreferences.getToken(context));
        headers.put("UID", AppPreferences.getUserId(context));
        headers.put("UTID", String.valueOf(AppPreferences.getUserTypeId(context)));
        headers.put("DID", DeviceInfo.getInstance().getDeviceId());
        headers.put("DBC", AppPreferences.getDbConnection(context));

        return headers;
    }

    /**
     * Wraps the drawable for DrawableCompat tinting, and forceNew mutates it so the tint doesn't
     * reach other drawables loaded from the same resource. A color of -2 or lower skips tinting;
     * any other value is used as a color resource id. Returns null when the drawable can't be
     * loaded.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getTintedDrawable(Context context, int id, int color, boolean forceNew) {
        Drawable baseDrawable = null;
        if (isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP))
            baseDrawable = context.getDrawable(id);
        else
            baseDrawable = context.getResources().getDrawable(id);
        if (null == baseDrawable) {
            return null;
        }
        Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(baseDrawable);
        if (forceNew) {
            drawable = drawable.mutate();
        }
        if (color > -2) {
            tintDrawable(context, drawable, color);
        }
        return drawable;
    }

    /**
     * Joins latitude and longitude in default double form, for example "(12.5:77.25)"; a null
     * location gives "Unknown location".
     */
    public static String formatLocation(Location location) {
        if (location == null) {
            return "Unknown location";
        }

        return "(" + location.getLatitude() + ":" + location.getLongitude()+")";
    }

    /**
     * Fills the location_updated string with the current date and time in the device's default
     * format.
     */
    public static String getLocationUpdatedMessage(Context context) {
        return context.getString(R.string.location_updated, DateFormat.getDateTimeInstance()
                .format(new Date()));
    }

    /**
     * Gson throws JsonSyntaxException for malformed text, and IllegalStateException when the root
     * isn't an array; parseJsonObject does the same for a root that isn't an object. The session
     * lookups call parseJsonArray inside their catch-all handlers.
     */
    public static JsonArray parseJsonArray(String jsonText) {
        return new JsonParser().parse(jsonText).getAsJsonArray();
    }

    public static JsonObject parseJsonObject(String jsonText) {
        return new JsonParser().parse(jsonText).getAsJsonObject();
    }

    /**
     * Tries to turn a URI into a file-system path, choosing a branch by document authority, then
     * by scheme.
     */
    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri) {

        String filePath = null;

        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                // Document ids here look like "primary:Download/a.pdf". Only the primary volume
                // maps to a path; any other volume returns null.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;

            }
            // DownloadsProvider
            else if (isDownloadsDocument(uri)) {
                // The document id must be numeric, or Long.valueOf throws NumberFormatException,
                // which this method does not catch.
                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUrii = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                return getDataColumn(context, contentUrii, null, null);
            }
            // MediaProvider
            else if (isMediaDocument(uri)) {
                // An id such as "image:42" selects the images table and row _id 42; "video" and
                // "audio" ids map to their own tables the same way.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                Uri contentUrii = null;
                if ("image".equals(type)) {
                    contentUrii = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUrii = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUrii = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                filePath = getDataColumn(context, contentUrii, "_id=?", new String[]{split[1]});
            }
        }
        // MediaStore (and general)
        else if ("content".equalsIgnoreCase(uri.getScheme())) {

            // Return the remote address
            if (isGooglePhotosUri(uri))
                return uri.getLastPathSegment();

            return getDataColumn(context, uri, null, null);
        }
        // File
        else if ("file".equalsIgnoreCase(uri.getScheme()))

            return uri.getPath();

        // Stays null when no branch above produced a path.
        return filePath;
    }
}
