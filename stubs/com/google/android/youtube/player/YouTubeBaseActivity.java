/*
 * Stand-in for the YouTube Android Player API, which no package registry serves. It plays
 * nothing: see YouTubePlayerView and StandInPlayer.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/** Stand-in: the activity that hosts a YouTubePlayerView; a plain Activity here. */
public class YouTubeBaseActivity extends Activity {
}
