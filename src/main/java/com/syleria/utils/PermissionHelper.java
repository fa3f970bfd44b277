/*
 * Uses ContextCompat to check whether the app already holds a set of runtime permissions, without
 * asking for any.
 */
package com.syleria.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

    private Context mContext;

    public PermissionHelper(Context context) {
        mContext = context;
    }

    /** True when every permission is granted. */
    public boolean checkPermission(String[] permissions) {
        // Stops at the first missing permission; an empty array skips the loop and gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }
}
