/*
 * Static device-wide helpers: Client holds the host's access key, access token and web style in
 * static fields for the whole process, and Network reports whether an active connection exists.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class FSDevice {

    /**
     * The host's credentials and settings, set by YLInit.build.
     */
    public static class Client {
        /**
         * The getters return null, or 0 for the web style, until the setters run; Request reads
         * the key and token on every call.
         */
        private static String sAccessKey;
        private static String sAccessToken;
        private static int sWebStyle;

        public static void setAccessKey(String accessKey) {
            sAccessKey = accessKey;
        }

        public static void setAccessTokey(String accessToken) {
            sAccessToken = accessToken;
        }

        public static void setWebStyle(int webStyle) {
            sWebStyle = webStyle;
        }

        public static String getAccessKey() {
            return sAccessKey;
        }

        public static String getAccessToken() {
            return sAccessToken;
        }

        public static int getWebStyle() {
            return sWebStyle;
        }
    }

    public static class Network {
        public static boolean isAvailable(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager or no active network counts as unavailable.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
