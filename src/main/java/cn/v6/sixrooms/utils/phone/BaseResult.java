/*
 * Carries a failed request's outcome: RequestResultCallBack sets flag and msg when the server
 * answered with an error, or only throwable when the call itself failed, and leaves the other
 * fields null.
 */
package cn.v6.sixrooms.utils.phone;

/**
 * Why a request failed: the server's flag and message, or the error when it did not answer.
 */
public class BaseResult {

    private final String flag;
    private final String msg;
    private final Throwable throwable;

    /**
     * Package-private and built from final fields, so only this package creates these and a result
     * never changes once made.
     */
    BaseResult(String flag, String msg, Throwable throwable) {
        this.flag = flag;
        this.msg = msg;
        this.throwable = throwable;
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
