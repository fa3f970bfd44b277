/*
 * Shows the given message in a snackbar anchored to the view, lasting the long duration.
 */
package com.syleria.view;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackBarFactory {

    public static void createSnackBar(Activity activity, View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
