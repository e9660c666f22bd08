/*
 * Drives YouTubePlayAct2 through Robolectric's activity lifecycle against a local list server on
 * Screens.LIST_PORT. It checks what the screen shows, what the StandInPlayer is cued with, which
 * sounds and toasts come out, and what is logged. Each test gets its own server in setUp and
 * builds the activity in open() or inline. Tests needing a failing server stop it and start
 * another, so tearDown stops whichever server is current.
 */
package com.jalnoren.plugin.youtube.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.StandInPlayer;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.jalnoren.app.App;
import com.jalnoren.plugin.youtube.R;
import com.jalnoren.stubs.VideoListServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

/**
 * The qualifiers give a landscape 800 x 450 dp screen, which the size checks below rely on through
 * App.get().scale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land")
public class YouTubePlayAct2Test {
    private VideoListServer server;
    private ActivityController<YouTubePlayAct2> controller;
    private YouTubePlayAct2 activity;
    private ShadowSoundPool sounds;

    @Before
    public void setUp() throws IOException {
        server = new VideoListServer(Screens.LIST_PORT, Screens.VIDEOS);
        // Sounds are readied before the activity exists, so every later play is recorded and none
        // is lost to a pending load.
        sounds = Screens.sounds();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() throws InterruptedException {
        // setup runs create, start and resume, then makes the activity visible.
        controller = Robolectric.buildActivity(YouTubePlayAct2.class).setup();
        activity = controller.get();
        Screens.waitForList(activity);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String title() {
        return ((TextView) view(R.id.tv_title)).getText().toString();
    }

    private int buttonImage() {
        // Compares by the resource id the drawable was created from, so checks can use R.drawable
        // ids directly.
        return shadowOf(((ImageView) view(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithTheListShownAndCuedAtTheCurrentVideo() throws Exception {
        open();
        StandInPlayer player = Screens.player(activity);
        // The player is cued with every listed id, in list order.
        assertEquals(Arrays.asList("vid-001", "vid-002", "vid-003", "vid-004"), player.getVideoIds());
        assertEquals(0, player.getIndex());
        assertEquals(4, ((RecyclerView) view(R.id.rv)).getAdapter().getItemCount());
        assertEquals("Five Little Ducks", title());
        assertEquals(View.GONE, view(R.id.iv_loading).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.player).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_video_recommend).getVisibility());
        // scaleAnimation is a private field of the private recommendHandler, so both levels are
        // read by reflection.
        Object pulse = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "recommendHandler"), "scaleAnimation");
        assertTrue(((Animation) pulse).hasStarted());
        assertEquals(R.drawable.iv_ytb_play, buttonImage());
        // The player box: 16:9, 736 design units high, on the 1920 x 1080 design.
        float scale = App.get().scale;
        // 1.7777777 is 16/9. For example, 736 × 16/9 ≈ 1308.4 design units wide, times the screen
        // scale, within one pixel.
        assertEquals(736 * 1.7777777f * scale, view(R.id.rl_play).getLayoutParams().width, 1);
        assertEquals(736 * scale, view(R.id.rl_play).getLayoutParams().height, 1);
        // The page name carries the language.
        String language = Locale.getDefault().getDisplayLanguage(Locale.SIMPLIFIED_CHINESE);
        assertTrue(logged("UMGameAgent", "onPageStart MV（" + language + "语言）播放时长"));
    }

    @Test
    public void pickingAVideoCuesItFromItsStart() throws Exception {
        open();
        // Seeking to 5000 first means the 0 asserted below proves the position was reset.
        Screens.player(activity).seekToMillis(5000);
        Screens.item(activity, 2).findViewById(R.id.iv_icon).performClick();
        StandInPlayer player = Screens.player(activity);
        assertEquals(2, player.getIndex());
        assertEquals(0, player.getCurrentTimeMillis());
        assertEquals("Wheels on the Bus", title());
        assertTrue(sounds.wasResourcePlayed(R.raw.click));
        // item() lays the list out again, so the selected state reflects the click.
        assertTrue(Screens.item(activity, 2).isSelected());
        assertFalse(Screens.item(activity, 0).isSelected());
    }

    @Test
    public void tapsThatDoNotSwitch() throws Exception {
        open();
        StandInPlayer player = Screens.player(activity);
        player.seekToMillis(5000);
        // The current video: ignored.
        Screens.item(activity, 0).findViewById(R.id.iv_icon).performClick();
        // Position still 5000 and no click sound: nothing was re-cued.
        assertEquals(5000, player.getCurrentTimeMillis());
        assertFalse(sounds.wasResourcePlayed(R.raw.click));
        // No network: the tip and its sound only.
        Screens.setNetwork(-1);
        Screens.item(activity, 1).findViewById(R.id.iv_icon).performClick();
        // Index stays 0 because the switch was refused.
        assertEquals(0, player.getIndex());
        assertEquals(activity.getString(R.string.no_wifi), ShadowToast.getTextOfLatestToast());
        assertTrue(sounds.wasResourcePlayed(R.raw.nowifi));
        // In Korean and Japanese the tip has no sound.
        sounds.clearPlayed();
        Locale before = Locale.getDefault();
        try {
            for (Locale locale : new Locale[] {Locale.KOREAN, Locale.JAPANESE}) {
                Locale.setDefault(locale);
                ShadowToast.reset();
                Screens.item(activity, 1).findViewById(R.id.iv_icon).performClick();
                assertEquals(activity.getString(R.string.no_wifi), ShadowToast.getTextOfLatestToast());
            }
        } finally {
            // Restored in finally so a failure here does not leave the default locale changed for
            // later code in the same JVM.
            Locale.setDefault(before);
        }
        assertFalse(sounds.wasResourcePlayed(R.raw.nowifi));
        // The refused taps played no click either.
        assertFalse(sounds.wasResourcePlayed(R.raw.click));
    }

    @Test
    public void playPauseAndFullscreenButtons() throws Exception {
        open();
        StandInPlayer player = Screens.player(activity);
        view(R.id.iv_play).performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.iv_ytb_pause, buttonImage());
        assertEquals(View.GONE, view(R.id.rl_video_recommend).getVisibility());
        assertEquals(View.GONE, view(R.id.rv).getVisibility());

        view(R.id.iv_full_screen).performClick();
        float scale = App.get().scale;
        // Fullscreen fills the whole 1920 x 1080 design, times the scale.
        assertEquals(1920 * scale, view(R.id.rl_play).getLayoutParams().width, 1);
        assertEquals(1080 * scale, view(R.id.rl_play).getLayoutParams().height, 1);
        assertEquals(View.GONE, view(R.id.iv_back).getVisibility());

        // Pausing leaves fullscreen and shows the panel and the list again.
        view(R.id.iv_play).performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.iv_ytb_play, buttonImage());
        // Back to the 736-unit player height.
        assertEquals(736 * scale, view(R.id.rl_play).getLayoutParams().height, 1);
        assertEquals(View.VISIBLE, view(R.id.iv_back).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_video_recommend).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rv).getVisibility());
    }

    @Test
    public void previousAndNextAreClampedAndTheEndLoops() throws Exception {
        open();
        StandInPlayer player = Screens.player(activity);
        // At index 0, previous stays on the first video. From 0, four nexts reach 1, 2 and 3, and
        // the fourth is held at 3.
        player.pressPrevious();
        assertEquals("Five Little Ducks", title());
        for (int i = 0; i < 4; i++) {
            player.pressNext();
        }
        assertEquals("Twinkle Twinkle Little Star", title());
        assertEquals(3, player.getIndex());
        // The last video's end: back to the first.
        player.endVideo();
        assertEquals("Five Little Ducks", title());
        assertEquals(0, player.getIndex());
        // A video that ends with more cued after it: the player goes on by itself.
        player.endVideo();
        assertEquals("Five Little Ducks", title());
        assertEquals(0, player.getIndex());
    }

    @Test
    public void twoSwitchesWithinTwoSecondsCueTheList() throws Exception {
        open();
        // Ten idle seconds put any earlier switch well outside the two-second window, so the first
        // press below counts as a single switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        StandInPlayer player = Screens.player(activity);
        player.play();
        player.pressNext();
        // A single switch only marks the video: the panel stays hidden while playing.
        assertEquals(View.GONE, view(R.id.rl_video_recommend).getVisibility());
        assertEquals("Baby Shark's Day", title());
        // 1.5 s is inside the two-second window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        player.pressNext();
        // The second within two seconds cues the list at the new video and shows the panel.
        assertEquals(View.VISIBLE, view(R.id.rl_video_recommend).getVisibility());
        // 0 to 1 to 2. The list is now only cued, so playback has stopped.
        assertEquals(2, player.getIndex());
        assertFalse(player.isPlaying());
        assertEquals("Wheels on the Bus", title());
    }

    @Test
    public void backButtonClosesTheScreen() throws Exception {
        open();
        view(R.id.iv_back).performClick();
        assertTrue(sounds.wasResourcePlayed(R.raw.click));
        // The back tap logs this event id under that tag.
        assertTrue(logged("UMGameAgent", "onEvent 6c9c184cfc0f47979441a25a81a27913"));
        assertTrue(activity.isFinishing());
        // Once the screen is gone, the recommendation panel's pulse is not posted again.
        controller.pause().stop().destroy();
        Handler pulse = ReflectionHelpers.getField(activity, "recommendHandler");
        // The field's object is both the Handler and the Runnable it posts, so false means no
        // pulse is left queued.
        assertFalse(pulse.hasCallbacks((Runnable) pulse));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndATapLoadsAgain() throws Exception {
        // The default server is replaced by one whose items is a string instead of a list, so the
        // load fails.
        server.stop();
        File notAList = File.createTempFile("videos", ".json");
        notAList.deleteOnExit();
        Files.write(notAList.toPath(), "{\"items\": \"none\"}".getBytes());
        server = new VideoListServer(Screens.LIST_PORT, notAList);
        controller = Robolectric.buildActivity(YouTubePlayAct2.class).setup();
        activity = controller.get();
        // The load fails on another thread, so the error is awaited rather than checked at once.
        Screens.waitFor(() -> view(R.id.rl_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.player).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_loading).getVisibility());
        // A failed load gives the same tip and sound as having no network.
        assertEquals(activity.getString(R.string.no_wifi), ShadowToast.getTextOfLatestToast());
        assertTrue(sounds.wasResourcePlayed(R.raw.nowifi));

        server.stop();
        // The good list is served again before the tap, so the retry succeeds.
        server = new VideoListServer(Screens.LIST_PORT, Screens.VIDEOS);
        view(R.id.rl_error).performClick();
        Screens.waitForList(activity);
        assertEquals(View.GONE, view(R.id.rl_error).getVisibility());
        assertEquals("Five Little Ducks", title());
    }

    @Test
    public void noNetworkOrNoServerShowsTheError() throws Exception {
        Screens.setNetwork(-1);
        controller = Robolectric.buildActivity(YouTubePlayAct2.class).setup();
        activity = controller.get();
        // With no network the error shows straight after setup, with no waiting.
        assertEquals(View.VISIBLE, view(R.id.rl_error).getVisibility());

        // A mobile network is enough to try again, but the stopped server makes that try fail: the
        // error hides at the tap and returns once the load gives up.
        Screens.setNetwork(ConnectivityManager.TYPE_MOBILE);
        server.stop();
        view(R.id.rl_error).performClick();
        assertEquals(View.GONE, view(R.id.rl_error).getVisibility());
        Screens.waitFor(() -> view(R.id.rl_error).getVisibility() == View.VISIBLE);
        // A running server is left for tearDown to stop.
        server = new VideoListServer(Screens.LIST_PORT, Screens.VIDEOS);
    }

    @Test
    public void recommendationOpensTheCartoonAppOrItsStorePage() throws Exception {
        open();
        String cartoon = "com.sinyee.jalnoren.cartoon";
        view(R.id.rl_video_recommend).performClick();
        // With the app not installed, the tap opens a market URI carrying the package id and this
        // referrer.
        Intent store = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("market", store.getData().getScheme());
        assertEquals(cartoon, store.getData().getQueryParameter("id"));
        assertEquals("900_产品内MV推荐", store.getData().getQueryParameter("referrer"));

        ShadowPackageManager packages = shadowOf(App.get().getPackageManager());
        ComponentName main = new ComponentName(cartoon, cartoon + ".MainActivity");
        // Registering a main activity with a MAIN/LAUNCHER filter makes the app resolvable, so the
        // next tap starts that component instead of the store.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        view(R.id.rl_video_recommend).performClick();
        assertEquals(main, shadowOf(App.get()).getNextStartedActivity().getComponent());
    }

    @Test
    public void leavingAndReturningCuesTheSamePositionAgain() throws Exception {
        open();
        StandInPlayer before = Screens.player(activity);
        before.seekToMillis(42000);
        // The instance state is saved after stop, as when the user leaves the screen. The page end
        // is logged then.
        controller.pause().stop().saveInstanceState(new Bundle());
        assertTrue(logged("UMGameAgent", "onPageEnd MV（"));
        controller.restart().start().resume();
        // The player is made again asynchronously, so this waits until a new one exists and has
        // been cued.
        Screens.waitFor(() -> Screens.player(activity) != null && !Screens.player(activity).getVideoIds().isEmpty());
        StandInPlayer after = Screens.player(activity);
        // A new player instance, yet cued at the saved 42000 ms and index 0.
        assertNotSame(before, after);
        assertEquals(42000, after.getCurrentTimeMillis());
        assertEquals(0, after.getIndex());
    }

    @Test
    public void aFailedPlayerInitIsRetriedAtMostThreeTimes() throws Exception {
        open();
        // open() may already have logged under this tag, so only the growth is counted: five
        // failures add three lines.
        int before = ShadowLog.getLogsForTag("YouTubePlayerView").size();
        for (int i = 0; i < 5; i++) {
            activity.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        }
        assertEquals(before + 3, ShadowLog.getLogsForTag("YouTubePlayerView").size());
    }

    @Test
    public void theSystemUiIsHiddenAgainEveryFiveSecondsInFront() throws Exception {
        open();
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds after being cleared, the hide-navigation flag is set again.
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        controller.pause();
        decor.setSystemUiVisibility(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After pause, six seconds pass with the flags left at 0, so the repeat runs only while
        // the screen is resumed.
        assertEquals(0, decor.getSystemUiVisibility());
    }

    /**
     * A prefix match. True on the first matching message, false when the tag has no such entry or
     * was never logged.
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }
}
