/*
 * Builds the device and install facts added to requests. The install id is generated once and then
 * kept in the "appInfo" preferences.
 */
package cn.v6.sixrooms.v6library.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Facts about this install and device that requests carry.
 */
public class AppInfoUtils {

    /** A random id made on first use and kept for the install. */
    public static String getUUID() {
        // Mode 0 is Context.MODE_PRIVATE; an empty stored value counts as missing.
        String uuid = (String) SharedPreferencesUtils.get("appInfo", 0, "uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtils.put("appInfo", 0, "uuid", uuid);
        }
        return uuid;
    }

    public static String getCpuAbil() {
        // The first ABI is the device's preferred one, such as arm64-v8a; empty when the list is
        // empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    /** What the live pages are told about the app: install id, device version and CPU. */
    public static String getAppInfo() {
        // Values are joined unencoded, for example "uuid=<id>&dv=13&cpu=arm64-v8a".
        return "uuid=" + getUUID() + "&dv=" + getDeviceVersion() + "&cpu=" + getCpuAbil();
    }
}
