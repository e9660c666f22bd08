/*
 * A single stateless step; NO_WRAP keeps the result on one line, so for example "ab" becomes
 * "YWI=".
 */
package com.jalnoren.aiolos;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a request's payload as the A/B protocol carries it: Base64 of its UTF-8 bytes. */
class PayloadEncoder {
    static String encode(String payload) {
        return Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
