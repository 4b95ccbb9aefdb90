/* Stand-in for umeng share (com.umeng.socialize), not served: plain WeChat/QQ sign-in, answered on this device. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * No platform app or server is reached: a sign-in completes at once with the user of this
 * install, whose id is made once per install and kept, so each platform gives a stable uid.
 */
public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    /**
     * The config is ignored here, unlike the Umeng SDK, where it sets options such as whether
     * fetching user info asks the platform to authorize again.
     */
    public void setShareConfig(UMShareConfig config) {
    }

    /** Reports onStart, then onComplete with uid, openid, name, iconurl and gender. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        handler.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, userInfo(platform));
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap()));
        }
    }

    /**
     * Does nothing here, whereas in the Umeng SDK this call hands the result of a QQ sign-in
     * screen back to the SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Pending answers are dropped with the screen that asked. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    private Map<String, String> userInfo(SHARE_MEDIA platform) {
        String localId = localId();
        String uid = platform.name().toLowerCase(Locale.ROOT) + "_" + localId;
        Map<String, String> info = new HashMap<>();
        info.put("uid", uid);
        info.put("openid", uid);
        info.put("name", platform.name() + " " + localId.substring(0, 6));
        info.put("iconurl", "");
        info.put("gender", "");
        return info;
    }

    private String localId() {
        SharedPreferences preferences = context.getSharedPreferences("umeng_socialize_stand_in", Context.MODE_PRIVATE);
        String id = preferences.getString("local_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("local_id", id).apply();
        }
        return id;
    }
}
