/*
 * Reads and writes string and boolean values in the private preferences file
 * "syleria_preferences". getAppPreference builds a new wrapper on every call, which is cheap
 * because Android caches the SharedPreferences object per file name, so every wrapper sees the
 * same data. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.syleria.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper around the app's SharedPreferences file.
 */
public class AppPreference {

    private final SharedPreferences mPreferences;

    private AppPreference(Context context) {
        mPreferences = context.getSharedPreferences("syleria_preferences", Context.MODE_PRIVATE);
    }

    public static AppPreference getAppPreference(Context context) {
        return new AppPreference(context);
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    /**
     * The order is value first and key second, the reverse of setString.
     */
    public void setBoolean(boolean value, String key) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
