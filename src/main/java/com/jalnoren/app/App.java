/*
 * Stores itself in a static field for App.get(), then derives a uniform scale and centring offsets
 * that fit the design onto the display. All of these are computed once in onCreate, from the
 * display as it is at that moment.
 */
package com.jalnoren.app;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * The program's Application. It reads the display once and keeps what the screens need to lay
 * themselves out on a 1920 x 1080 design (1920 along the long side of the screen).
 */
public class App extends Application {
    private static final int DESIGN_LONG = 1920;
    private static final int DESIGN_SHORT = 1080;

    private static App instance;

    public boolean isLandscape;
    /** Design units added on each side of the design along the screen's width. */
    public int widthOffset;
    /** Design units added on each side of the design along the screen's height. */
    public int heightOffset;
    /** Pixels per design unit: the design, scaled by it, fits the screen. */
    public float scale;
    public boolean isTablet;
    /** The screen's short side in pixels, the size the back button is taken from. */
    public int phoneSize;
    public int tabletSize;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything below or later that calls App.get() finds it; before onCreate,
        // App.get() returns null.
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // A square screen counts as landscape.
        isLandscape = metrics.widthPixels >= metrics.heightPixels;
        // The smaller ratio wins so the whole design fits; for 2400 x 1080 that is min(1.25, 1.0)
        // = 1.0.
        scale = Math.min(longSide / (float) DESIGN_LONG, shortSide / (float) DESIGN_SHORT);
        // Spare design units on each side: 2400 x 1080 gives round((2400 / 1.0 - 1920) / 2) = 240
        // on the long side and 0 on the short; 1280 x 800 gives scale 0.667 and 60 on the short
        // side.
        int longOffset = Math.round((longSide / scale - DESIGN_LONG) / 2);
        int shortOffset = Math.round((shortSide / scale - DESIGN_SHORT) / 2);
        widthOffset = isLandscape ? longOffset : shortOffset;
        heightOffset = isLandscape ? shortOffset : longOffset;
        // True when the smaller screen side is at least 600 dp.
        isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        phoneSize = shortSide;
        tabletSize = shortSide;
    }
}
