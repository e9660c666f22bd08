/*
 * Full-screen activity that plays a fetched list of videos in the YouTube player, with a scrolling
 * playlist, a back button and a pulsing app-recommendation tile. PlayerHelper loads the list and
 * reports back through the VideoListCallback methods; onVideosLoaded then cues every video ID into
 * the player, starting at currentIndex. Player events drive the overlay: playing hides the list,
 * back button and recommendation, while pausing, errors and manual switches bring them back. Three
 * Handler inner classes run timed UI work on the main thread: re-hiding system UI every 5 s,
 * pulsing the tile every 10 s, and hiding a mask view after 1 s. currentIndex is shared by the
 * player cueing, the list highlight and scrolling, so any change to it should be followed by a
 * list refresh.
 */
package com.jalnoren.plugin.youtube.act;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.jalnoren.app.App;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.utils.AppJumper;
import com.jalnoren.utils.AppLauncher;
import com.jalnoren.utils.LanguageUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.SoundPlayer;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.youtube.YouTubeResources;
import com.jalnoren.plugin.youtube.helper.PlayerHelper;
import com.jalnoren.plugin.youtube.callback.VideoListCallback;
import com.jalnoren.plugin.youtube.dl.YouTuBeBean;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.game.UMGameAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class YouTubePlayAct extends BBYouTubeAct implements View.OnClickListener,VideoListCallback{

    /**
     * Started in onResume and cancelled in onPause, so the 5 s system-UI loop runs only while the
     * activity is in the foreground.
     */
    private PeriodicRefresher periodicRefresher;
    /**
     * Position of the selected video in videoLoader.getVideos(); the list border, scrolling and
     * cueVideos all read it.
     */
    private int currentIndex =0;
    private PlayerHelper videoLoader;
    private YouTubePlayer youTubePlayer;
    /**
     * Set by onAdStarted and cleared by the next onVideoStarted, so it is true only while an ad is
     * showing.
     */
    private boolean adPlaying=false;
    private ImageView backButton;
    private YouTubePlayerView playerView;
    private FullscreenHider fullscreenHider;
    private RecyclerView playlistView;
    private VideoListAdapter videoAdapter;
    private TranslateAnimation slideOutAnimation;
    private TranslateAnimation slideInAnimation;
    private ImageView loadingImage;
    private RelativeLayout errorView;
    /**
     * Time of the previous next/previous event in milliseconds; starting at -1 makes the first
     * switch count as slow, so it only moves the highlight.
     */
    private long lastSwitchTime=-1;
    /**
     * Playback time in milliseconds captured when the player is released in onSaveInstanceState;
     * cuePlaylist resets it to 0 once it has been used.
     */
    private int savedPosition=0;
    private PulseHandler pulseHandler;
    private RelativeLayout recommendView;
    private RelativeLayout recommendAppView;
    private static final String CARTOON_PACKAGE = "com.sinyee.jalnoren.cartoon";
    private View fullscreenMask;
    /**
     * Counts consecutive player initialisation failures; onYouTubeInitialized sets it back to 0.
     */
    private int retryCount=0;

    /**
     * Looks up both recommendation views and sizes them only on the first call, so every later
     * call returns the same view. PulseHandler.start calls it before posting because run needs
     * recommendAppView to be non-null.
     */
    private RelativeLayout getRecommendView() {
        if (recommendView == null) {
            recommendView = findViewById(YouTubeResources.IdRes.rl_video_recommend);
            recommendAppView = findViewById(YouTubeResources.IdRes.rl_video_recommend_app);
            layoutView(recommendView,245f, 183f);
            layoutViewWithMargins(recommendAppView,164f,164f,22f,9f,0f,0f);
            recommendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openRecommendedApp();
                }
            });
        }
        return recommendView;
    }

    /**
     * Created lazily, so onDestroy and the playback callbacks can stop or start it without a null
     * check.
     */
    private PulseHandler getPulseHandler(){
        if(pulseHandler==null){
            pulseHandler = new PulseHandler();
        }
        return pulseHandler;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.d("onSaveInstanceState");
        // Reads the playback position before releasing the player, because the released player can
        // no longer be queried. Setting the field to null sends the next cuePlaylist down its
        // initPlayer branch.
        if (youTubePlayer!=null){
            savedPosition = youTubePlayer.getCurrentTimeMillis();
            youTubePlayer.release();
        }
        youTubePlayer = null;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        LogUtil.d("onRestoreInstanceState");
        // youTubePlayer was cleared in onSaveInstanceState, so this usually starts a new
        // initialisation rather than cueing straight away.
        cuePlaylist(savedPosition);
    }

    @Override
    protected void onDestroy() {
        if (youTubePlayer!=null){
            youTubePlayer.release();
        }
        youTubePlayer = null;
        // Removes the pending pulse so the 10 s callback does not fire after the activity is gone.
        getPulseHandler().stop();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        LogUtil.d("getLayoutId"+System.currentTimeMillis());
        return YouTubeResources.LayoutRes.act_youtube_play;
    }

    private void initPlayer(){
        // Initialisation is asynchronous; the result comes back through onYouTubeInitialized or
        // onYouTubeInitFailed.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    protected void initViews() {
        videoLoader = new PlayerHelper(this);
        periodicRefresher = new PeriodicRefresher();
        fullscreenHider = new FullscreenHider();

        playerView = findViewById(YouTubeResources.IdRes.player);
        backButton = findViewById(YouTubeResources.IdRes.iv_back);
        fullscreenMask = findViewById(YouTubeResources.IdRes.v_full);

        playlistView = findViewById(YouTubeResources.IdRes.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        playlistView.setLayoutManager(manager);
        videoAdapter = new VideoListAdapter();
        playlistView.setAdapter(videoAdapter);
        loadingImage = findViewById(YouTubeResources.IdRes.iv_loading);
        LogUtil.d("initData"+System.currentTimeMillis());
        ((AnimationDrawable) loadingImage.getDrawable()).start();
        errorView = findViewById(YouTubeResources.IdRes.rl_error);
    }

    @Override
    protected void initData() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        // Back button side is one eighth of the device size and the margin is 1/40 of that, with
        // integer division; for example, a size of 1080 gives 135 px and a margin of 3 px. The
        // bottom margin stays 0.
        int layoutHeight = App.get().isTablet ? App.get().tabletSize / 8 : App.get().phoneSize / 8;
        int margin = layoutHeight / 40;
        params.height = layoutHeight;
        params.width = layoutHeight;
        params.setMargins(margin, margin, margin, 0);
        backButton.setLayoutParams(params);
        try {
            // The image comes from an asset path given in the intent. A missing extra or an
            // unreadable asset lands in the catch below, which only logs, so the button keeps the
            // image and visibility set in its layout.
            String backPath = getIntent().getStringExtra("BACK_PATH");
            InputStream in = App.get().getAssets().open(backPath);
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            backButton.setImageBitmap(bmp);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Shrinks the button to 80% while pressed and restores it on release.
                    // Returning false leaves the event unconsumed, so the click listener still
                    // gets the tap.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            backButton.setScaleX(0.8f);
                            backButton.setScaleY(0.8f);
                            break;
                        case MotionEvent.ACTION_UP:
                            backButton.setScaleX(1);
                            backButton.setScaleY(1);
                            break;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            LogUtil.d(e.toString());
        }
    }

    private void openRecommendedApp() {
        // Launches the recommended app if it is installed; otherwise AppJumper is asked to open
        // that package with a source label.
        if (AppLauncher.isInstalled(CARTOON_PACKAGE)) {
            AppLauncher.launch(CARTOON_PACKAGE, false);
        } else {
            AppJumper.jumpToApp(CARTOON_PACKAGE, "900_产品内MV推荐");
        }
    }
    @Override
    protected void initListeners() {
        // setOnTouchListener keeps only one listener, so this one replaces any touch listener set
        // earlier on the same button.
        backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        backButton.setScaleX(0.8f);
                        backButton.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        backButton.setScaleX(1);
                        backButton.setScaleY(1);
                        break;
                }
                return false;
            }
        });
        errorView.setOnClickListener(this);
        fullscreenMask.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back plays the click sound, sends an analytics event and closes the activity. The error
        // view asks PlayerHelper to load the list again.
        if(v==backButton){
            //播放按钮声音
            SoundPlayer.getInstance().play(YouTubeResources.SoundRes.click);
            if (adPlaying){

            }
            AnalyticsManager.getInstance().sendEvent("6c9c184cfc0f47979441a25a81a27913");
            YouTubePlayAct.this.finish();
        }else if(v==errorView){
            videoLoader.retry();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("onResume");
        // The player is initialised again on every resume, and the system-UI loop restarts right
        // away.
        initPlayer();
        periodicRefresher.start();
        // onPageStart here pairs with onPageEnd in onPause, so the analytics page time covers only
        // the foreground span.
        UMGameAgent.onPageStart(getPageName());
    }

    @Override
    protected void onPause() {
        periodicRefresher.cancel();
        UMGameAgent.onPageEnd(getPageName());
        super.onPause();
    }

    private String getPageName(){
        // The page name includes the current language, so playing time is counted separately for
        // each language.
        return "MV（" + LanguageUtil.getLanguage() + "语言）播放时长";
    }

    @Override
    protected void onYouTubeInitFailed() {
        // Retries while the count is at most 3: the first three failures each start a new attempt,
        // and the fourth stops retrying.
        retryCount++;
        if(retryCount<=3){
            initPlayer();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the mask for one second each time the activity becomes visible; onStop shows it
        // and leaves it up.
        fullscreenHider.showTemporarily();
    }

    @Override
    protected void onStop() {
        fullscreenMask.setVisibility(View.VISIBLE);
        super.onStop();
    }

    //初始化youtube播放器
    @Override
    protected void onYouTubeInitialized(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        LogUtil.d("initYouTubePlayer");
        retryCount=0;
        fullscreenHider.showTemporarily();
        youTubePlayer = player;
        // Disables the player's own fullscreen button so the activity keeps control of its layout.
        player.addFullscreenControlFlag(2);
        player.setShowFullscreenButton(false);
        // Listeners and the list load are set up only for a new player. A restored player is
        // assumed to still hold the earlier listeners and cued list.
        if (!wasRestored) {
            //添加播放列表切换监听
            player.setPlaylistEventListener(new YouTubePlayer.PlaylistEventListener() {
                @Override
                public void onPrevious() {
                    // The player has already moved within the cued list; switchVideo keeps
                    // currentIndex and the list highlight in step with it.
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
            //添加播放状态监听
            player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                @Override
                public void onPlaying() {
                    // Playing hides the overlays and pausing shows them again; these two callbacks
                    // are the main driver of onPlaybackStarted and onPlaybackPaused.
                    YouTubePlayAct.this.onPlaybackStarted();
                    AnalyticsManager.getInstance().sendEvent("1e11ecba25a846e4b637e7e8491be555");
                }

                @Override
                public void onPaused() {
                    YouTubePlayAct.this.onPlaybackPaused();
                    AnalyticsManager.getInstance().sendEvent("b2b0431302c543ad9d46daa14f870475");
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
            //添加加载状态监听
            player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                @Override
                public void onLoading() {
                    LogUtil.d("onLoading");
                }

                @Override
                public void onLoaded(String s) {
                    LogUtil.d("onLoaded");
                }

                @Override
                public void onAdStarted() {
                    LogUtil.d("onAdStarted");
                    adPlaying = true;
                }

                @Override
                public void onVideoStarted() {
                    LogUtil.d("onVideoStarted");
                    if (!adPlaying) {
                    }
                    adPlaying = false;
                }

                @Override
                public void onVideoEnded() {
                    // playNextVideo acts only after the last cued video; when the player still has
                    // a next one, it advances on its own.
                    playNextVideo();
                }

                @Override
                public void onError(YouTubePlayer.ErrorReason errorReason) {
                    LogUtil.d("onError");
                    // Any player error is reported like a network failure, and the list and
                    // recommendation are shown so the user can pick another video.
                    onNoNetwork();
                    YouTubePlayAct.this.onPlaybackPaused();
                }
            });

            videoLoader.load();
        }
    }

    //切换视频
    private void switchVideo(int steps){
        // Clamps to the list bounds: with 5 videos, -1 from index 0 stays 0, and +1 from index 4
        // reaches 5, which equals the size, so it steps back to 4.
        currentIndex+=steps;
        if(currentIndex <0){
            currentIndex =0;
            //已经回不去了
        }else if(currentIndex == videoLoader.getVideos().size()){
            currentIndex--;
            //已经不能再查看视频了
        }

        long currentTime=System.currentTimeMillis();
        //两秒内有两次点击 加载视频
        if(currentTime -lastSwitchTime<2*1000){
            lastSwitchTime = currentTime;
            selectVideo(currentIndex);
            onPlaybackPaused();
            scrollToCurrent();
        }else{
            lastSwitchTime = currentTime;
            //只是标记下选中视频
            videoAdapter.notifyDataSetChanged();
            scrollToCurrent();
        }

    }

    /**
     * currentTime is a playback offset in milliseconds. Nothing happens while the list is null or
     * empty. cueVideos loads the IDs without starting playback, beginning at currentIndex; if
     * there is no player yet, initPlayer is called instead.
     */
    private void cuePlaylist(int currentTime){
        fullscreenHider.showTemporarily();
        if(videoLoader.getVideos()!=null && videoLoader.getVideos().size()!=0){
            playerView.setVisibility(View.VISIBLE);
            List<String> videoIDs = new ArrayList<>();
            for (YouTuBeBean.VideoItem video : videoLoader.getVideos()){
                videoIDs.add(video.getVideoId());
            }
            if (youTubePlayer != null) {
                youTubePlayer.cueVideos(videoIDs,currentIndex,currentTime);
                // Cleared after use so later cues, such as a list tap, start at the beginning
                // rather than at the restored position.
                savedPosition = 0;
            }else{
                //播放器为空时刷新播放器
                initPlayer();
            }
        }
    }

    //YouTubePlayer开始播放
    private void onPlaybackStarted() {
        //隐藏列表
        backButton.setVisibility(View.GONE);
        // The visibility check stops the slide-out from running again when the list is already
        // hidden.
        if(playlistView.getVisibility()==View.VISIBLE){
            playlistView.setVisibility(View.GONE);
            playlistView.startAnimation(getSlideOutAnimation());
        }

        //停止推荐效果
        getRecommendView().setVisibility(View.GONE);
        // Stops the pulse loop while a video plays; onPlaybackPaused starts it again.
        getPulseHandler().stop();
    }

    //YouTubePlayer暂停
    private void onPlaybackPaused() {
        backButton.setVisibility(View.VISIBLE);

        //显示列表
        if(playlistView.getVisibility()==View.GONE &&videoLoader.getVideos()!=null && videoLoader.getVideos().size() >0){
            playlistView.setVisibility(View.VISIBLE);
            playlistView.startAnimation(getSlideInAnimation());
        }
        //开始推荐效果
        getRecommendView().setVisibility(View.VISIBLE);
        getPulseHandler().start();
    }

    /**
     * Slides the view one full width to the right over one second. It is created once and reused
     * on every call.
     */
    public TranslateAnimation getSlideOutAnimation() {
        if (slideOutAnimation == null) {
            slideOutAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            slideOutAnimation.setDuration(1000);
        }
        return slideOutAnimation;
    }

    /**
     * Mirror of the slide-out: it starts one width to the right and ends in place.
     */
    public TranslateAnimation getSlideInAnimation() {
        if (slideInAnimation == null) {
            slideInAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            slideInAnimation.setDuration(1000);
        }
        return slideInAnimation;
    }

    //视频列表准备好
    @Override
    public void onVideosLoaded() {
        // Called by PlayerHelper once the list is ready. It refreshes the rows, cues the player at
        // any saved position, and shows the paused overlay so the list is visible before playback.
        videoAdapter.notifyDataSetChanged();
        loadingImage.setVisibility(View.GONE);
        cuePlaylist(savedPosition);
        scrollToCurrent();
        onPlaybackPaused();
    }

    @Override
    public void onLoadError() {
        // Replaces the player with the error view; tapping that view calls videoLoader.retry(),
        // and onLoadStart hides it again.
        playerView.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        onNoNetwork();
    }

    @Override
    public void onLoadStart() {
        loadingImage.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onNoNetwork() {
        ToastUtil.show(LanguageUtil.getString(YouTubeResources.StringRes.no_wifi));
        // The toast is always shown; the warning sound is skipped when the language code is "ko"
        // or "ja".
        switch(LanguageUtil.getLanguageCode()){
            case "ko":
            case "ja":
                //韩语日语不播放音效
                break;
            default:
                SoundPlayer.getInstance().play(YouTubeResources.SoundRes.nowifi);
                break;
        }
    }

    private void scrollToCurrent() {
        try {
            // Any exception from scrolling is logged and ignored, so a bad index cannot crash the
            // activity.
            playlistView.scrollToPosition(currentIndex);
        }catch(Exception e){
            LogUtil.e(e);
        }
    }

    //视频播放结束且没有下一个时 循环切换到下一个视频
    private void playNextVideo() {
        // Wraps around at the end: with 3 videos and index 2, the index becomes 3, which is not
        // less than the size, so it resets to 0 and the list is cued from the first video.
        if (!youTubePlayer.hasNext()) {
            currentIndex++;
            if (currentIndex >=videoLoader.getVideos().size()) {
                currentIndex =0;
            }
            selectVideo(currentIndex);
            scrollToCurrent();
            onPlaybackPaused();
        }
    }

    //选中并加载指定视频
    private void selectVideo(int index){
        // Re-cues the whole playlist at the chosen index from time 0, then rebinds the rows so the
        // border moves to the new item.
        currentIndex = index;
        cuePlaylist(0);
        videoAdapter.notifyDataSetChanged();
    }


    /**
     * A Handler that posts itself as its own Runnable; start() removes pending posts first so only
     * one loop is ever queued.
     */
    private class PeriodicRefresher extends Handler implements Runnable {
        public void cancel() {
            removeCallbacksAndMessages(null);
        }

        public void start() {
            removeCallbacksAndMessages(null);
            post(this);
        }

        @Override
        public void run() {
            // The next run is posted before hideSystemUi, so the 5 s loop continues even if that
            // call throws.
            postDelayed(this, 5000);
            hideSystemUi();
        }
    }

    private class PulseHandler extends Handler implements Runnable {

        ScaleAnimation pulseAnimation;

        public void stop() {
            removeCallbacksAndMessages(null);
        }

        public void start() {
            removeCallbacksAndMessages(null);
            if(pulseAnimation==null){
                // Grows the tile by 5% around its bottom-centre point. 100 ms with a repeat count
                // of 2 gives three pulses, about 300 ms in total.
                pulseAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 1.0f);
                pulseAnimation.setDuration(100);
                pulseAnimation.setRepeatCount(2);
            }
            // Makes sure recommendAppView has been looked up before run() animates it.
            getRecommendView();
            post(this);
        }

        @Override
        public void run() {
            // The pulse repeats every 10 s until stop() removes the posted callback.
            postDelayed(this, 10000);
            recommendAppView.startAnimation(pulseAnimation);
        }
    }

    private class FullscreenHider extends Handler implements Runnable {
        /**
         * Removes any earlier pending hide, so each call shows the mask for a full second from
         * now.
         */
        public void showTemporarily() {
            removeCallbacksAndMessages(null);
            fullscreenMask.setVisibility(View.VISIBLE);
            postDelayed(this, 1000);
        }

        @Override
        public void run() {
            fullscreenMask.setVisibility(View.GONE );
        }
    }

    private class VideoListAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindVideo((VideoViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public VideoViewHolder inflateViewHolder(ViewGroup parent, int viewType){
            View v = View.inflate(App.get(), YouTubeResources.LayoutRes.item_video_play, null);
            return new VideoViewHolder(v);
        }

        public void bindVideo(final VideoViewHolder holder, final int position){
            // Reads straight from the loader's list; getItemCount returns 0 while it is null, so
            // this is called only once videos exist.
            YouTuBeBean.VideoItem video = videoLoader.getVideos().get(position);
            // Caches thumbnails on disk with placeholder ic_default until the image arrives.
            Glide.with(App.get())
                    .load(video.getThumbnail())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(YouTubeResources.DrawableRes.ic_default)
                    .into(holder.thumbnail);
            //标题需要转义
            String title=video.getTitle().replaceAll("&#39;","\'");
            holder.titleText.setText(title);
            // Border width follows currentIndex, which is why every change of selection calls
            // notifyDataSetChanged.
            setSelectedBorder(holder.thumbnail, currentIndex == position);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the current video does nothing. Other taps need Wi-Fi; without it
                    // only the no-network message appears and the selection stays the same.
                    if (currentIndex != position) {
                        if (!NetworkUtil.isWifiConnected()) {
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
            return videoLoader.getVideos() == null ? 0 : videoLoader.getVideos().size();
        }
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public RoundedImageView thumbnail;
        public TextView titleText;

        public VideoViewHolder(View v) {
            super(v);
            itemView = v;
            thumbnail = v.findViewById(YouTubeResources.IdRes.riv);
            titleText = v.findViewById(YouTubeResources.IdRes.tv);
        }
    }

    private void setSelectedBorder(RoundedImageView iv, boolean isSelected) {
        // A selected item gets a 5 dp border, and all others get none.
        iv.setBorderWidth(isSelected ? LanguageUtil.dpToPx(5) : 0);
    }

}
