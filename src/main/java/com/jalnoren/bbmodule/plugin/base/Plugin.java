/*
 * Subclasses must supply load, unload and setActivity; the four hooks have empty bodies here.
 * PluginAdmobTest calls them in the order setActivity, load, pauseLogic, resumeLogic,
 * onActivityResult, destoryLogic and unload.
 */
package com.jalnoren.bbmodule.plugin.base;

import android.app.Activity;
import android.content.Intent;

/**
 * A plug-in of the game framework. The framework creates it, hands it the activity, loads it and
 * passes on the activity's lifecycle; the hooks below do nothing unless a plug-in needs them.
 */
public abstract class Plugin {
    public abstract void load();

    public abstract void unload();

    public abstract void setActivity(Activity activity);

    public void resumeLogic() {
    }

    public void pauseLogic() {
    }

    public void destoryLogic() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
