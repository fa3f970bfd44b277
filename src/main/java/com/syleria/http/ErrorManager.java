/*
 * Turns a failed request's error object into a snackbar on the given view: an ErrorResponse shows
 * the first entry of its message list, a Throwable shows its localized message, and null or any
 * other type shows nothing.
 */
package com.syleria.http;

import android.app.Activity;
import android.view.View;

import com.syleria.models.ErrorResponse;
import com.syleria.view.SnackBarFactory;

public class ErrorManager {

    private Activity mActivity;
    private View mView;
    private Object mObject;

    public ErrorManager(Activity activity, View view, Object object) {
        mActivity = activity;
        mView = view;
        mObject = object;
    }

    public void handleErrorResponse() {
        if (mObject == null) {
            return;
        }
        if (mObject instanceof ErrorResponse) {
            // A null or empty list shows nothing, and messages after the first are dropped.
            if (((ErrorResponse) mObject).getErrorMessage() != null && ((ErrorResponse) mObject).getErrorMessage().size() > 0) {
                SnackBarFactory.createSnackBar(mActivity, mView, ((ErrorResponse) mObject).getErrorMessage().get(0));
            }
        }
        if (mObject instanceof Throwable) {
            SnackBarFactory.createSnackBar(mActivity, mView, ((Throwable) mObject).getLocalizedMessage());
        }
    }
}
