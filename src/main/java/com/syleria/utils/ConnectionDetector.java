/*
 * Checks whether a usable network exists and shows a snackbar when there is none.
 */
package com.syleria.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.syleria.R;
import com.syleria.view.SnackBarFactory;

public class ConnectionDetector {

    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo gives null when no network is active, and the null check turns that
        // into false; a network that exists but is still connecting also counts as not connected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Tells the user there is no network. */
    public static void createSnackBar(Activity activity, View view) {
        SnackBarFactory.createSnackBar(activity, view, activity.getString(R.string.error_no_network));
    }
}
