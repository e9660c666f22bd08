package com.jalnoren.aiolos;

import android.content.Context;

/** The SDK's saved values. */
class an {
    private static final String PREFS = "aiolos";

    static String 这道太初与神同在(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    static void 太初有道道与神同在道就是神(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
