/*
 * Looks up the server-assigned value of one A/B test variable and keeps the latest answer in local
 * storage. request records the variable, builds an ABTestResult seeded with whatever value was
 * saved earlier, and has that result call fetch. fetch posts an encoded query without waiting for
 * it, and a successful reply overwrites the saved value, so the new value only shows up in later
 * results. request is synchronized, so two calls through it cannot swap the variable between it
 * being set and fetch copying it.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ABTest {
    private Context context;
    /**
     * Sent to the server as test_key on every fetch.
     */
    private String testid;
    private String variable;
    private String value;
    private String spValue = "ab_result_value";

    public ABTest(Context context, String testid) {
        this.context = context;
        this.testid = testid;
    }

    synchronized public ABTestResult request(String variable) {
        return createResult(variable);
    }

    private ABTestResult createResult(String variable) {
        // fetch reads this field when it starts, so the response is saved under this variable.
        this.variable = variable;
        ABTestResult result = new ABTestResult(context, testid, this.variable, this);
        // Starts from the saved value, or an empty string if this variable was never saved, so the
        // first request for a variable returns an empty value.
        result.setValue(SavedValues.get(context, this.variable, ""));
        // Starts the network fetch; this call returns before the reply arrives, so it never
        // changes the value already set on result.
        result.request();
        return result;
    }

    public void fetch() {
        // Captured once, so the reply is stored under the variable asked for even if a later
        // request changes the field first.
        final String variable = this.variable;
        String url = HiddenStrings.decode(SdkSettings.serverUrl, HiddenStrings.decode("PtRYi3sp7TOR69UrKEIicA==")) + "get_version";
        JSONObject params = new JSONObject();
        try {
            params.put("device", SdkSettings.device);
            params.put("app_key", SdkSettings.appKey);
            params.put("test_key", testid);
            params.put("platform", SdkSettings.platform);
            params.put("ab_version", "v1.2");
            // The whole parameter object goes out encoded as the single form field data, while
            // ab_version is also sent unencoded beside it.
            String data = PayloadEncoder.encode(params.toString());
            Map<String, String> map = new HashMap<>();
            map.put("data", data);
            map.put("ab_version", "v1.2");
            HttpClient.getInstance().post(url, map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failures are only logged in debug mode and leave the saved value as it was.
                    if (SdkConfig.getInstance().isDebug()) {
                        Log.e("com.sinyee.jalnoren", "\u3010babybus-aiolos\u3011abe " + e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response != null && response.isSuccessful()) {
                            String result = response.body().string();
                            JSONObject object = new JSONObject(result);
                            // Replies with any status other than "1" are dropped without saving
                            // anything.
                            if ("1".equals(object.getString("status"))) {
                                JSONObject data = object.getJSONObject("data");
                                // getString throws JSONException when the key is absent, which the
                                // catch below handles.
                                String value = data.getString(variable);
                                if (value != null) {
                                    // Stored under the captured variable, so the next request
                                    // seeds its result with this value.
                                    SavedValues.put(context, variable, value);
                                    if (SdkConfig.getInstance().isDebug()) {
                                        Log.e("com.sinyee.jalnoren", "\u3010babybus-aiolos\u3011abs " + data.toString());
                                    }
                                } else {
                                    if (SdkConfig.getInstance().isDebug()) {
                                        Log.e("com.sinyee.jalnoren", "\u3010babybus-aiolos\u3011abe " + data.toString());
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Closing the response in finally releases the connection on every path,
                        // including parse failures.
                        response.close();
                    }
                }
            });


        } catch (Throwable th) {
            // Rethrows failures from building or sending the request unwrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
