/*
 * Stand-in for the A/B-test server, which is not here. It answers POST .../get_version: it decodes
 * the form field "data" (Base64 of the request's JSON), checks that its "ab_version" agrees with
 * the form's and that its "test_key" is a test of the data file it is given (a JSON object of
 * test key to variables; stubs/abtests.json is a sample), and answers {"status":"1","data":{...}}
 * with that test's variables, or {"status":"0"}. It listens on this machine only.
 */
package com.jalnoren.stubs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class ABTestServer extends StubServer {
    public ABTestServer(int port, File dataFile) throws IOException {
        super(port, "/", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())
                    || !exchange.getRequestURI().getPath().endsWith("/get_version")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2) {
                    form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
                }
            }
            String answer = "{\"status\":\"0\"}";
            try {
                JSONObject request = new JSONObject(new String(Base64.getDecoder().decode(form.get("data")), StandardCharsets.UTF_8));
                JSONObject tests = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
                String testKey = request.getString("test_key");
                if (request.getString("ab_version").equals(form.get("ab_version")) && tests.has(testKey)) {
                    answer = new JSONObject().put("status", "1").put("data", tests.getJSONObject(testKey)).toString();
                }
            } catch (JSONException | IllegalArgumentException | NullPointerException e) {
                // A request that cannot be read gets status "0".
            }
            sendJson(exchange, answer.getBytes(StandardCharsets.UTF_8));
        });
    }
}
