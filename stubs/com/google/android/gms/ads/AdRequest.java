/*
 * Stand-in for Google Mobile Ads, an ad service that no package registry serves. A request carries
 * nothing here.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Unlike the Google Mobile Ads builder, this one has no setters such as addKeyword, so
         * every request it builds is the same.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
