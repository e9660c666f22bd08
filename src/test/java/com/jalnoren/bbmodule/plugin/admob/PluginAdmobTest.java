/*
 * Drives PluginAdmob under Robolectric and checks where its banners end up. Without the camera
 * plug-in a banner is a child of the content view. When the activity's class loader finds the
 * camera plug-in, the banner is added through the WindowManager instead. After each call the test
 * idles the main looper, so work posted there has run before views are counted. The last test
 * makes the lifecycle calls in the framework's order, alongside PluginGoogleService.
 */
package com.jalnoren.bbmodule.plugin.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.jalnoren.bbmodule.plugin.googleservice.PluginGoogleService;
import com.jalnoren.bbmodule.utils.frameworkutils.FrameworkConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginAdmobTest {

    /** An activity of an app that holds the camera plug-in. */
    public static class CameraAppActivity extends Activity {
        @Override
        public ClassLoader getClassLoader() {
            // A new loader on each call that asks the real loader first; findClass is reached only
            // on a miss and answers just the camera plug-in's name, with any class, so a loadClass
            // of that name succeeds.
            return new ClassLoader(super.getClassLoader()) {
                @Override
                protected Class<?> findClass(String name) throws ClassNotFoundException {
                    if (name.equals("com.jalnoren.bbmodule.plugin.camera.PluginCamera")) {
                        return CameraAppActivity.class;
                    }
                    throw new ClassNotFoundException(name);
                }
            };
        }
    }

    /**
     * Counts direct children only; a banner nested deeper is not counted.
     */
    private static List<AdView> banners(ViewGroup group) {
        List<AdView> banners = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof AdView) {
                banners.add((AdView) group.getChildAt(i));
            }
        }
        return banners;
    }

    /**
     * Robolectric's shadow records every view added through the window manager.
     */
    private static List<AdView> windowBanners(Activity activity) {
        List<AdView> banners = new ArrayList<>();
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof AdView) {
                banners.add((AdView) view);
            }
        }
        return banners;
    }

    @Test
    public void addAdPlacesOneBannerInTheContentViewAndRemoveAdTakesItAway() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        PluginAdmob plugin = new PluginAdmob(activity);
        plugin.load();

        plugin.addAd(5);
        // Runs what has been posted to the main looper before the views are counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<AdView> banners = banners(content);
        assertEquals(1, banners.size());
        AdView first = banners.get(0);
        assertEquals(FrameworkConst.ADMOB_ADUNITID, first.getAdUnitId());
        // The test expects position 5 to mean centred at the bottom; below, 1 gives top left and 6
        // gives bottom right.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);

        // A second addAd moves the one banner.
        plugin.addAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        banners = banners(content);
        assertEquals(1, banners.size());
        assertEquals(Gravity.LEFT | Gravity.TOP, ((FrameLayout.LayoutParams) banners.get(0).getLayoutParams()).gravity);

        plugin.removeAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banners(content).isEmpty());
        plugin.addAd(3);
        shadowOf(Looper.getMainLooper()).idle();
        // After removeAd, addAd creates a new AdView rather than reusing the first one.
        assertNotSame(first, banners(content).get(0));
    }

    @Test
    public void withTheCameraPluginTheBannerGoesThroughTheWindowManager() {
        Activity activity = Robolectric.setupActivity(CameraAppActivity.class);
        PluginAdmob plugin = new PluginAdmob(activity);
        plugin.addAd(6);
        shadowOf(Looper.getMainLooper()).idle();
        List<AdView> banners = windowBanners(activity);
        assertEquals(1, banners.size());
        // With the camera plug-in present, the content view gets no banner.
        assertTrue(banners(activity.findViewById(android.R.id.content)).isEmpty());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) banners.get(0).getLayoutParams();
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, params.gravity);
        // The mask checks only these three flags; others may also be set.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        assertEquals(flags, params.flags & flags);

        plugin.removeAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windowBanners(activity).isEmpty());
    }

    @Test
    public void lifecycleCallsAsTheFrameworkMakesThem() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Both plug-ins get the activity before either loads, and the service loads first.
        PluginGoogleService service = new PluginGoogleService();
        service.setActivity(activity);
        // Uses the no-argument constructor plus setActivity, instead of the constructor that takes
        // the activity.
        PluginAdmob admob = new PluginAdmob();
        admob.setActivity(activity);
        service.load();
        admob.load();
        admob.addAd(2);
        shadowOf(Looper.getMainLooper()).idle();
        AdView banner = banners(activity.findViewById(android.R.id.content)).get(0);

        service.pauseLogic();
        admob.pauseLogic();
        service.resumeLogic();
        admob.resumeLogic();
        service.onActivityResult(1, Activity.RESULT_OK, new Intent());
        admob.onActivityResult(1, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The first resume of the game keeps the banner where it was.
        assertSame(banner, banners(activity.findViewById(android.R.id.content)).get(0));

        // Teardown calls destoryLogic on both plug-ins, then unload on both; the test passes if
        // nothing throws.
        service.destoryLogic();
        admob.destoryLogic();
        service.unload();
        admob.unload();
    }
}
