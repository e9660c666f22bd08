/*
 * Static helpers shared by both player-screen test classes. They pump Robolectric's main looper
 * while the list loads on another thread, and reach private fields of the activity and of
 * SoundPlayer by reflection. They also force a RecyclerView layout so row views exist, and switch
 * the shadowed ConnectivityManager's active network. Every call assumes the activity is set up and
 * has the view R.id.rv.
 */
package com.jalnoren.plugin.youtube.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.youtube.player.StandInPlayer;
import com.jalnoren.app.App;
import com.jalnoren.plugin.youtube.R;
import com.jalnoren.utils.SoundPlayer;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the player screen tests share: the stub list's data, waiting, the player, sounds. */
final class Screens {
    /**
     * A relative path, resolved against the working directory that mvn runs the tests from.
     */
    static final File VIDEOS = new File("stubs/videos.json");
    /** The port of the string video_list_url. */
    static final int LIST_PORT = 8765;

    private Screens() {
    }

    /** Runs the main looper until the condition holds, while the list loads in the background. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds from now. nanoTime is used because it is not affected by
        // wall-clock changes.
        long end = System.nanoTime() + 10_000_000_000L;
        // Idling once before the first check lets a condition that posted work needs become true
        // without any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives the loading thread time. Each pass idles again so its posted result
            // runs on the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitForList(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv);
        // The adapter is read afresh on every check, so it sees the count once the load has
        // delivered.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    static StandInPlayer player(Activity activity) {
        // Reads the activity's private youTubePlayer field. Callers that run before the player
        // exists check it for null.
        return ReflectionHelpers.getField(activity, "youTubePlayer");
    }

    /** The item view at that position of the list, laid out. */
    static View item(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv);
        // Pending posts run first. The 400 x 4000 exact layout is tall enough for rows far down
        // the list to get holders, so findViewHolderForAdapterPosition can return them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The sound pool with both sounds loaded and nothing played yet. */
    static ShadowSoundPool sounds() {
        // The pool is private inside the SoundPlayer singleton, so it is reached by reflection.
        SoundPool pool = ReflectionHelpers.getField(SoundPlayer.getInstance(), "soundPool");
        ShadowSoundPool sounds = shadowOf(pool);
        for (int sound : new int[] {R.raw.click, R.raw.nowifi}) {
            // Each sound is played once and its load then reported as successful. clearPlayed then
            // wipes these warm-up plays, so tests see only their own sounds.
            SoundPlayer.getInstance().play(sound);
            sounds.notifyResourceLoaded(sound, true);
        }
        sounds.clearPlayed();
        return sounds;
    }

    /** Sets the active network: a type such as ConnectivityManager.TYPE_WIFI, or -1 for none. */
    static void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any negative type clears the active network. Otherwise the active network is a
        // connected, available network of that type with subtype 0.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
