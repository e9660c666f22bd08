/*
 * Plugin for Google services that only stores the host activity. Its lifecycle overrides pass
 * straight to the Plugin base class, and load, unload and method1 have empty bodies.
 */
package com.jalnoren.bbmodule.plugin.googleservice;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.bbmodule.plugin.base.Plugin;

/**
 * 谷歌服务插件
 */
public class PluginGoogleService extends Plugin {

    /**
     * Set by setActivity, which the one-argument constructor also calls; no code shown here reads
     * it.
     */
    protected Activity activity;

    public PluginGoogleService() {
    }

    public PluginGoogleService(Activity activity) {
        setActivity(activity);
    }

    @Override
    public void load() {

    }

    @Override
    public void unload() {
    }


    @Override
    public void resumeLogic() {
        super.resumeLogic();
    }

    @Override
    public void pauseLogic() {
        super.pauseLogic();
    }

    @Override
    public void destoryLogic() {
        super.destoryLogic();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void method1() {
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


}
