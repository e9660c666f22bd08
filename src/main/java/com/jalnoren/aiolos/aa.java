package com.jalnoren.aiolos;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The SDK's HTTP client. */
class aa {
    private static final aa INSTANCE = new aa();

    private final OkHttpClient client = new OkHttpClient();

    static aa 太初有道道与神同在道就是神() {
        return INSTANCE;
    }

    /** Posts the map as a form, in the background; the callback gets the answer. */
    void 太初有道道与神同在道就是神(String url, Map<String, String> form, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            body.add(field.getKey(), field.getValue());
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callback);
    }
}
