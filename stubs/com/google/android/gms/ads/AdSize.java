/*
 * Stand-in for Google Mobile Ads, an ad service that no package registry serves.
 */
package com.google.android.gms.ads;

/** Stand-in: a banner's size in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
