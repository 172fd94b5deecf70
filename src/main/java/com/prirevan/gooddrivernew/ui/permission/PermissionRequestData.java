/*
 * Tracks one runtime-permission request: the permissions, a display name for each, a request code
 * and the subset found denied. The no-argument checkGranted fills the denied list from the current
 * grant state, and the getDenied accessors read that list. The array form of checkGranted then
 * prunes it using the arrays from the result callback. Static helpers keep a process-wide record
 * of permissions already seen and ask whether any rationale should be shown.
 */
package com.prirevan.gooddrivernew.ui.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.prirevan.gooddriver.tool.PermissionAgent;

import java.util.ArrayList;
import java.util.List;

final class PermissionRequestData {

    private static final String TAG = "PermissionRequestData";

    private static void _Log(String msg) {
        Log.d(TAG, msg);
    }

    private Context mContext;
    private int mRequestCode;

    private String[] mRequestPermissions;
    private String[] mRequestPermissionNames;
    /**
     * Pairs each denied permission with its name, in request order; it is empty both before
     * checkGranted and after a check that found everything granted.
     */
    private final List<PermissionInfo> mDeniedPermissions = new ArrayList<>();

    /**
     * The arrays are stored by reference; permissionNames[i] is the name of permissions[i].
     */
    PermissionRequestData(Context context, String[] permissions, String[] permissionNames, int requestCode) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }

        checkParams(permissions, permissionNames);

        this.mContext = context;
        this.mRequestPermissions = permissions;
        this.mRequestPermissionNames = permissionNames;
        this.mRequestCode = requestCode;
    }

    Context getContext() {
        return mContext;
    }

    int getRequestCode() {
        return mRequestCode;
    }

    String[] getRequestPermissions() {
        return mRequestPermissions;
    }

    /**
     * Throws whenever the denied list is empty, so call it only after checkGranted has returned
     * false.
     */
    String[] getDeniedRequestPermissions() {
        if (mDeniedPermissions.isEmpty()) {
            throw new IllegalStateException("call checkGranted first");
        }

        String[] permissions = new String[mDeniedPermissions.size()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = mDeniedPermissions.get(i).getPermission();
        }
        return permissions;
    }

    /**
     * Drops duplicate names, keeping first-seen order: two denied permissions both named Storage
     * give one Storage entry, so this array can be shorter than getDeniedRequestPermissions.
     */
    String[] getDeniedRequestPermissionNames() {
        if (mDeniedPermissions.isEmpty()) {
            throw new IllegalStateException("call checkGranted first");
        }

        List<String> list = new ArrayList<>();
        for (PermissionInfo info : mDeniedPermissions) {
            if (!list.contains(info.getName())) {
                list.add(info.getName());
            }
        }

        String[] permissionNames = new String[list.size()];
        for (int i = 0; i < permissionNames.length; i++) {
            permissionNames[i] = list.get(i);
        }
        return permissionNames;
    }

    boolean checkGranted() {
        // Cleared first so the result reflects only the current grant state.
        mDeniedPermissions.clear();

        for (int i = 0; i < mRequestPermissions.length; i++) {
            String permission = mRequestPermissions[i];
            final int result = PermissionAgent.checkSelfPermission(mContext, permission);
            _Log("checkSelfPermission permission=" + permission + ",result=" + result);
            if (result != PackageManager.PERMISSION_GRANTED) {
                mDeniedPermissions.add(new PermissionInfo(permission, mRequestPermissionNames[i]));
            }
        }

        return mDeniedPermissions.isEmpty();
    }

    /**
     * Expects the arrays from the permission result callback; grantResults must be at least as
     * long as permissions, because both loops index them together.
     */
    boolean checkGranted(String[] permissions, int[] grantResults) {
        StringBuilder str = new StringBuilder();
        str.append("onRequestPermissionsResult:");
        for (int i = 0; i < permissions.length; i++) {
            str.append("\n");
            str.append("permission=").append(permissions[i]).append(",result=").append(grantResults[i]);
        }
        _Log(str.toString());

        // Walks backward so removing index i does not shift entries not yet visited. An entry is
        // removed only when its first match in permissions has a granted result; a denied entry
        // missing from the callback stays denied.
        for (int i = mDeniedPermissions.size() - 1; i >= 0; i--) {
            PermissionInfo info = mDeniedPermissions.get(i);

            boolean requested = false;
            for (int j = 0; j < permissions.length; j++) {
                if (permissions[j].equals(info.getPermission())) {
                    if (grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                        requested = true;
                    }
                    break;
                }
            }

            if (requested) {
                mDeniedPermissions.remove(i);
            }
        }
        return mDeniedPermissions.isEmpty();
    }

    /*
     * static method
     */

    private static final List<String> mRequestPermissionList = new ArrayList<>();

    /**
     * On first sight this adds the permission to the static list and returns false; later calls
     * with the same string return true.
     */
    private static boolean hasRequest(String permission) {
        if (!mRequestPermissionList.contains(permission)) {
            mRequestPermissionList.add(permission);
            return false;
        }
        return true;
    }

    /**
     * No early exit, so every permission gets recorded. Example: a first call with A and B returns
     * true; a later call with only A returns false; A and C returns true.
     */
    static boolean hasExistPermissionNotRequest(String[] permissions) {
        boolean hasExistPermissionNotRequest = false;
        for (String permission : permissions) {
            if (!hasRequest(permission)) {
                hasExistPermissionNotRequest = true;
            }
        }
        return hasExistPermissionNotRequest;
    }

    static boolean shouldShowRequestPermissionRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (PermissionAgent.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }

        return false;
    }

    /*
     * static class
     */

    private static class PermissionInfo {

        private String permission;
        private String name;

        PermissionInfo(String permission, String name) {
            this.permission = permission;
            this.name = name;
        }

        public String getPermission() {
            return permission;
        }

        public String getName() {
            return name;
        }

    }

    /*
     * private method
     */

    private void checkParams(String[] permissions, String[] permissionNames) {
        // Rejects null or empty arrays, unequal lengths and null elements, so every later index
        // into either array is in range and non-null.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("permissions cannot be null");
        }

        if (permissionNames == null || permissionNames.length == 0) {
            throw new IllegalArgumentException("names cannot be null");
        }

        if (permissions.length != permissionNames.length) {
            throw new IllegalArgumentException("permissions.length != names.length");
        }

        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i] == null || permissionNames[i] == null) {
                throw new IllegalArgumentException("permissions or names contains null");
            }
        }
    }
}
