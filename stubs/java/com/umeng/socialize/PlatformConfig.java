/* Stand-in for umeng share (com.umeng.socialize), not served: plain, the platform keys go nowhere. */
package com.umeng.socialize;

public final class PlatformConfig {

    private PlatformConfig() {
    }

    /**
     * This stub drops the keys, while umeng's PlatformConfig keeps them for sharing to that
     * platform.
     */
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
