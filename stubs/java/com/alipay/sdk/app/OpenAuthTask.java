/* Stand-in for the Alipay SDK's OpenAuthTask (com.alipay.sdk): plain Alipay sign-in, answered on this device. */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

/**
 * The served SDK hands the sign-in to the Alipay app (or Alipay's web page), which no device here
 * has: it answers 4001. This one authorizes at once with an auth code of the user of this install,
 * whose id is made once per install and kept.
 */
public class OpenAuthTask {

    public static final int OK = 9000;

    public enum BizType { AccountAuth }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    private final Activity activity;

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    /** Reports OK with the bundle's "auth_code" on the main thread. */
    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        // Scheme, bizType, params and isShowLoading are all ignored; the code depends on nothing
        // but this install's id.
        Bundle result = new Bundle();
        result.putString("auth_code", "auth_" + localId());
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(OK, "success", result));
    }

    private String localId() {
        SharedPreferences preferences = activity.getSharedPreferences("alipay_stand_in", Context.MODE_PRIVATE);
        String id = preferences.getString("local_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("local_id", id).apply();
        }
        return id;
    }
}
