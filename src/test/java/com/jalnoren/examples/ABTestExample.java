/*
 * Runs the A/B-test flow under Robolectric against a local HTTP server on port 8766 that serves
 * stubs/abtests.json. SdkSettings holds static fields, so they are filled in before any ABTest is
 * made. Two separate ABTest instances for the same name request the same variable, one second
 * apart. The server is stopped whatever happens.
 */
package com.jalnoren.examples;

import android.content.Context;

import com.jalnoren.aiolos.ABTest;
import com.jalnoren.aiolos.SdkSettings;
import com.jalnoren.stubs.ABTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The README's A/B-test example, not a test: it sets the SDK's settings, starts the stub A/B
 * server on this machine (stubs/abtests.json), requests a variable, waits for the fetch, requests
 * it again and prints both values.
 * Run: mvn -q test -Dtest=ABTestExample
 */
@RunWith(RobolectricTestRunner.class)
public class ABTestExample {

    @Test
    public void run() throws Exception {
        ABTestServer server = new ABTestServer(8766, new File("stubs/abtests.json"));
        try {
            // The URL's port must match the 8766 the server was started on, or every request fails
            // to connect.
            SdkSettings.serverUrl = "http://localhost:8766/aiolos/";
            SdkSettings.device = "example-device";
            SdkSettings.appKey = "example-app";
            SdkSettings.platform = "android";
            Context context = RuntimeEnvironment.getApplication();
            String first = new ABTest(context, "home_button").request("button_color").getValue();
            System.out.println("first request:  button_color = \"" + first + "\"");
            // The first request returns at once. This pause leaves a second for the background
            // fetch to finish before a new ABTest asks again.
            Thread.sleep(1000);
            String second = new ABTest(context, "home_button").request("button_color").getValue();
            System.out.println("second request: button_color = \"" + second + "\"");
        } finally {
            // Stopping in finally frees port 8766 even when a request throws, so the next run can
            // bind it again.
            server.stop();
        }
    }
}
