/*
 * Both decode overloads are stateless and return their text argument as it came in; the key
 * argument of the second is never read.
 */
package com.jalnoren.aiolos;

/**
 * Stand-in for the SDK's decoder of its hidden strings: by the owner's rule no working decoder is
 * written, so both methods hand the text back unchanged.
 */
class HiddenStrings {
    static String decode(String text) {
        return text;
    }

    static String decode(String text, String key) {
        return text;
    }
}
