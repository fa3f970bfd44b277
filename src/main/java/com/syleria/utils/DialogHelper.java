/*
 * Builds the app's dialogs: plain OK message boxes, a titled notice, and a full-width popup from a
 * custom layout, which showCheckDialog reuses for the feedback confirmation. The OK button of the
 * two message boxes only closes them, while the check dialog's button also calls IDialogCallback.
 */
package com.syleria.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syleria.R;

public class DialogHelper {

    public interface IDialogCallback {
        void onSuccess();
    }

    /** A full-width dialog of the layout, not yet shown: the caller fills it and shows it. */
    public static Dialog showPopupDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        // This must come before setContentView, because Android refuses window features once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorOpaqueBlack);
        // The window takes the full screen width and the height of its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public static void simpleMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    public static void showNotifyDialog(Context context, String message) {
        new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(message)
                .setPositiveButton(R.string.ok, null).show();
    }

    /** The check-mark dialog thanking for the feedback; its OK calls back. */
    public static void showCheckDialog(Context context, final IDialogCallback callback) {
        // Reuses the reset-success layout and relabels it: the title becomes the feedback text,
        // the description is hidden and the login button reads OK.
        final Dialog dialog = showPopupDialog(context, R.layout.dialog_reset_successful);
        ((TextView) dialog.findViewById(R.id.text_title)).setText(R.string.feedback_sent);
        dialog.findViewById(R.id.text_description).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.button_login)).setText(R.string.ok);
        // The dialog can't be cancelled, so neither back nor an outside tap closes it, and the
        // callback runs only through OK.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the callback can open another
                // screen or dialog.
                dialog.dismiss();
                callback.onSuccess();
            }
        });
        dialog.show();
    }
}
