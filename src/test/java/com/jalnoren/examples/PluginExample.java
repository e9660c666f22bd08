/*
 * Drives the AdMob and Google service plug-ins through the lifecycle a host would: load all of
 * them, place and then move a banner, pause, resume and pass an activity result, remove the
 * banner, then destroy and unload all. After each banner step, printBanner pumps the main looper
 * and reports the AdView found in the content frame, with its unit id and its placement read from
 * its gravity.
 */
package com.jalnoren.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.jalnoren.bbmodule.plugin.admob.PluginAdmob;
import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.plugin.googleservice.PluginGoogleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's plug-in example, not a test: it does the part of the game framework (not here)
 * that loads the bbmodule plug-ins, under Robolectric, and prints where the banner stood.
 * Run: mvn -q test -Dtest=PluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

    @Test
    public void run() {
        // A plain Activity is enough: its android.R.id.content frame is where printBanner looks
        // for the banner.
        Activity activity = Robolectric.setupActivity(Activity.class);
        PluginGoogleService service = new PluginGoogleService(activity);
        PluginAdmob admob = new PluginAdmob(activity);
        // Every lifecycle loop walks the plug-ins in this order, the service before AdMob.
        Plugin[] plugins = {service, admob};
        for (Plugin plugin : plugins) {
            plugin.load();
        }
        // The two calls differ only in the int, and the printed placement shows what each value
        // produced.
        admob.addAd(2);
        printBanner(activity, "addAd(2)");
        admob.addAd(6);
        printBanner(activity, "addAd(6)");
        // Each plug-in gets its pause, resume and result calls before the next plug-in gets any.
        for (Plugin plugin : plugins) {
            plugin.pauseLogic();
            plugin.resumeLogic();
            plugin.onActivityResult(0, Activity.RESULT_OK, new Intent());
        }
        printBanner(activity, "after pauseLogic and resumeLogic");
        admob.removeAd();
        printBanner(activity, "removeAd()");
        for (Plugin plugin : plugins) {
            plugin.destoryLogic();
            plugin.unload();
        }
    }

    private static void printBanner(Activity activity, String step) {
        // Idling first lets any view change the plug-in posted to the main thread take effect
        // before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        String where = "no banner";
        // If several AdViews are present, the last one found is the one printed.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                AdView banner = (AdView) content.getChildAt(i);
                // The cast holds because android.R.id.content is a FrameLayout. For example,
                // BOTTOM | CENTER_HORIZONTAL prints "bottom centre". Any vertical value other than
                // TOP prints bottom, and any horizontal value other than centre or left prints
                // right.
                int gravity = ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity;
                where = "banner " + banner.getAdUnitId() + " at "
                        + ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? "top" : "bottom")
                        + ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? " centre"
                        : (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? " left" : " right");
            }
        }
        System.out.println(step + ": " + where);
    }
}
