/* Stand-in for the GDT ad SDK (com.qq.e), not served: plain, always "no ad". */
package com.qq.e.comm.util;

public class AdError {

    private static final int NO_AD = 1;
    private static final String NO_AD_MESSAGE = "暂无广告";

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The answer to every load: no ad is served. */
    public static AdError noAd() {
        return new AdError(NO_AD, NO_AD_MESSAGE);
    }
}
