/*
 * Builds the list of videos from one JSON answer in a single pass; any malformed item aborts the
 * whole parse, so there is never a partial list.
 */
package com.jalnoren.plugin.youtube.dl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The video list as the list server sends it: {"items": [{"videoId", "title", "thumbnail"}, ...]}.
 */
public class YouTuBeBean {
    private final List<VideoItem> items = new ArrayList<>();

    /** Throws JSONException when the answer holds no list of videos. */
    public static YouTuBeBean parse(String json) throws JSONException {
        YouTuBeBean bean = new YouTuBeBean();
        // Fails when the text is not a JSON object or has no items array.
        JSONArray array = new JSONObject(json).getJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // videoId and title are required, while thumbnail falls back to "", so
            // {"videoId":"a1","title":"T"} gives one item with an empty thumbnail.
            bean.items.add(new VideoItem(item.getString("videoId"), item.getString("title"), item.optString("thumbnail")));
        }
        return bean;
    }

    public List<VideoItem> getItems() {
        // Returns the bean's own list, not a copy; PlayerHelper keeps it as its videos.
        return items;
    }

    public static class VideoItem {
        private final String videoId;
        private final String title;
        private final String thumbnail;

        public VideoItem(String videoId, String title, String thumbnail) {
            this.videoId = videoId;
            this.title = title;
            this.thumbnail = thumbnail;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
