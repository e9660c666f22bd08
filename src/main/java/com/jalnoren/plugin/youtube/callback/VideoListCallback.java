/*
 * PlayerHelper.load calls onLoadStart on the calling thread, then exactly one of onVideosLoaded or
 * onLoadError.
 */
package com.jalnoren.plugin.youtube.callback;

/**
 * What PlayerHelper tells a player screen about loading the video list, on the main thread.
 */
public interface VideoListCallback {
    void onLoadStart();

    void onVideosLoaded();

    void onLoadError();

    void onNoNetwork();
}
