/*
 * Collects the old password, a new one and its confirmation, checks them locally and sends the old
 * and new pair to DataManager.changePassword. A Save tap first requires a network connection, then
 * runs validateFields; that returns false once refuse has focused the bad field and shown a
 * snackbar. The request is sent only when every check passes. On success a toast confirms and the
 * screen closes; on error the message shows and the fields keep their text for another try.
 */
package com.syleria.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syleria.R;
import com.syleria.customviews.SyleriaEdittext;
import com.syleria.http.DataManager;
import com.syleria.models.changepassword.ChangePasswordRequest;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.syleria.view.SnackBarFactory;

/**
 * Changes the password: the old one, then a new one checked as sign-up checks passwords.
 */
public class ChangePasswordActivity extends AppCompatActivity {
    SyleriaEdittext editOldPassword;
    SyleriaEdittext editNewPassword;
    SyleriaEdittext editConfirmPassword;
    RelativeLayout relativeRoot;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        editOldPassword = findViewById(R.id.edit_old_password);
        editNewPassword = findViewById(R.id.edit_new_password);
        editConfirmPassword = findViewById(R.id.edit_confirm_password);
        relativeRoot = findViewById(R.id.relative_root);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTapped();
            }
        });
    }

    /**
     * Connectivity is checked before validation, so an offline user sees only the connection
     * snackbar, even with empty fields.
     */
    void saveTapped() {
        if (ConnectionDetector.isNetworkConnected(this)) {
            String oldPassword = editOldPassword.getText().toString();
            String newPassword = editNewPassword.getText().toString();
            // The confirmation text is read only for the comparison and is never sent.
            if (validateFields(oldPassword, newPassword, editConfirmPassword.getText().toString()))
                changePassword(oldPassword, newPassword);
        } else {
            ConnectionDetector.createSnackBar(this, relativeRoot);
        }
    }

    /**
     * Stops at the first failure and focuses its field, with SignupActivity's messages and its
     * 8-character minimum for the new password.
     */
    private boolean validateFields(String oldPassword, String password, String confirmPassword) {
        // Checks run in field order. For example, old "abc", new "short1" and an empty
        // confirmation fail at the length check (6 < 8) before the empty confirmation is reported.
        if (TextUtils.isEmpty(oldPassword)) {
            return refuse(editOldPassword, R.string.error_empty_password);
        } else if (TextUtils.isEmpty(password)) {
            return refuse(editNewPassword, R.string.error_empty_password);
        } else if (password.length() < 8) {
            return refuse(editNewPassword, R.string.error_incorrect_password);
        } else if (TextUtils.isEmpty(confirmPassword)) {
            return refuse(editConfirmPassword, R.string.error_confirm_password);
        } else if (!password.equals(confirmPassword)) {
            return refuse(editConfirmPassword, R.string.error_password_not_matched);
        }
        return true;
    }

    /**
     * Always returns false, so each failing branch of validateFields can return this call
     * directly.
     */
    private boolean refuse(SyleriaEdittext field, int message) {
        field.requestFocus();
        SnackBarFactory.createSnackBar(this, relativeRoot, getString(message));
        return false;
    }

    private void changePassword(String oldPassword, String newPassword) {
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.setOldPassword(oldPassword);
        request.setNewPassword(newPassword);
        ProgressHelper.showProgressBar(this, progressBar);
        DataManager.getInstance().changePassword(this, request, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                ProgressHelper.hideProgressBar();
                Toast.makeText(ChangePasswordActivity.this, R.string.password_changed_successfully, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(Object error) {
                ProgressHelper.hideProgressBar();
                Utils.showError(ChangePasswordActivity.this, relativeRoot, error);
            }
        });
    }
}
