/*
 * Stand-in for the YouTube Android Player API, which no package registry serves. It plays nothing:
 * it keeps the cued ids, index and time, and calls the listeners the screens set. The methods under
 * "controls" are what a person does in the real player (its buttons, a video running to its end or
 * failing); the README start and the tests call them.
 */
package com.google.android.youtube.player;

import java.util.ArrayList;
import java.util.List;

public class StandInPlayer implements YouTubePlayer {
    private final List<String> videoIds = new ArrayList<>();
    private int index;
    private int timeMillis;
    private boolean playing;
    private OnFullscreenListener fullscreenListener;
    private PlaylistEventListener playlistListener;
    private PlaybackEventListener playbackListener;
    private PlayerStateChangeListener stateListener;

    @Override
    public void release() {
        // Only clears the playing flag, so calls after release keep working, unlike the YouTube
        // player, which is unusable once released.
        playing = false;
    }

    @Override
    public void cueVideos(List<String> ids, int startIndex, int startMillis) {
        // Only stores the list, index and time; unlike the YouTube player, it fires no onLoading
        // or onLoaded on the state listener.
        videoIds.clear();
        videoIds.addAll(ids);
        index = startIndex;
        timeMillis = startMillis;
        playing = false;
    }

    @Override
    public void play() {
        playing = true;
        if (playbackListener != null) playbackListener.onPlaying();
    }

    @Override
    public void pause() {
        playing = false;
        if (playbackListener != null) playbackListener.onPaused();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean hasNext() {
        return index < videoIds.size() - 1;
    }

    @Override
    public int getCurrentTimeMillis() {
        return timeMillis;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
    }

    @Override
    public void addFullscreenControlFlag(int flag) {
    }

    @Override
    public void setShowFullscreenButton(boolean show) {
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    @Override
    public void setPlaylistEventListener(PlaylistEventListener listener) {
        playlistListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    /** The cued ids, in order. */
    public List<String> getVideoIds() {
        return videoIds;
    }

    /** The index of the cued video. */
    public int getIndex() {
        return index;
    }

    // controls

    public void seekToMillis(int millis) {
        timeMillis = millis;
    }

    public void pressPrevious() {
        if (index > 0) index--;
        timeMillis = 0;
        if (playlistListener != null) playlistListener.onPrevious();
    }

    public void pressNext() {
        if (hasNext()) index++;
        timeMillis = 0;
        if (playlistListener != null) playlistListener.onNext();
    }

    public void endVideo() {
        playing = false;
        if (stateListener != null) stateListener.onVideoEnded();
    }

    public void fail(ErrorReason reason) {
        playing = false;
        if (stateListener != null) stateListener.onError(reason);
    }
}
