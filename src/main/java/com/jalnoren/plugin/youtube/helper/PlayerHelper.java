/*
 * Each load reports onLoadStart, then checks the network and, when it is up, queues a GET whose
 * answer is parsed on an OkHttp thread. The outcome is posted to the main thread. A successful
 * list replaces videos before onVideosLoaded is called, and every failure ends in onLoadError and
 * leaves the previous list in place.
 */
package com.jalnoren.plugin.youtube.helper;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.plugin.youtube.YouTubeResources;
import com.jalnoren.plugin.youtube.callback.VideoListCallback;
import com.jalnoren.plugin.youtube.dl.YouTuBeBean;
import com.jalnoren.utils.LanguageUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetworkUtil;

import org.json.JSONException;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the video list from the address in the string video_list_url and reports to the screen
 * on the main thread.
 */
public class PlayerHelper {
    /**
     * Shared by every helper, so they all use one connection pool and one set of threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final VideoListCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written only inside a Runnable on the main looper, so read it from the main thread.
     */
    private List<YouTuBeBean.VideoItem> videos;

    public PlayerHelper(VideoListCallback callback) {
        this.callback = callback;
    }

    /** The list of the last successful load; null before it. */
    public List<YouTuBeBean.VideoItem> getVideos() {
        return videos;
    }

    public void retry() {
        load();
    }

    public void load() {
        callback.onLoadStart();
        if (!NetworkUtil.isNetworkAvailable()) {
            // Without a network the error is reported at once on the calling thread, and no
            // request is made.
            callback.onLoadError();
            return;
        }
        Request request = new Request.Builder()
                .url(LanguageUtil.getString(YouTubeResources.StringRes.video_list_url))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.log(e);
                postError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, releasing its connection.
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        // A non-2xx status joins the IOException path: a 404 is logged as "video
                        // list answered 404".
                        throw new IOException("video list answered " + answer.code());
                    }
                    // Reads the whole body on this background thread; parse errors land in the
                    // catch below.
                    final YouTuBeBean bean = YouTuBeBean.parse(answer.body().string());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            videos = bean.getItems();
                            callback.onVideosLoaded();
                        }
                    });
                } catch (IOException | JSONException e) {
                    LogUtil.log(e);
                    postError();
                }
            }
        });
    }

    private void postError() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoadError();
            }
        });
    }
}
