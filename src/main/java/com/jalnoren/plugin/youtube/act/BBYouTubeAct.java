/*
 * Base activity for the player screens. onCreate turns off the title bar and sets full screen
 * before setContentView, then calls the subclass's initViews, initData and initListeners in that
 * order. Both player initialisation callbacks are forwarded to abstract methods. The layout
 * helpers convert design units to pixels with App.get().scale.
 */
package com.jalnoren.plugin.youtube.act;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * The base of the player screens: a full-screen window laid out in design units (see App), and
 * the player's initialisation handed on to onYouTubeInitialized or onYouTubeInitFailed.
 */
public abstract class BBYouTubeAct extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /** A text size of 1 is this many pixels on the 1920 x 1080 design (drawn at density 3). */
    private static final float DESIGN_TEXT_SCALE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutId());
        // Runs after setContentView so the subclass can find its views; data and then listeners
        // follow.
        initViews();
        initData();
        initListeners();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void onYouTubeInitialized(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored);

    protected abstract void onYouTubeInitFailed();

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Called by the YouTube player API once an initialise request that named this activity as
        // its listener succeeds; wasRestored tells whether the player came back from saved state.
        onYouTubeInitialized(provider, player, wasRestored);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        onYouTubeInitFailed();
    }

    private static int toPx(float designUnits) {
        // Rounds to whole pixels: at scale 0.667, 300 design units give 200 px.
        return Math.round(designUnits * App.get().scale);
    }

    /** Sets the size in design units, margins 0; a size of 0 keeps the layout's own. */
    protected void layoutView(View view, float width, float height) {
        layoutViewWithMargins(view, width, height, 0, 0, 0, 0);
    }

    /** Sets size and margins in design units; a size of 0 keeps the layout's own. */
    protected void layoutViewWithMargins(View view, float width, float height, float left, float top, float right, float bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has not been added to a parent has no params yet; it then gets wrap-content
        // params that can carry margins.
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Zero means keep, so these helpers can never set a size of exactly 0.
        if (width != 0) {
            params.width = toPx(width);
        }
        if (height != 0) {
            params.height = toPx(height);
        }
        // Params of a kind that carries no margins leave the margins as they were.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(toPx(left), toPx(top), toPx(right), toPx(bottom));
        }
        view.setLayoutParams(params);
    }

    protected void setScaledTextSize(TextView textView, float size) {
        // At scale 1.0 a size of 20 gives 60 px; at scale 0.667 it gives 40 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * DESIGN_TEXT_SCALE * App.get().scale);
    }

    /** Hides the status and navigation bars until the user swipes them in for a moment. */
    protected void hideSystemUi() {
        // The three LAYOUT flags lay the content out as if the bars were already gone, so it does
        // not shift when they hide or reappear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
