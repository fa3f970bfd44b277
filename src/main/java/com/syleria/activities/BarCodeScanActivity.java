/*
 * Launches an external scanner through the ZXing SCAN intent action, then routes the scanned text
 * by how this screen was started. When a "book_ride_request" extra is present, the text goes with
 * that booking's ride, stop and shuttle ids to DataManager.startRide. Otherwise the text goes to
 * getShuttlesFromBar, and the returned DestinationData is handed to SelectDestinationActivity
 * under "stops". The progress bar is shown before each network call and hidden in both callbacks.
 * A failed call leaves the screen open with a message from Utils.showError.
 */
package com.syleria.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.syleria.R;
import com.syleria.http.DataManager;
import com.syleria.models.destination.DestinationData;
import com.syleria.models.rides.bookride.BookRideRequest;
import com.syleria.models.startride.StartRideRequest;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;

/**
 * Scans a shuttle's QR code through a barcode scanner app. With "book_ride_request" the scanned
 * code starts that ride (RESULT_OK); with "quick_Scan" the shuttle's stops open for choosing a
 * destination. A cancelled scan ends with RESULT_CANCELED.
 */
public class BarCodeScanActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult so that results from any other launch are ignored.
     */
    private static final int SCAN_REQUEST = 49374;
    FrameLayout frameRoot;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code_scan);
        frameRoot = findViewById(R.id.frame_root);
        progressBar = findViewById(R.id.progressBar);
        // Runs only on first creation. After a recreation the scanner launched earlier is still
        // pending and its result comes back to the new instance, so launching again would open a
        // second scanner.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), SCAN_REQUEST);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_scanner_app, Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SCAN_REQUEST)
            return;
        // Backing out of the scanner, or a result without SCAN_RESULT text, counts as cancelled.
        // Checking the extra for null here covers the later getStringExtra calls.
        if (resultCode != RESULT_OK || data == null || data.getStringExtra("SCAN_RESULT") == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, frameRoot);
        } else if (getIntent().hasExtra("book_ride_request")) {
            // The cast expects the extra to hold a BookRideRequest, as
            // CurrentRideFragment.boardRideTapped sends.
            startRide((BookRideRequest) getIntent().getSerializableExtra("book_ride_request"), data.getStringExtra("SCAN_RESULT"));
        } else {
            getShuttles(data.getStringExtra("SCAN_RESULT"));
        }
    }

    private void startRide(BookRideRequest bookRideRequest, String code) {
        StartRideRequest request = new StartRideRequest();
        request.setRide_id(bookRideRequest.getRideId());
        request.setFrom_stop_id(bookRideRequest.getFromStopId());
        request.setShuttle_id(bookRideRequest.getShuttleId());
        // "cur" is the ride status that CurrentRideFragment.updateCurrentRide treats as on board.
        request.setStatus("cur");
        request.setQr(code);
        ProgressHelper.showProgressBar(this, progressBar);
        DataManager.getInstance().startRide(this, request, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                ProgressHelper.hideProgressBar();
                // RESULT_OK makes the caller, CurrentRideFragment under request code 103, fetch
                // the ride again.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Object error) {
                ProgressHelper.hideProgressBar();
                Utils.showError(BarCodeScanActivity.this, frameRoot, error);
            }
        });
    }

    private void getShuttles(String code) {
        ProgressHelper.showProgressBar(this, progressBar);
        DataManager.getInstance().getShuttlesFromBar(this, code, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                ProgressHelper.hideProgressBar();
                startActivity(new Intent(BarCodeScanActivity.this, SelectDestinationActivity.class)
                        .putExtra("stops", (DestinationData) data));
                // Finishing here means back from destination selection does not return to this
                // empty scan screen.
                finish();
            }

            @Override
            public void onError(Object error) {
                ProgressHelper.hideProgressBar();
                Utils.showError(BarCodeScanActivity.this, frameRoot, error);
            }
        });
    }
}
