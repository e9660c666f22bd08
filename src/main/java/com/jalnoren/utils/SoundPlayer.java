/*
 * A lazily created, synchronized singleton that maps each raw resource id to the SoundPool id it
 * was loaded under. Every play uses full volume, normal rate and no loop.
 */
package com.jalnoren.utils;

import android.media.SoundPool;
import android.util.SparseIntArray;

import com.jalnoren.app.App;

/**
 * Plays short raw sounds. A sound is loaded on its first play and played as soon as it is loaded;
 * later plays start at once.
 */
public class SoundPlayer {
    private static SoundPlayer instance;

    private final SoundPool soundPool;
    /** Raw resource id to the pool's sound id. */
    private final SparseIntArray soundIds = new SparseIntArray();

    private SoundPlayer() {
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int soundId, int status) {
                // Status 0 means the load succeeded; each completed load is played once, which
                // serves the first play call.
                if (status == 0) {
                    pool.play(soundId, 1, 1, 1, 0, 1);
                }
            }
        });
    }

    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public void play(int rawRes) {
        int soundId = soundIds.get(rawRes);
        // 0, the default for a missing key, means no load has been started for this resource.
        if (soundId == 0) {
            // The id is stored at once, so a second play before loading ends does not load the
            // sound again.
            soundIds.put(rawRes, soundPool.load(App.get(), rawRes, 1));
        } else {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }
}
