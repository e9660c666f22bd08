/*
 * Launches one of the two YouTube player activities in Robolectric, either as the launcher would
 * or as a caller passing a BACK_PATH extra would, then dumps the resulting view tree. show()
 * starts the list server and prints App's screen state. It then runs the lifecycle to resume,
 * pumps the main looper until the list fills or about five seconds pass, lets the overlay time run
 * out, and prints every view under the content frame.
 */
package com.jalnoren.examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.youtube.R;
import com.jalnoren.plugin.youtube.act.YouTubePlayAct;
import com.jalnoren.plugin.youtube.act.YouTubePlayAct2;
import com.jalnoren.stubs.VideoListServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/**
 * The README's start, not a test: Robolectric (the host here) creates the manifest's App and
 * starts a player screen as Android would, with the stub video-list server running on this
 * machine, then prints what the screen shows. It asserts nothing.
 * Run: mvn -q test -Dtest=AppStart#launcher (or #backPathScreen for YouTubePlayAct).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land")
public class AppStart {

    @Test
    public void launcher() throws Exception {
        // No intent extras, as a launcher start gives.
        show(Robolectric.buildActivity(YouTubePlayAct2.class));
    }

    @Test
    public void backPathScreen() throws Exception {
        // BACK_PATH names the back button image that YouTubePlayAct reads.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("BACK_PATH", "back.png");
        show(Robolectric.buildActivity(YouTubePlayAct.class, intent));
    }

    private static void show(ActivityController<?> controller) throws Exception {
        VideoListServer server = new VideoListServer(8765, new File("stubs/videos.json"));
        try {
            // App is already created by Robolectric, so these values reflect the landscape 800 x
            // 450 dp qualifiers on the class.
            System.out.println("App: " + App.get().getClass().getName() + ", landscape " + App.get().isLandscape
                    + ", offsets " + App.get().widthOffset + " x " + App.get().heightOffset);
            controller.setup();
            RecyclerView list = controller.get().findViewById(R.id.rv);
            // Polls at most 200 times at 25 ms, about five seconds. Idling runs whatever the
            // background load posted to the main thread. If the list never fills, the tree is
            // printed anyway.
            for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The overlay that covers the screen for a second after the player comes up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            print(controller.get().findViewById(android.R.id.content), "");
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // Only ids whose top byte is 0x7f, the app's own resources, are named. For example,
        // android.R.id.content has top byte 0x01, and a view with no id has -1, so both print
        // their class name instead.
        String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // isShown is true only when the view and every ancestor are visible, so a child of a GONE
        // parent prints hidden.
        System.out.println(indent + name + (view.isShown() ? " shown" : " hidden") + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
