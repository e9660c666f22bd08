/*
 * Passes event ids to UMGameAgent with the Application from App.get(), so it relies on
 * App.onCreate having already run.
 */
package com.jalnoren.analytics;

import com.jalnoren.app.App;
import com.umeng.analytics.game.UMGameAgent;

public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void sendEvent(String eventId) {
        UMGameAgent.onEvent(App.get(), eventId);
    }
}
