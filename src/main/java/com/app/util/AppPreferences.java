/*
 * Wraps the app's private "AppPreferences" SharedPreferences file for string values; a key never
 * written reads as "".
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences.
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when there is none. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() saves in the background, and reads see the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
