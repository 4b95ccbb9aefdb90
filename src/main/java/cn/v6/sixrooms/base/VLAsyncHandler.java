/*
 * Bound to the main looper, so handleMessage, and therefore handler(), runs on the UI thread
 * whatever thread sent the message. The outcome arrives as the string extra "result" of the
 * message's data bundle.
 */
package cn.v6.sixrooms.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the result message of a NetworkServiceSingleton request on the main thread and hands its
 * outcome to handler(): success when a body came back, with the body as param.
 */
public abstract class VLAsyncHandler<T> extends Handler {

    /** What the subclass made the request for, and its kind. */
    private final T mOwner;
    private final int mType;
    private String mStr;
    private Object mParam;

    public VLAsyncHandler(T owner, int type) {
        super(Looper.getMainLooper());
        mOwner = owner;
        mType = type;
    }

    @Override
    public void handleMessage(Message msg) {
        mStr = msg.getData().getString("result");
        // A missing result and the literal "fail" both count as failure. For example, a body
        // string gives success with that string as the param, while "fail" gives failure with a
        // null param.
        boolean success = mStr != null && !"fail".equals(mStr);
        mParam = success ? mStr : null;
        handler(success);
    }

    protected abstract void handler(boolean isSuccess);

    /** The raw result ("fail" when the request failed). */
    public String getStr() {
        return mStr;
    }

    /** The reply body of a successful request. */
    public Object getParam() {
        return mParam;
    }
}
