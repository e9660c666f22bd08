/*
 * Copies ids from this package's generated R into nested holders grouped by resource kind, so the
 * player code reaches every id through one class. Each field simply equals its R value.
 */
package com.jalnoren.plugin.youtube;

/**
 * The resource ids the player screens use, taken from the generated R.
 */
public class YouTubeResources {
    public static class IdRes {
        public static final int rl_play = R.id.rl_play;
        public static final int player = R.id.player;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_play = R.id.iv_play;
        public static final int iv_full_screen = R.id.iv_full_screen;
        public static final int tv_title = R.id.tv_title;
        public static final int v_full = R.id.v_full;
        public static final int iv_bg_list = R.id.iv_bg_list;
        public static final int rv = R.id.rv;
        public static final int iv_loading = R.id.iv_loading;
        public static final int rl_error = R.id.rl_error;
        public static final int rl_video_recommend = R.id.rl_video_recommend;
        public static final int rl_video_recommend_app = R.id.rl_video_recommend_app;
        public static final int riv = R.id.riv;
        public static final int tv = R.id.tv;
        public static final int iv_icon = R.id.iv_icon;
    }

    /**
     * Layout ids; BBYouTubeAct.onCreate hands whatever getLayoutId returns to setContentView.
     */
    public static class LayoutRes {
        public static final int act_youtube_play = R.layout.act_youtube_play;
        public static final int item_video_play = R.layout.item_video_play;
        public static final int item_video_play2 = R.layout.item_video_play2;
    }

    public static class DrawableRes {
        public static final int ic_default = R.drawable.ic_default;
        public static final int ic_default_rect = R.drawable.ic_default_rect;
        public static final int iv_ytb_play = R.drawable.iv_ytb_play;
        public static final int iv_ytb_pause = R.drawable.iv_ytb_pause;
    }

    /**
     * String ids; PlayerHelper reads video_list_url through LanguageUtil.getString on each load,
     * so the value is resolved under the configuration current at that time.
     */
    public static class StringRes {
        public static final int no_wifi = R.string.no_wifi;
        public static final int video_list_url = R.string.video_list_url;
    }

    /**
     * Raw sound ids for SoundPlayer.play, which loads a sound the first time its id is played.
     */
    public static class SoundRes {
        public static final int click = R.raw.click;
        public static final int nowifi = R.raw.nowifi;
    }
}
