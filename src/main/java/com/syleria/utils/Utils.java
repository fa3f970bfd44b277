/*
 * Static helpers shared across screens: error display, text formatting and validation, the "+1"
 * phone field, the keyboard, permission and GPS prompts, support mail, saving and scaling images,
 * bus and map-marker animations, and fetching Directions text. The phone helpers work as a pair:
 * the watcher keeps the prefix in the text and the focus listener keeps the cursor after it.
 * getLocationUrl builds a Directions request, downloadUrl fetches text from a URL, and the JSON
 * such a request returns has the shape DataParser reads.
 */
package com.syleria.utils;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.syleria.R;
import com.syleria.http.ErrorManager;
import com.syleria.view.SnackBarFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class Utils {

    /** Country prefix the phone fields always start with. */
    private static final String PHONE_PREFIX = "+1";

    /**
     * A String is shown as it is in a snackbar; any other error object goes to ErrorManager.
     */
    public static void showError(Activity activity, View view, Object error) {
        if (error instanceof String) {
            SnackBarFactory.createSnackBar(activity, view, (String) error);
            return;
        }
        new ErrorManager(activity, view, error).handleErrorResponse();
    }

    /** Upper-cases the first letter of every word. */
    public static String capitalizeFirstLetter(String text) {
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            // A letter starts a word at index 0 or right after a space, so "new york" becomes "New
            // York"; other separators such as "-" do not start a word.
            if (i == 0 || builder.charAt(i - 1) == ' ')
                builder.setCharAt(i, Character.toUpperCase(builder.charAt(i)));
        }
        return builder.toString();
    }

    /** Upper-cases only the first letter of the text. */
    public static String toUpperCaseFirstLetter(String text) {
        // The isEmpty check keeps charAt(0) from throwing on an empty text.
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static String getFormattedCost(double cost) {
        // Locale.US keeps the dot as decimal separator whatever the device locale, and two
        // decimals are always written, so 12.5 gives "12.50".
        return String.format(Locale.US, "%.2f", cost);
    }

    public static boolean validateEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean validatePhone(String phone) {
        // Patterns.PHONE is loose: it accepts digits separated by spaces, dots or dashes, with an
        // optional plus code and a group in parentheses, so it checks the shape and not whether
        // the number exists.
        return Patterns.PHONE.matcher(phone).matches();
    }

    /** Starts the field with the country prefix and keeps it there. */
    public static void setTextWatcherOnPhone(EditText editText) {
        // The watcher is attached first, so the prefix rule already holds when the starting text
        // is set.
        setTextWatcheronEditPhone(editText);
        editText.setText(PHONE_PREFIX);
    }

    /** Keeps the country prefix on a field whose number is filled in later. */
    public static void setTextWatcheronEditPhone(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that lacks the prefix is rewritten: a leading "+" and/or "1" is stripped
                // and "+1" goes back in front, so "1555" becomes "+1555" and an emptied field
                // becomes "+1". The replace calls this watcher again, but the new text starts with
                // the prefix, so the recursion ends there.
                if (!s.toString().startsWith(PHONE_PREFIX))
                    s.replace(0, s.length(), PHONE_PREFIX + s.toString().replaceFirst("^\\+?1?", ""));
            }
        });
    }

    /** On focus the cursor goes to the end, never in front of the prefix. */
    public static void setFocusablePhone(final EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * Delegates unchanged to setFocusablePhone.
     */
    public static void setFocusableEditPhone(EditText editText) {
        setFocusablePhone(editText);
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token belongs to the whole window, so the keyboard closes whichever
        // view has focus.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Camera and storage permissions, for the QR scanner and the profile photo. */
    public static String[] getPermissionsList() {
        // Fits PermissionHelper.checkPermission, which gives true only when all three are granted.
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /** Tells the user that GPS is off and offers the location settings. */
    public static void showSettingsAlert(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.gps_settings_title)
                .setMessage(R.string.gps_settings_message)
                .setPositiveButton(R.string.gps_settings_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings; Cancel only closes the alert.
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Mail to the support team, as the dashboard sends it. */
    public static void sendMail(Activity activity) {
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to mail apps.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@support.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Support");
        try {
            activity.startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            // When no app accepts the intent, a toast says so instead of the app crashing.
            Toast.makeText(activity, R.string.msg_no_email_clients, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and each is matched by its fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) return true;
        }
        return false;
    }

    /** Saves the bitmap as a JPEG in the cache and gives its file URI. */
    public static Uri getImageUri(Context context, Bitmap bitmap) throws IOException {
        // The timestamp in the name gives each capture its own file in the app cache.
        File file = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 is the highest JPEG quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** The file path behind a file or media-store URI. */
    public static String getImagePath(Context context, Uri uri) {
        // File URIs carry their path directly; other URIs are looked up in the first row of the
        // media store's DATA column.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        cursor.close();
        return path;
    }

    /** Scales the image to at most 1024 px a side, saves it as a JPEG and gives the new path. */
    public static String resizeAndCompressImageBeforeSend(Context context, String filePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = 1;
        // The sample size doubles until the longer side fits within 1024. For 4000x3000, sizes 1
        // and 2 leave 4000 and 2000, too large, and 4 gives 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Quality 80 gives a smaller upload file at some cost in detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        return file.getAbsolutePath();
    }

    /** Drives the bus up and to the right, over and over. */
    public static void animateBusDiagonally(ImageView imageView) {
        // Relative to its own size, the bus moves from one width left and one height down to one
        // width right and one height up.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(3000);
        // Each 3-second run restarts from the lower left, with no end.
        animation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(animation);
    }

    /** Moves the marker smoothly to the location, turned to the bearing. */
    public static void animateMarker(Location destination, final Marker marker, float bearing) {
        final LatLng start = marker.getPosition();
        final LatLng end = new LatLng(destination.getLatitude(), destination.getLongitude());
        // The rotation changes at once; only the position is animated.
        marker.setRotation(bearing);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The default interpolator eases in and out, and the fraction mixes start and end
                // linearly: (10, 20) to (10.002, 20.004) at 0.5 gives (10.001, 20.002).
                float f = animation.getAnimatedFraction();
                marker.setPosition(new LatLng(start.latitude + (end.latitude - start.latitude) * f,
                        start.longitude + (end.longitude - start.longitude) * f));
            }
        });
        // ValueAnimator needs a Looper thread and Maps markers must be changed on the main thread,
        // so this has to be called from the UI thread.
        animator.start();
    }

    /** The Directions request from origin to destination; the address is the "directions.url" setting. */
    public static String getLocationUrl(LatLng origin, LatLng destination) {
        // The system property directions.url replaces the default endpoint. Coordinates are
        // written as Java doubles, so origin 40.7,-74.0 and destination 40.8,-73.9 append
        // json?origin=40.7,-74.0&destination=40.8,-73.9&mode=driving.
        return System.getProperty("directions.url", "https://maps.googleapis.com/maps/api/directions/")
                + "json?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + destination.latitude + "," + destination.longitude + "&mode=driving";
    }

    /** Downloads the text the URL answers. */
    public static String downloadUrl(String url) throws IOException {
        // This is blocking network I/O: Android throws NetworkOnMainThreadException if it runs on
        // the main thread.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            // readLine drops line breaks, so the lines are joined without them, which does not
            // affect JSON parsing.
            String line;
            while ((line = reader.readLine()) != null) builder.append(line);
            reader.close();
        } finally {
            // The connection is released in finally even when reading throws, and the IOException
            // still reaches the caller.
            connection.disconnect();
        }
        return builder.toString();
    }
}
