/*
 * Sends form posts for the package through one OkHttpClient owned by a process-wide singleton, so
 * all posts share its connection pool and threads. post returns as soon as the call is queued; the
 * answer or the failure reaches the callback later, on OkHttp's threads.
 */
package com.jalnoren.aiolos;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The SDK's HTTP client. */
class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    private final OkHttpClient client = new OkHttpClient();

    static HttpClient getInstance() {
        return INSTANCE;
    }

    /** Posts the map as a form, in the background; the callback gets the answer. */
    void post(String url, Map<String, String> form, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        // Each map entry becomes one form field, in the map's iteration order.
        for (Map.Entry<String, String> field : form.entrySet()) {
            body.add(field.getKey(), field.getValue());
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callback);
    }
}
