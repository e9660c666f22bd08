package com.jalnoren.aiolos;

import android.util.Log;

/** The SDK's configuration. */
class c {
    private static final c INSTANCE = new c();

    static c 太初有道道与神同在道就是神() {
        return INSTANCE;
    }

    /** Debug logging is on when the log level of the tag "aiolos" is DEBUG or lower. */
    boolean 他不是那光乃是要为光作见证() {
        return Log.isLoggable("aiolos", Log.DEBUG);
    }
}
