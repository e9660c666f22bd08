/*
 * Plays a list of YouTube videos in a screen that also has a scrolling video list, its own play,
 * back and fullscreen buttons, and a panel that promotes another app. PlayerHelper is built with
 * this activity and supplies the video list, reporting progress back through the VideoListCallback
 * methods; once the list arrives, loadVideo cues every video id starting at currentIndex. The
 * YouTube player is initialized on every resume and released on save and on destroy. Its playlist,
 * playback and state listeners move currentIndex, the list highlight, the title and the promotion
 * panel. Three Handler subclasses run timed UI work: a short touch shield, a repeated system-UI
 * hide and a pulse on the promoted app icon.
 */
package com.jalnoren.plugin.youtube.act;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.plugin.youtube.YouTubeResources;
import com.jalnoren.plugin.youtube.callback.VideoListCallback;
import com.jalnoren.plugin.youtube.dl.YouTuBeBean;
import com.jalnoren.plugin.youtube.helper.PlayerHelper;
import com.jalnoren.utils.AppJumper;
import com.jalnoren.utils.AppLauncher;
import com.jalnoren.utils.LanguageUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.SoundPlayer;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.app.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页
 */
public class YouTubePlayAct2 extends BBYouTubeAct implements View.OnClickListener, View.OnTouchListener, VideoListCallback {
    /**
     * Package of the promoted app; it is either launched directly or passed to AppJumper when it
     * is not installed.
     */
    private static final String CARTOON_PACKAGE = "com.sinyee.jalnoren.cartoon";
    private ImageView loadingView;
    private RelativeLayout errorView;
    private YouTubePlayerView playerView;
    private ImageView backButton;
    private TextView titleView;
    private ImageView playButton;
    private RecyclerView recyclerView;
    private View fullView;
    private RelativeLayout recommendView;
    private RelativeLayout recommendAppView;
    private ImageView fullScreenButton;
    private YouTubePlayer youTubePlayer;
    private VideoAdapter videoAdapter; //视频adapter
    /**
     * 当前播放的视频位置
     */
    private int currentIndex = 0;
    /**
     * Set true in onAdStarted and cleared in onVideoStarted, so it is true only while an ad runs
     * before a video.
     */
    private boolean isAdPlaying = false;
    private PlayerHelper playerHelper;
    /**
     * Time of the previous switchVideo call in milliseconds. Because it starts at -1, the first
     * call always takes the slow-path branch there.
     */
    private long lastClickTime = -1;
    private UiHideHandler uiHideHandler;
    private ControlsHandler controlsHandler;

    private RecommendHandler recommendHandler;

    /**
     * Playback position in milliseconds, read from the player in onSaveInstanceState and used as
     * the start time of the next cue. It lives in this field and is not written into the Bundle.
     */
    private int savedPosition = 0;
    private TranslateAnimation slideOutAnimation;

