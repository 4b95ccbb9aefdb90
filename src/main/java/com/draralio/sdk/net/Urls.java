/*
 * Builds full API URLs from a host and a Path, and can take the path back out of a URL built the
 * same way.
 */
package com.draralio.sdk.net;

import android.text.TextUtils;

/**
 * Base URLs of the SDK's API. With the system property "nightnews.server" set (for example
 * http://127.0.0.1:8765), https://<host>/<path> becomes <server>/<host>/<path>.
 */
public class Urls {
    private static final String COMMON_HOST = "https://api.draralio.example";
    private static final String STATIC_HOST = "https://static.draralio.example";

    public static String getCommonUrl(Path path) {
        return base(COMMON_HOST) + path.getPath();
    }

    public static String getStaticUrl(Path path) {
        return base(STATIC_HOST) + path.getPath();
    }

    /**
     * The API path of a URL made here ("/video/feed"); other URLs come back as they are.
     */
    public static String getPath(String url) {
        for (String host : new String[]{COMMON_HOST, STATIC_HOST}) {
            String base = base(host);
            if (url.startsWith(base)) return url.substring(base.length());
        }
        return url;
    }

    private static String base(String host) {
        String server = System.getProperty("nightnews.server");
        if (TextUtils.isEmpty(server)) return host;
        // The host, minus its scheme, becomes the first path segment.
        return server + "/" + host.substring(host.indexOf("://") + 3);
    }
}
