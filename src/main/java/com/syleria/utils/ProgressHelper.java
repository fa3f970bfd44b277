/*
 * Shows and hides loading indicators from anywhere, through static state that all callers share.
 */
package com.syleria.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/** One screen progress bar and one blocking progress dialog at a time. */
public class ProgressHelper {

    private static ProgressBar sProgressBar;
    private static ProgressDialog sProgressDialog;

    public static void showProgressBar(Context context, ProgressBar progressBar) {
        // Only the latest bar is remembered, so hideProgressBar hides that one and leaves any
        // earlier bar visible.
        sProgressBar = progressBar;
        progressBar.setVisibility(View.VISIBLE);
    }

    public static void hideProgressBar() {
        if (sProgressBar != null) sProgressBar.setVisibility(View.GONE);
    }

    public static void start(Context context, String message) {
        // Any dialog still open is dismissed first, so two dialogs never stack.
        stop();
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setMessage(message);
        // The dialog can't be cancelled, so it stays until stop is called.
        sProgressDialog.setCancelable(false);
        sProgressDialog.show();
    }

    public static void stop() {
        if (sProgressDialog != null && sProgressDialog.isShowing()) sProgressDialog.dismiss();
        // The reference is cleared even when the dialog was not showing, so a later stop does
        // nothing.
        sProgressDialog = null;
    }
}
