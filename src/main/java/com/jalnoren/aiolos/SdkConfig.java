/*
 * A process-wide singleton whose isDebug asks Log on every call and caches nothing, so a level set
 * at run time takes effect at once.
 */
package com.jalnoren.aiolos;

import android.util.Log;

/** The SDK's configuration. */
class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    static SdkConfig getInstance() {
        return INSTANCE;
    }

    /** Debug logging is on when the log level of the tag "aiolos" is DEBUG or lower. */
    boolean isDebug() {
        return Log.isLoggable("aiolos", Log.DEBUG);
    }
}
