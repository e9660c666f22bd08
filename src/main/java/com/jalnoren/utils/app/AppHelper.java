/*
 * init keeps the getApplicationContext() of its argument, so passing an activity does not hold on
 * to that activity.
 */
package com.jalnoren.utils.app;

import android.content.Context;

/** Keeps the application context for code that has none at hand. */
public class AppHelper {
    private static Context context;

    public static void init(Context context) {
        AppHelper.context = context.getApplicationContext();
    }
}
