/*
 * Asks the activity's class loader for the class without creating an instance; only
 * ClassNotFoundException counts as absent. PluginAdmobTest overrides getClassLoader to make a
 * plug-in look present.
 */
package com.jalnoren.bbmodule.utils.common;

import android.app.Activity;

public class BBApplication {
    /** Whether the app holds the plug-in class of that name. */
    public static boolean checkPluginIsExist(Activity activity, String className) {
        try {
            activity.getClassLoader().loadClass(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
