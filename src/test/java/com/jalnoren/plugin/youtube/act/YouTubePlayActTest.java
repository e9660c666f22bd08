/*
 * Checks YouTubePlayAct, the screen started with a BACK_PATH extra. It covers the back button's
 * size and image, the border marking the chosen video, the Wi-Fi rule for picking one, hiding the
 * list while playing, and stopping the pulse on leave. setUp starts the list server, readies
 * sounds, builds the activity through resume and waits for list rows, so every test begins on a
 * loaded screen at index 0.
 */
package com.jalnoren.plugin.youtube.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.youtube.player.StandInPlayer;
import com.jalnoren.app.App;
import com.jalnoren.plugin.youtube.R;
import com.jalnoren.stubs.VideoListServer;
import com.makeramen.roundedimageview.RoundedImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land")
public class YouTubePlayActTest {
    private VideoListServer server;
    private ActivityController<YouTubePlayAct> controller;
    private YouTubePlayAct activity;
    private ShadowSoundPool sounds;

    @Before
    public void setUp() throws IOException, InterruptedException {
        server = new VideoListServer(Screens.LIST_PORT, Screens.VIDEOS);
        sounds = Screens.sounds();
        // The test below expects the back button's image to be loaded from this file name.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("BACK_PATH", "back.png");
        controller = Robolectric.buildActivity(YouTubePlayAct.class, intent).setup();
        activity = controller.get();
        Screens.waitForList(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private float border(int position) {
        // The RoundedImageView's border width is what marks a row as selected: it is zero on the
        // others.
        return ((RoundedImageView) Screens.item(activity, position).findViewById(R.id.riv)).getBorderWidth();
    }

    @Test
    public void opensWithTheBackButtonFromAssetsAndTheSelectedVideoBordered() {
        ImageView back = activity.findViewById(R.id.iv_back);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) back.getLayoutParams();
        // Integer division throughout. For example, a phoneSize of 1080 gives a side of 135 and a
        // left margin of 3.
        int side = App.get().phoneSize / 8;
        assertEquals(side, params.width);
        assertEquals(side, params.height);
        assertEquals(side / 40, params.leftMargin);
        assertTrue(back.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, back.getVisibility());

        // The selected first row has a 5 dp border, converted to pixels by the screen density.
        assertEquals(5 * activity.getResources().getDisplayMetrics().density, border(0), 0.01);
        assertEquals(0, border(1), 0.01);
        assertEquals(0, Screens.player(activity).getIndex());
    }

    @Test
    public void pickingAVideoNeedsWifi() {
        StandInPlayer player = Screens.player(activity);
        // Until a Wi-Fi network is set, a tap gives only the tip and its sound.
        Screens.item(activity, 1).findViewById(R.id.riv).performClick();
        assertEquals(0, player.getIndex());
        assertEquals(activity.getString(R.string.no_wifi), ShadowToast.getTextOfLatestToast());
        assertTrue(sounds.wasResourcePlayed(R.raw.nowifi));

        // With Wi-Fi, the same tap switches to index 1, plays the click and moves the border from
        // row 0 to row 1.
        Screens.setNetwork(ConnectivityManager.TYPE_WIFI);
        Screens.item(activity, 1).findViewById(R.id.riv).performClick();
        assertEquals(1, player.getIndex());
        assertTrue(sounds.wasResourcePlayed(R.raw.click));
        assertEquals(0, border(0), 0.01);
        assertTrue(border(1) > 0);
    }

    @Test
    public void playingHidesTheListAndTheEndOfTheLastVideoLoops() {
        StandInPlayer player = Screens.player(activity);
        // Playing hides the list and the panel, and pausing brings both back.
        player.play();
        assertEquals(View.GONE, activity.findViewById(R.id.rv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_video_recommend).getVisibility());
        player.pause();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_video_recommend).getVisibility());

        // Four nexts from 0 stop at 3, the last index. Its end then loops back to 0.
        for (int i = 0; i < 4; i++) {
            player.pressNext();
        }
        assertEquals(3, player.getIndex());
        player.endVideo();
        assertEquals(0, player.getIndex());
    }

    @Test
    public void leavingWhilePausedStopsThePulse() {
        // Playing and then pausing means the screen is left while paused.
        Screens.player(activity).play();
        Screens.player(activity).pause();
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Here the self-posting handler field is pulseHandler, and the check is the same: nothing
        // is left queued after destroy.
        Handler pulse = ReflectionHelpers.getField(activity, "pulseHandler");
        assertFalse(pulse.hasCallbacks((Runnable) pulse));
    }
}
