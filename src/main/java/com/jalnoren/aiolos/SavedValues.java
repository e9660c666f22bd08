/*
 * Stores strings in the private preferences file named by PREFS; put commits with apply, so get
 * sees the value at once while the disk write finishes in the background.
 */
package com.jalnoren.aiolos;

import android.content.Context;

/** The SDK's saved values. */
class SavedValues {
    private static final String PREFS = "aiolos";

    static String get(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    static void put(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
