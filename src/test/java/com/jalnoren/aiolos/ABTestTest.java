/*
 * Runs ABTest against an ABTestServer on a fixed local port that answers from stubs/abtests.json,
 * with SdkSettings pointed at it before each test. As the tests use it, request returns at once
 * with the value saved so far, which is empty the first time. Meanwhile the server's answer is
 * saved later in the aiolos preferences under the variable's name, where the next request finds
 * it. An unknown test or a stopped server gives an empty value and saves nothing. Because saving
 * happens in the background, the tests poll with waitFor.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jalnoren.stubs.ABTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ABTestTest {
    private static final int PORT = 8766;
    private ABTestServer server;
    private Context context;
    private SharedPreferences saved;

    @Before
    public void setUp() throws IOException {
        // A fresh stub server for each test; tearDown stops it so the fixed port is free again.
        server = new ABTestServer(PORT, new File("stubs/abtests.json"));
        SdkSettings.serverUrl = "http://localhost:" + PORT + "/aiolos/";
        SdkSettings.device = "test-device";
        SdkSettings.appKey = "test-app";
        SdkSettings.platform = "android";
        context = RuntimeEnvironment.getApplication();
        // The same preferences file SavedValues writes, read here to see what was saved.
        saved = context.getSharedPreferences("aiolos", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms up to 500 times, about 10 s, then fails with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void theValueTheServerReturnsComesBackFromTheNextRequest() throws Exception {
        ABTestResult first = new ABTest(context, "home_button").request("button_color");
        // Nothing is saved yet, so the first answer is empty.
        assertEquals("", first.getValue());
        assertEquals("button_color", first.getVariable());
        waitFor(() -> saved.contains("button_color"));
        // A new ABTest reads the saved value, so the value outlives the instance that fetched it.
        assertEquals("green", new ABTest(context, "home_button").request("button_color").getValue());
    }

    @Test
    public void twoRequestsOnOneTestSaveEachVariablesOwnValue() throws Exception {
        ABTest test = new ABTest(context, "home_button");
        test.request("button_color");
        test.request("button_text");
        waitFor(() -> saved.contains("button_color") && saved.contains("button_text"));
        assertEquals("green", test.request("button_color").getValue());
        assertEquals("Play now", test.request("button_text").getValue());
    }

    @Test
    public void failuresSaveNothing() throws Exception {
        // Status "0": the server does not know the test.
        assertEquals("", new ABTest(context, "unknown_test").request("button_text").getValue());
        // Answered after it, so it is saved once the first has been dropped.
        new ABTest(context, "home_button").request("button_color");
        waitFor(() -> saved.contains("button_color"));
        assertFalse(saved.contains("button_text"));

        // A server that does not answer.
        server.stop();
        // Makes SdkConfig.isDebug true, so the failed call leaves a log entry to wait for.
        ShadowLog.setLoggable("aiolos", Log.DEBUG);
        ABTestResult result = new ABTest(context, "home_button").request("button_text");
        assertEquals("", result.getValue());
        // Nothing is saved on failure, so the log entry is the only sign that the call has
        // finished.
        waitFor(() -> !ShadowLog.getLogsForTag("com.sinyee.jalnoren").isEmpty());
        assertFalse(saved.contains("button_text"));
        // Restarted so that tearDown has a running server to stop.
        server = new ABTestServer(PORT, new File("stubs/abtests.json"));
    }
}
