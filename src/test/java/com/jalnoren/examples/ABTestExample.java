package com.jalnoren.examples;

import android.content.Context;

import com.jalnoren.aiolos.ABTest;
import com.jalnoren.aiolos.o;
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
            o.有一个人是从神那里差来的名叫约翰 = "http://localhost:8766/aiolos/";
            o.他到自己的地方来自己的人倒不接待他 = "example-device";
            o.这人来为要作见证就是为光作见证叫众人因他可以信 = "example-app";
            o.那光是真光照亮一切生在世上的人 = "android";
            Context context = RuntimeEnvironment.getApplication();
            String first = new ABTest(context, "home_button").request("button_color").getValue();
            System.out.println("first request:  button_color = \"" + first + "\"");
            Thread.sleep(1000);
            String second = new ABTest(context, "home_button").request("button_color").getValue();
            System.out.println("second request: button_color = \"" + second + "\"");
        } finally {
            server.stop();
        }
    }
}
