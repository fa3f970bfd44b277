/*
 * Runs at launch. When online it requests an access token, stores it in AppPreference under
 * "access_token" and then routes by the "is_login" flag. openNextScreen runs only from the success
 * callback, so the next screen always starts with a token stored. With no network or a failed
 * call, the splash stays open showing a message and nothing further happens here.
 */
package com.syleria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syleria.R;
import com.syleria.http.DataManager;
import com.syleria.models.oauth.GetAccessTokenRequest;
import com.syleria.preferences.AppPreference;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;

/**
 * Launcher: fetches the access token every later call sends, then opens the dashboard for a saved
 * login or the login screen otherwise.
 */
public class SplashActivity extends AppCompatActivity {
    RelativeLayout relativeRoot;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        relativeRoot = findViewById(R.id.relative_root);
        progressBar = findViewById(R.id.progressBar);
        if (ConnectionDetector.isNetworkConnected(this)) {
            getAccessToken();
        } else {
            ConnectionDetector.createSnackBar(this, relativeRoot);
        }
    }

    private void getAccessToken() {
        ProgressHelper.showProgressBar(this, progressBar);
        DataManager.getInstance().getAccessToken(new GetAccessTokenRequest(), new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                ProgressHelper.hideProgressBar();
                // The cast expects the success value to be the token string; it replaces any token
                // saved earlier.
                AppPreference.getAppPreference(SplashActivity.this).setString("access_token", (String) data);
                openNextScreen();
            }

            @Override
            public void onError(Object error) {
                ProgressHelper.hideProgressBar();
                Utils.showError(SplashActivity.this, relativeRoot, error);
            }
        });
    }

    private void openNextScreen() {
        Intent intent;
        // Only the saved login flag decides the route; the token is not examined here.
        if (AppPreference.getAppPreference(this).getBoolean("is_login")) {
            intent = new Intent(this, DashBoardActivity.class);
            // A push message opened while logged out lands here and is passed on to the dashboard.
            if (getIntent().hasExtra("intent_notification_extra"))
                intent.putExtra("intent_notification_extra", getIntent().getStringExtra("intent_notification_extra"));
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        // Finishing removes the splash, so back from the next screen does not return to it.
        finish();
    }
}
