/*
 * Static helpers over the default Locale and over the resources of the application from App.get().
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.util.Locale;

public class LanguageUtil {
    /** The device language's name, in Chinese like the page names it goes into. */
    public static String getLanguage() {
        return Locale.getDefault().getDisplayLanguage(Locale.SIMPLIFIED_CHINESE);
    }

    /** The device language's ISO code, such as "en", "ko" or "ja". */
    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static String getString(int resId) {
        // Resolved under the current configuration, so localised values follow the device
        // language.
        return App.get().getString(resId);
    }

    public static float dpToPx(int dp) {
        // No rounding: 10 dp at density 2.0 gives 20.0 px.
        return dp * App.get().getResources().getDisplayMetrics().density;
    }
}
