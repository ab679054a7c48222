/*
 * Groups runtime permissions into arrays that callers pass to three checks: whether all are
 * granted, whether a rationale is due, and whether request results are all grants. Many public
 * names are aliases that point at one of four arrays. So requesting any alias asks for exactly
 * that array's permissions.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission sets and checks. Every set that guards a phone call holds CALL_PHONE.
 */
public class PermissionUtils {

    public static final String[] CALL_PERMISSIONS = {Manifest.permission.CALL_PHONE};
    /**
     * Same array object as CALL_PERMISSIONS, as are the aliases below it; final fixes only the
     * reference, so an element written through one name shows through all.
     */
    public static final String[] PERMISSIONS = CALL_PERMISSIONS;
    public static final String[] PHONE_PERMISSIONS = CALL_PERMISSIONS;
    public static final String[] CONTACTS = CALL_PERMISSIONS;
    public static final String[] CONTACT_PERMISSIONS = CALL_PERMISSIONS;
    public static final String[] callPermissions = CALL_PERMISSIONS;
    public static final String[] permissions = CALL_PERMISSIONS;
    public static final String[] emailPermissions = CALL_PERMISSIONS;

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * These three alias LOCATION_PERMISSIONS, fine and coarse location together.
     */
    public static final String[] REQUIRED_PERMISSIONS = LOCATION_PERMISSIONS;
    public static final String[] TRIP_PERMISSIONS = LOCATION_PERMISSIONS;
    public static final String[] locationPermission = LOCATION_PERMISSIONS;

    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * True when every permission of the set is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty set gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Alias of hasPermissions.
     */
    public static boolean hasPermission(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }

    /**
     * True when the platform wants a rationale shown for any permission of the set.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Returns at the first permission needing a rationale; an empty set gives false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String[] permissions) {
        return shouldShowRationale(activity, permissions);
    }

    /**
     * True when at least one result came back and every result is a grant.
     */
    public static boolean allGranted(int[] grantResults) {
        // An empty result array, as a cancelled request returns, counts as not granted, unlike an
        // empty set in hasPermissions.
        if (grantResults.length < 1) {
            return false;
        }
        // One denial among several, e.g. {GRANTED, DENIED}, makes the whole result false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllGranted(int[] grantResults) {
        return allGranted(grantResults);
    }

    public static boolean isGranted(int[] grantResults) {
        return allGranted(grantResults);
    }

    /**
     * Alias of allGranted, like isAllGranted and isGranted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        return allGranted(grantResults);
    }
}
