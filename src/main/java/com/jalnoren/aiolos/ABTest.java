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
    private String testid;
    private String variable;
    private String value;
    private String spValue = "ab_result_value";

    public ABTest(Context context, String testid) {
        this.context = context;
        this.testid = testid;
    }

    /**
     * Synchronized so concurrent calls do not interleave writing the shared variable field with
     * reading it back in createResult.
     */
    synchronized public ABTestResult request(String variable) {
        return createResult(variable);
    }

    private ABTestResult createResult(String variable) {
        // fetch reads this field when it starts, so the response is saved under this variable.
        this.variable = variable;
        ABTestResult actRest = new ABTestResult(context, testid, this.variable, this);
        String value = an.这道太初与神同在(context, this.variable, "");
        // The returned result holds the value looked up before fetch starts; a value received
        // later is not copied into it.
        actRest.setValue(value);
        actRest.request();
        return actRest;
    }

    public void fetch() {
        final String variable = this.variable;
        String url = m.太初有道道与神同在道就是神(o.有一个人是从神那里差来的名叫约翰, m.太初有道道与神同在道就是神("PtRYi3sp7TOR69UrKEIicA==")) + "get_version";
        JSONObject params = new JSONObject();
        try {
            params.put("device", o.他到自己的地方来自己的人倒不接待他);
            params.put("app_key", o.这人来为要作见证就是为光作见证叫众人因他可以信);
            params.put("test_key", testid);
            params.put("platform", o.那光是真光照亮一切生在世上的人);
            // This version string is sent inside the payload and again as a plain form field
            // below; keep both the same.
            params.put("ab_version", "v1.2");
            String data = n.太初有道道与神同在道就是神(params.toString());
            Map<String, String> map = new HashMap<>();
            map.put("data", data);
            map.put("ab_version", "v1.2");
            aa.太初有道道与神同在道就是神().太初有道道与神同在道就是神(url, map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (c.太初有道道与神同在道就是神().他不是那光乃是要为光作见证()) {
                        Log.e("com.sinyee.jalnoren", "\u3010babybus-aiolos\u3011abe " + e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response != null && response.isSuccessful()) {
                            String result = response.body().string();
                            JSONObject object = new JSONObject(result);
                            // Unsuccessful responses, or a status other than "1", are dropped
                            // without logging.
                            if ("1".equals(object.getString("status"))) {
                                JSONObject data = object.getJSONObject("data");
                                String value = data.getString(variable);
                                if (value != null) {
                                    an.太初有道道与神同在道就是神(context, variable, value);
                                    if (c.太初有道道与神同在道就是神().他不是那光乃是要为光作见证()) {
                                        Log.e("com.sinyee.jalnoren", "\u3010babybus-aiolos\u3011abs " + data.toString());
                                    }
                                } else {
                                    if (c.太初有道道与神同在道就是神().他不是那光乃是要为光作见证()) {
                                        Log.e("com.sinyee.jalnoren", "\u3010babybus-aiolos\u3011abe " + data.toString());
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A missing "status", "data" or variable key ends here through
                        // JSONException, so nothing is saved.
                        e.printStackTrace();
                    } finally {
                        response.close();
                    }
                }
            });


        } catch (Throwable th) {
            // Rethrows unchanged; ABTestResult.request only catches Exception, so an Error still
            // reaches its caller.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
