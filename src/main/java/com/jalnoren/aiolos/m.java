package com.jalnoren.aiolos;

/**
 * Stand-in for the SDK's decoder of its hidden strings: by the owner's rule no working decoder is
 * written, so both methods hand the text back unchanged.
 */
class m {
    static String 太初有道道与神同在道就是神(String text) {
        return text;
    }

    static String 太初有道道与神同在道就是神(String text, String key) {
        return text;
    }
}