    /**
     * Looks up the promotion panel lazily on first use, sizes the panel to 245 by 183 and its icon
     * to 164 by 164, and makes a tap on the panel open the promoted app. RecommendHandler.start
     * calls this so that recommendAppView is set before its run method animates it.
     */
    private RelativeLayout getRecommendLayout() {
        if (recommendView == null) {
            recommendView = findViewById(YouTubeResources.IdRes.rl_video_recommend);
            recommendAppView = findViewById(YouTubeResources.IdRes.rl_video_recommend_app);
            layoutView(recommendView, 245, 183);
            layoutViewWithMargins(recommendAppView, 164, 164, 22, 9, 0, 0);
            recommendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchCartoonApp();
                }
            });
        }
        return recommendView;
    }

    /**
     * Creates the pulse handler on first use, so onDestroy can stop it even if the panel was never
     * shown.
     */
    private RecommendHandler getRecommendHandler() {
        if (recommendHandler == null) {
            recommendHandler = new RecommendHandler();
        }
        return recommendHandler;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.log("onSaveInstanceState");

        // The position is read before release, because the player cannot be queried afterwards;
        // the field is then cleared so later calls see no player until onResume initializes a new
        // one.
        if (youTubePlayer != null) {
            savedPosition = youTubePlayer.getCurrentTimeMillis();
            youTubePlayer.release();
        }
        youTubePlayer = null;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        LogUtil.log("onRestoreInstanceState");
        // Cues the list again from the saved position; while youTubePlayer is still null,
        // loadVideo starts initialization instead.
        loadVideo(savedPosition);

    }

    @Override
    protected void onDestroy() {
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }

        youTubePlayer = null;
        // Removes the pending pulse callbacks so the handler does not post against a destroyed
        // activity.
        getRecommendHandler().stop();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        LogUtil.log("getLayoutId" + System.currentTimeMillis());
        return YouTubeResources.LayoutRes.act_youtube_play;
    }

    private void initPlayer() {
        // Passes this activity as the initialization callback; the result arrives in
        // onYouTubeInitialized or onYouTubeInitFailed.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    protected void initViews() {
        playerHelper = new PlayerHelper(this);
        uiHideHandler = new UiHideHandler();
        controlsHandler = new ControlsHandler();
        playerView = findViewById(YouTubeResources.IdRes.player);

        backButton = findViewById(YouTubeResources.IdRes.iv_back);
        playButton = findViewById(YouTubeResources.IdRes.iv_play);
        fullScreenButton = findViewById(YouTubeResources.IdRes.iv_full_screen);
        fullView = findViewById(YouTubeResources.IdRes.v_full);

        titleView = findViewById(YouTubeResources.IdRes.tv_title);

        recyclerView = findViewById(YouTubeResources.IdRes.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        videoAdapter = new VideoAdapter();
        recyclerView.setAdapter(videoAdapter);

        loadingView = findViewById(YouTubeResources.IdRes.iv_loading);
        ((AnimationDrawable) loadingView.getDrawable()).start();

        errorView = findViewById(YouTubeResources.IdRes.rl_error);
    }

    @Override
    protected void initData() {

        // Offset of the screen's short side: heightOffset in landscape, widthOffset otherwise.
        // Every size below grows with it.
        int length = App.get().isLandscape ? App.get().heightOffset : App.get().widthOffset;

        layoutView(findViewById(YouTubeResources.IdRes.iv_bg_list), 420, 0);
        // Positions the player before the buttons, whose margins repeat the same centering
        // arithmetic.
        applyNormalLayout();
        // The list gets equal top and bottom margins of 80 plus half the offset, for example 80
        // each when the offset is 0.
        layoutViewWithMargins(recyclerView, 0, 0, 0, 80 + length * 0.5f, 0, 80 + length * 0.5f);

        // With an offset of 0 the buttons are 136 square; each unit of offset adds 0.2.
        int buttonSize = (int) (136 + 0.2 * length);
        // Adds 10 plus a quarter of the offset to the player's left margin, so the buttons line up
        // with the player's edge. With an offset of 0 the player is 736 × 1.7777777 ≈ 1308.4 wide,
        // its margin is (1500 − 1308.4) / 2 ≈ 95.8, and buttonMargin ≈ 105.8.
        float buttonMargin = (float) (10 + 0.25 * length + (1500 - (736f + 0.6f * length) * 1.7777777f) * 0.5f);

        layoutViewWithMargins(backButton, buttonSize, buttonSize, buttonMargin, 10 + length * 0.25f, 0, 0);
        layoutViewWithMargins(playButton, buttonSize,buttonSize, buttonMargin, 0, 0, 10 + length * 0.25f);
        AppHelper.init(App.get());
        int fullScreenButtonSize = (int) (90 + (0.1 * length));
        layoutViewWithMargins(fullScreenButton, fullScreenButtonSize, fullScreenButtonSize, 0, 0, buttonMargin, (float) (30 + (length * 0.35)));
        // The title fills the rest of the 1500-wide area after the back button and its margin,
        // minus its own left inset of 40.
        layoutViewWithMargins(titleView, 1500 - buttonSize - buttonMargin - 40, 0, 40, 45 + length * 0.4f, 0, 0);

        setScaledTextSize(titleView, 16);
    }

    /**
     * Runs from the fullscreen listener when the player enters fullscreen. It grows the player
     * container by twice each offset beyond 1920 by 1080, and hides the back button so it cannot
     * cover the video.
     */
    private void applyFullscreenLayout() {

        int length = App.get().isLandscape ? App.get().heightOffset : App.get().widthOffset;
        int longSideLength = App.get().isLandscape ? App.get().widthOffset : App.get().heightOffset;

        layoutView(findViewById(YouTubeResources.IdRes.rl_play), 1920 + longSideLength * 2, 1080 + length * 2);
        backButton.setVisibility(View.GONE);

    }

    /**
     * Sizes the player to a 16:9 box (1.7777777 is 16/9) that is centered in a 1500-wide area.
     * With an offset of 0, the box is 736 high and about 1308.4 wide, with a left margin of about
     * 95.8 and a top margin of 172.
     */
    private void applyNormalLayout() {

        int length = App.get().isLandscape ? App.get().heightOffset : App.get().widthOffset;
        float topMargin = 172 + 0.7f * length;
        float playerHeight = 736 + 0.6f * length;
        float playerWidth = playerHeight * 1.7777777f;
        float leftMargin = (1500 - playerWidth) * 0.5f;

        layoutViewWithMargins(findViewById(YouTubeResources.IdRes.rl_play), playerWidth, playerHeight, leftMargin, topMargin, 0, 0);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * If the package is installed it is launched; otherwise AppJumper is given the package and a
     * source label.
     */
    private void launchCartoonApp() {
        if (AppLauncher.isInstalled(CARTOON_PACKAGE)) {
            AppLauncher.launch(CARTOON_PACKAGE, false);
        } else {
            AppJumper.jumpToApp(CARTOON_PACKAGE, "900_产品内MV推荐");
        }
    }

    @Override
    protected void initListeners() {
        // The touch listeners only shrink the button while it is pressed. onTouch returns false,
        // so the click listeners set below still receive the tap.
        backButton.setOnTouchListener(this);
        playButton.setOnTouchListener(this);
        fullScreenButton.setOnTouchListener(this);
        playButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
        // fullView matches no branch in onClick, so its clicks go nowhere while ControlsHandler
        // keeps it visible.
        fullView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            SoundPlayer.getInstance().play(YouTubeResources.SoundRes.click);
            if (isAdPlaying) {

            }
            AnalyticsManager.getInstance().sendEvent("6c9c184cfc0f47979441a25a81a27913");
            finish();
        } else if (v == errorView) {
            // Asks PlayerHelper to fetch the list again; progress comes back through onLoadStart,
            // onVideosLoaded or onLoadError.
            playerHelper.retry();
        } else if (v == playButton) {
            LogUtil.log("mIvPlay click");
            if (youTubePlayer != null) {
                // Toggles playback using the player's own state. The button icon is not changed
                // here; onPlaying and onPaused set it.
                if (youTubePlayer.isPlaying()) {
                    LogUtil.log("mIvPlay pause");
                    youTubePlayer.pause();

                } else {
                    LogUtil.log("mIvPlay play");
                    youTubePlayer.play();

                }
            }
        } else if (v == fullScreenButton) {
            if (youTubePlayer != null) {
                // With the custom-layout flag set in onYouTubeInitialized, entering fullscreen
                // reaches onFullscreen, which resizes the container.
                youTubePlayer.setFullscreen(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("onResume");
        // The player is released in onSaveInstanceState and onDestroy, so it is initialized again
        // on every resume.
        initPlayer();
        uiHideHandler.start();
        UMGameAgent.onPageStart(getPageName());
    }

    @Override
    protected void onPause() {
        LogUtil.log("onPause");
        uiHideHandler.stop();
        UMGameAgent.onPageEnd(getPageName());
        super.onPause();
    }

    /**
     * Page name for UMGameAgent page timing between onResume and onPause. It embeds the current
     * language, so viewing time is split by language.
     */
    private String getPageName() {
        return "MV（" + LanguageUtil.getLanguage() + "语言）播放时长";
    }

    /**
     * Counts failed initializations in a row; onYouTubeInitialized resets it to 0.
     */
    private int retryCount = 0;

    /**
     * Retries after failures 1, 2 and 3; the fourth failure in a row leaves the player
     * uninitialized until the next onResume.
     */
    @Override
    protected void onYouTubeInitFailed() {
        retryCount++;
        if (retryCount <= 3) {
            initPlayer();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        controlsHandler.show();
    }

    @Override
    protected void onStop() {
        // Puts the shield view back up while the activity is hidden; onStart calls show, which
        // removes it again after 1000 ms.
        fullView.setVisibility(View.VISIBLE);
        super.onStop();
    }

    @Override
    protected void onYouTubeInitialized(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        LogUtil.log("initYouTubePlayer");
        retryCount = 0;
        // Shows the shield for a second while the new player settles.
        controlsHandler.show();

        this.youTubePlayer = player;

        // With this flag the player does not resize itself for fullscreen; the
        // OnFullscreenListener below applies the layout.
        player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        player.setShowFullscreenButton(true);
        // Listeners are attached and the list is loaded only for a new player, not for one the
        // library restored.
        if (!wasRestored) {
            player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                @Override
                public void onFullscreen(boolean isFullscreen) {
                    LogUtil.log("onFullscreen:" + isFullscreen);
                    if (isFullscreen) {
                        applyFullscreenLayout();
                    } else {
                        applyNormalLayout();
                    }

                }
            });
            // Buttons inside the player move within the cued list, and switchVideo brings
            // currentIndex, the highlight and the title in line with that move.
            player.setPlaylistEventListener(new YouTubePlayer.PlaylistEventListener() {
                @Override
                public void onPrevious() {
                    switchVideo(-1);
                    AnalyticsManager.getInstance().sendEvent("f609b521d0134cce998e109c00aabf0d");
                }

                @Override
                public void onNext() {
                    switchVideo(1);
                    AnalyticsManager.getInstance().sendEvent("3c269c24db204fc6a3ff9e6bc183cc9c");
                }

                @Override
                public void onPlaylistEnded() {

                }

            });

            player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                @Override
                public void onPlaying() {
                    // Playing hides the list and the promotion panel; pausing shows them again.
                    hideRecommend();
                    AnalyticsManager.getInstance().sendEvent("1e11ecba25a846e4b637e7e8491be555");
                    playButton.setImageResource(YouTubeResources.DrawableRes.iv_ytb_pause);
                }

                @Override
                public void onPaused() {

                    showRecommend();
                    // Pausing always leaves fullscreen, so the list and promotion panel are seen
                    // in the normal layout.
                    youTubePlayer.setFullscreen(false);
                    AnalyticsManager.getInstance().sendEvent("b2b0431302c543ad9d46daa14f870475");
                    playButton.setImageResource(YouTubeResources.DrawableRes.iv_ytb_play);
                }

                @Override
                public void onStopped() {

                }

                @Override
                public void onBuffering(boolean b) {

                }

                @Override
                public void onSeekTo(int i) {

                }

            });

            player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                @Override
                public void onLoading() {
                    LogUtil.log("onLoading");
                }

                @Override
                public void onLoaded(String s) {
                    LogUtil.log("onLoaded");
                }

                // Together with onVideoStarted, keeps isAdPlaying true only between an ad's start
                // and the video's start.
                @Override
                public void onAdStarted() {
                    LogUtil.log("onAdStarted");
                    isAdPlaying = true;
                }

                @Override
                public void onVideoStarted() {
                    LogUtil.log("onVideoStarted");
                    if (!isAdPlaying) {
                    }
                    isAdPlaying = false;
                }

                @Override
                public void onVideoEnded() {
                    // Advances past the last cued video; see playNextOnEnd.
                    playNextOnEnd();
                }

                @Override
                public void onError(YouTubePlayer.ErrorReason errorReason) {
                    LogUtil.log("onError");
                    onNoNetwork();
                    showRecommend();
                }
            });
            // Fetches the list only after the player exists, so onVideosLoaded can cue it at once.
            playerHelper.load();
        }

    }

    /**
     * 按偏移切换视频
     *
     * @param number 相对当前位置的偏移
     */
    private void switchVideo(int number) {
        // Clamps the index at both ends. For example, with 5 videos at index 4, +1 gives 5, which
        // equals the size and is set back to 4; -1 at index 0 stays 0. Only a step of ±1 is
        // handled this way, as the playlist callbacks pass.
        currentIndex += number;
        if (currentIndex < 0) {
            currentIndex = 0;
        } else if (currentIndex == playerHelper.getVideos().size()) {
            currentIndex = currentIndex - 1;
        }

        long currentClickTime = System.currentTimeMillis();
        // A second call within 2000 ms of the previous one re-cues the list at the new index
        // through selectVideo. Otherwise only the list and title are refreshed, because the player
        // has already moved on its own.
        if ((currentClickTime - lastClickTime) < 2000) {
            lastClickTime = currentClickTime;
            selectVideo(currentIndex);
            showRecommend();
            updateTitle();
        } else {
            lastClickTime = currentClickTime;
            videoAdapter.notifyDataSetChanged();
            updateTitle();
        }
    }

    /**
     * Shows fullView for 1000 ms, then hides it. show clears any pending hide first, so repeated
     * calls restart the timer instead of stacking.
     */
    private class ControlsHandler extends Handler implements Runnable {
        public void show() {
            removeCallbacksAndMessages(null);
            fullView.setVisibility(View.VISIBLE);
            postDelayed(this, 1000);
        }

        @Override
        public void run() {
            fullView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新UI隐藏
     */
    private class UiHideHandler extends Handler implements Runnable {

        public void stop() {
            removeCallbacksAndMessages(null);
        }

        /**
         * Clears pending runs before posting, so calling start twice does not make two hide loops.
         */
        public void start() {
            removeCallbacksAndMessages(null);
            post(this);
        }

        @Override
        public void run() {
            // Reschedules itself every 5000 ms until stop, so the system bars are hidden again
            // after the user brings them back.
            postDelayed(this, 5000);
            hideSystemUi();
        }
    }

    /**
     * Pulses the promoted app icon while the promotion panel is shown; showRecommend starts it and
     * hideRecommend and onDestroy stop it.
     */
    private class RecommendHandler extends Handler implements Runnable {
        ScaleAnimation scaleAnimation;

        public void stop() {
            removeCallbacksAndMessages(null);
        }

        public void start() {
            removeCallbacksAndMessages(null);
            if (scaleAnimation == null) {
                // Scales the icon to 105% around its bottom-center point (pivot 0.5, 1.0) for 100
                // ms. With a repeat count of 2 it plays three times in each pulse.
                scaleAnimation = new ScaleAnimation(1, 1.05f, 1, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                scaleAnimation.setDuration(100);
                scaleAnimation.setRepeatCount(2);
            }
            // Makes sure recommendAppView has been looked up before run uses it.
            getRecommendLayout();
            post(this);
        }

        @Override
        public void run() {
            // Pulses the app icon every 10000 ms while the panel is shown. hideRecommend and
            // onDestroy stop it.
            postDelayed(this, 10000);
            recommendAppView.startAnimation(scaleAnimation);
        }
    }

    /**
     * Reads the list straight from PlayerHelper, so each change needs notifyDataSetChanged;
     * selectVideo, switchVideo and onVideosLoaded call it.
     */
    private class VideoAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindVideo((VideoViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createVideoHolder(parent, viewType);
        }

        public VideoViewHolder createVideoHolder(ViewGroup parent, int viewType) {

            View root = View.inflate(App.get(), YouTubeResources.LayoutRes.item_video_play2, null);
            return new VideoViewHolder(root);
        }

        /**
         * Any row whose position equals currentIndex is drawn highlighted. Because every change of
         * index rebinds all rows, the captured position stays correct for each click listener.
         */
        public void bindVideo(VideoViewHolder holder, final int position) {
            YouTuBeBean.VideoItem videoItem = playerHelper.getVideos().get(position);

            Glide.with(App.get())
                    .load(videoItem.getThumbnail())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(YouTubeResources.DrawableRes.ic_default_rect)
                    .into(holder.iconView);
            // Turns the HTML apostrophe entity &#39; in the title into a plain apostrophe; the
            // same replace is done wherever a title is shown.
            String title = videoItem.getTitle().replaceAll("&#39;", "'");
            holder.titleText.setText(title);
            // The current row gets dark brown text and the selected state; every other row gets
            // white text.
            holder.titleText.setTextColor(currentIndex == position ? Color.argb(255, 51, 31, 0) : Color.WHITE);
            holder.root.setSelected(currentIndex == position);
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the video already selected does nothing; with no network, only the
                    // warning is shown and the index stays unchanged.
                    if (currentIndex != position) {
                        if (!NetworkUtil.isNetworkAvailable()) {
                            onNoNetwork();
                        } else {
                            SoundPlayer.getInstance().play(YouTubeResources.SoundRes.click);

                            selectVideo(position);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports 0 rows until PlayerHelper has a list, so the adapter can be attached in
            // initViews before loading.
            return playerHelper.getVideos() == null ? 0 : playerHelper.getVideos().size();
        }
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView iconView;
        public TextView titleText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            iconView = itemView.findViewById(YouTubeResources.IdRes.iv_icon);
            titleText = itemView.findViewById(YouTubeResources.IdRes.tv);
            // Fixed sizes in the same scaled units used by the rest of the layout: rows of 320 by
            // 256, thumbnails of 260 by 146.
            layoutViewWithMargins(itemView, 320, 256, 0, 20, 0, 30);
            layoutViewWithMargins(iconView, 260, 146, 0, 32, 0, 0);
            layoutViewWithMargins(titleText, 260, 0, 0, 8, 0, 0);
            setScaledTextSize(titleText, 8);
        }
    }

    /**
     * position is the start time in milliseconds within the video at currentIndex, not a list
     * index. Nothing happens while the list is null or empty.
     */
    private void loadVideo(int position) {
        controlsHandler.show();
        if (playerHelper.getVideos() != null && playerHelper.getVideos().size() != 0) {
            playerView.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (YouTuBeBean.VideoItem item : playerHelper.getVideos()) {
                list.add(item.getVideoId());
            }
            // currentIndex must be a valid index into the list here; the callers clamp or wrap it
            // first.
            String title = playerHelper.getVideos().get(currentIndex).getTitle().replaceAll("&#39;", "'");

            titleView.setText(title);

            if (youTubePlayer != null) {
                // Cues every video id and starts at currentIndex and position. Cueing does not
                // start playback, so the button shows the play icon below. The saved position is
                // used once, then cleared.
                youTubePlayer.cueVideos(list, currentIndex, position);
                savedPosition = 0;
            } else {
                // Without a player this only starts initialization; onYouTubeInitialized then
                // loads the list, which leads back here through onVideosLoaded.
                initPlayer();
            }
            playButton.setImageResource(YouTubeResources.DrawableRes.iv_ytb_play);
        }
    }

    private void hideRecommend() {
        // The list slides out only when it is shown, so repeated play events do not replay it.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            recyclerView.startAnimation(getSlideOutAnimation());
        }
        getRecommendLayout().setVisibility(View.GONE);
        getRecommendHandler().stop();
    }

    /**
     * The list slides in only when it is hidden and there is at least one video. The promotion
     * panel is shown and its pulse restarted every time.
     */
    private void showRecommend() {
        if (recyclerView.getVisibility() == View.GONE) {
            if (playerHelper.getVideos() != null && playerHelper.getVideos().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.startAnimation(getSlideInAnimation());
            }
        }
        getRecommendLayout().setVisibility(View.VISIBLE);
        getRecommendHandler().start();
    }

    private TranslateAnimation slideInAnimation;

    /**
     * Moves the list by its own full width to the right over 1000 ms; it is created once and
     * reused.
     */
    public TranslateAnimation getSlideOutAnimation() {
        if (slideOutAnimation == null) {
            slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            slideOutAnimation.setDuration(1000);
        }
        return slideOutAnimation;
    }

    /**
     * The reverse of the slide-out: it starts a full width to the right and ends in place.
     */
    public TranslateAnimation getSlideInAnimation() {
        if (slideInAnimation == null) {
            slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            slideInAnimation.setDuration(1000);
        }
        return slideInAnimation;
    }

    /**
     * Called when PlayerHelper has the list. It refreshes the rows, swaps the spinner for the
     * player and cues from savedPosition, which is 0 unless a saved position is waiting.
     */
    @Override
    public void onVideosLoaded() {
        videoAdapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        loadVideo(savedPosition);
        updateTitle();
        showRecommend();
    }

    /**
     * Hides the player and shows errorView, which calls playerHelper.retry when tapped.
     */
    @Override
    public void onLoadError() {
        playerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        onNoNetwork();
    }

    @Override
    public void onLoadStart() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Shows the no-connection toast; the no-wifi sound also plays for every language except ja and
     * ko.
     */
    @Override
    public void onNoNetwork() {
        ToastUtil.show(LanguageUtil.getString(YouTubeResources.StringRes.no_wifi));
        switch (LanguageUtil.getLanguageCode()) {
            case "ja"://日文
            case "ko"://韩文
                break;
            default:
                SoundPlayer.getInstance().play(YouTubeResources.SoundRes.nowifi);
                break;
        }
    }

    /**
     * Any failure, such as a null list or an index out of range, is only logged, so callers may
     * run it before the list exists. It also scrolls the list to keep the current row in view.
     */
    private void updateTitle() {
        try {
            String title = playerHelper.getVideos().get(currentIndex).getTitle()
                    .replaceAll("&#39;", "'");
            titleView.setText(title);
            recyclerView.scrollToPosition(currentIndex);
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    /**
     * Runs only at the end of the cued list. It wraps to the first video: with 5 videos at index
     * 4, the index becomes 5, which is not less than 5, so it resets to 0. When the player still
     * has a next entry, nothing is done here.
     */
    private void playNextOnEnd() {
        if (!youTubePlayer.hasNext()) {
            currentIndex++;
            if (currentIndex >= playerHelper.getVideos().size()) {
                currentIndex = 0;
            }
            selectVideo(currentIndex);
            updateTitle();
            showRecommend();
        }
    }

    /**
     * Sets the index, re-cues the whole list from the start of that video, and rebinds the rows so
     * the highlight moves.
     */
    private void selectVideo(int position) {
        currentIndex = position;
        loadVideo(0);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Shrinks the touched button to 80% on press and restores it on release.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.8f);
                v.setScaleY(0.8f);
                break;
            case MotionEvent.ACTION_UP:
                v.setScaleX(1);
                v.setScaleY(1);
                break;
        }
        return false;
    }
}
