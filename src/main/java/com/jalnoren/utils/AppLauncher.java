/*
 * Checks for installed apps and starts them through the PackageManager of the application context.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;

public class AppLauncher {
    public static boolean isInstalled(String packageName) {
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the installed app's launch intent; with clearTask its task starts afresh.
     */
    public static void launch(String packageName, boolean clearTask) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package is absent or has no launcher activity; the call then only logs.
        if (intent == null) {
            LogUtil.log("no launch intent for " + packageName);
            return;
        }
        // CLEAR_TASK takes effect only together with NEW_TASK, which starting from the Application
        // needs anyway; with clearTask false the second term adds 0.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (clearTask ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0));
        App.get().startActivity(intent);
    }
}
