/*
 * Sends everything to logcat under one tag: strings at debug level, throwables at error level with
 * their stack trace; d and e only forward to log.
 */
package com.jalnoren.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "jalnoren";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, throwable.toString(), throwable);
    }

    public static void d(String message) {
        log(message);
    }

    public static void e(Throwable throwable) {
        log(throwable);
    }
}
