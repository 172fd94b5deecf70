/*
 * Wraps the support-library permission calls, so screens can check, request and explain runtime
 * permissions, and builds an intent that opens this app's details page in system settings. The
 * result of a request arrives later in the activity's or fragment's onRequestPermissionsResult
 * with the same request code.
 */
package com.prirevan.gooddriver.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionAgent {

    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean checkPermissions(Context context, String[] permissions) {
        // Stops at the first permission that is not granted; an empty array gives true.
        for (String permission : permissions)
            if (checkSelfPermission(context, permission) != PERMISSION_GRANTED)
                return false;
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // True when the user has denied the permission before but has not asked not to be asked
        // again.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }


    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        // Requesting through the fragment sends the result to the fragment's own
        // onRequestPermissionsResult rather than the activity's.
        fragment.requestPermissions(permissions, requestCode);
    }

    public static Intent getPermissionSettingIntent(Context context) {
        // The action string is the platform's application-details settings action, and the package
        // URI picks this app's page.
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        return intent;
    }

}
