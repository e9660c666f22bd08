/*
 * Builds a market details URI that carries the package as id and the source as referrer, both
 * encoded by appendQueryParameter, and opens it from the application context.
 */
package com.jalnoren.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

public class AppJumper {
    /** Opens the store page of the package, with the source passed on as its referrer. */
    public static void jumpToApp(String packageName, String source) {
        Uri uri = Uri.parse("market://details").buildUpon()
                .appendQueryParameter("id", packageName)
                .appendQueryParameter("referrer", source)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed when starting an activity from a context that is not an activity, such as the
        // Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.get().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.log(e);
        }
    }
}
