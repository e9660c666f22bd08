/*
 * Shows and hides one AdMob banner over the host activity, at one of six top or bottom positions.
 * addAd first queues removeAd. It then builds a banner on the UI thread from a unit id looked up
 * by name, loads an ad request and attaches the banner. When the camera plugin exists, the banner
 * goes into the window manager; otherwise it goes into the activity's content view. removeAd
 * detaches it from the same place, and resumeLogic calls removeAd on every resume except the first
 * in the process.
 */
package com.jalnoren.bbmodule.plugin.admob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.utils.common.BBApplication;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectFrameworkConstUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * 广告插件
 */
public class PluginAdmob extends Plugin {


    /**
     * Static, so every instance in the process shares it. It is true only until the first
     * resumeLogic call, which lets that first resume keep any banner.
     */
    private static boolean isFirstPlayGame = true;

    protected Activity activity;
    /**
     * The one banner currently attached, or null. It is read and written only inside runnables run
     * on the UI thread.
     */
    private AdView mAdview;
    /**
     * Position codes accepted by addAd. Both layout-param builders map each code to a gravity; for
     * example, 5 gives CENTER_HORIZONTAL|BOTTOM.
     */
    private static class ADLayout{
        public static int TOP_LEFT = 1;
        public static int TOP_CENTER = 2;
        public static int TOP_RIGHT = 3;
        public static int BOTTOM_LEFT = 4;
        public static int BOTTOM_CENTER = 5;
        public static int BOTTOM_RIGHT = 6;
    }
    public PluginAdmob(){}

    public PluginAdmob(Activity activity){
        setActivity(activity);
    }

    @Override
    public void load() {

    }

    @Override
    public void unload() {
    }

    @Override
    public void pauseLogic() {
        super.pauseLogic();
    }

    @Override
    public void resumeLogic() {
        // Each resume after the first removes the banner, so it must be requested again through
        // addAd.
        if (!isFirstPlayGame) {
            removeAd();
        }
        isFirstPlayGame = false;
        super.resumeLogic();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    // 显示广告
    public void addAd(Integer layout) {
        // runOnUiThread keeps the order of posting, so this removal runs before the runnable
        // below. It sets mAdview to null, so the null check passes and each addAd call builds a
        // fresh banner.
        removeAd();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdview == null) {
                    // The unit id is read by name through ReflectFrameworkConstUtil rather than
                    // passed in by the caller.
                    String id = ReflectFrameworkConstUtil.getStaticPropertyS_S("ADMOB_ADUNITID");
                    mAdview = new AdView(activity);
                    mAdview.setAdUnitId(id);
                    mAdview.setAdSize(AdSize.BANNER);
                    // Create an ad request.
                    AdRequest mAdRequest = new AdRequest.Builder()
                            .build();

                    // Start loading the ad.
                    mAdview.loadAd(mAdRequest);
                    // With the camera plugin present, the banner is attached through the window manager
                    if(BBApplication.checkPluginIsExist(activity, "com.jalnoren.bbmodule.plugin.camera.PluginCamera"))
                    {
                        // Window-manager mode gives the banner its own window with params from
                        // getWindowManagerADLayoutParams, so removeAd must detach it through the
                        // same service.
                        WindowManager mWindowManager=(WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        mWindowManager.addView(mAdview, getWindowManagerADLayoutParams(layout));
                    }
                    else
                    {
                        // Otherwise the banner is layered over the activity's existing content
                        // using FrameLayout params.
                        activity.addContentView(mAdview, getADLayoutParams(layout));
                    }

                }
            }
        });
    }

    // 隐藏广告
    public void removeAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdview != null) {
                    // This check must give the same answer as the one in addAd, because the banner
                    // has to be detached from the container it was added to.
                    if(BBApplication.checkPluginIsExist(activity, "com.jalnoren.bbmodule.plugin.camera.PluginCamera"))
                    {
                        // In window-manager mode, the banner is destroyed and detached only while
                        // isShown reports it visible.
                        if(mAdview.isShown()){
                            mAdview.destroy();
                            WindowManager mWindowManager=(WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                            mWindowManager.removeView(mAdview);
                        }
                    }
                    else
                    {
                        mAdview.destroy();
                        ((ViewGroup) mAdview.getParent()).removeView(mAdview);
                    }
                    // Cleared in both branches, so the next addAd builds a new AdView.
                    mAdview=null;
                }
            }
        });
    }

    /**
     * Returns wrap-content FrameLayout params with a gravity that follows the ADLayout code; any
     * other code returns null. The Integer is unboxed for each == comparison, so values are
     * compared.
     */
    public FrameLayout.LayoutParams getADLayoutParams(Integer layout){
        FrameLayout.LayoutParams lp=null;
        if(layout==ADLayout.TOP_LEFT){
            lp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.gravity=Gravity.LEFT|Gravity.TOP;
        }
        else if(layout==ADLayout.TOP_CENTER){
            lp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.gravity=Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        }
        else if(layout==ADLayout.TOP_RIGHT){
            lp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.gravity=Gravity.RIGHT|Gravity.TOP;
        }
        else if(layout==ADLayout.BOTTOM_LEFT){
            lp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.gravity=Gravity.LEFT|Gravity.BOTTOM;
        }
        else if(layout==ADLayout.BOTTOM_CENTER){
            lp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.gravity=Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        }
        else if(layout==ADLayout.BOTTOM_RIGHT){
            lp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.gravity= Gravity.RIGHT|Gravity.BOTTOM;
        }
        return lp;
    }
    /**
     * Uses the same position mapping as getADLayoutParams, but for a separate window added through
     * WindowManager.
     */
    public WindowManager.LayoutParams getWindowManagerADLayoutParams(Integer layout){
        WindowManager.LayoutParams lp=null;
        if(layout==ADLayout.TOP_LEFT){
            lp=new WindowManager.LayoutParams();
            lp.gravity=Gravity.LEFT|Gravity.TOP;
        }
        else if(layout==ADLayout.TOP_CENTER){
            lp=new WindowManager.LayoutParams();
            lp.gravity=Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        }
        else if(layout==ADLayout.TOP_RIGHT){
            lp=new WindowManager.LayoutParams();
            lp.gravity=Gravity.RIGHT|Gravity.TOP;
        }
        else if(layout==ADLayout.BOTTOM_LEFT){
            lp=new WindowManager.LayoutParams();
            lp.gravity=Gravity.LEFT|Gravity.BOTTOM;
        }
        else if(layout==ADLayout.BOTTOM_CENTER){
            lp=new WindowManager.LayoutParams();
            lp.gravity=Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        }
        else if(layout==ADLayout.BOTTOM_RIGHT){
            lp=new WindowManager.LayoutParams();
            lp.gravity= Gravity.RIGHT|Gravity.BOTTOM;
        }
        // Not focusable and not touch-modal, so keys and touches outside the banner still reach
        // the activity's window. FLAG_LAYOUT_NO_LIMITS lets this window extend past the screen
        // bounds.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |  WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }
}
