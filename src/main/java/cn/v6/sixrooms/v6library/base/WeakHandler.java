/*
 * Routes each message to a host object that this handler holds only through a weak reference. A
 * subclass implements onHandleMessage, which handleMessage calls with the host while it is still
 * alive. Once the host has been collected, handleMessage calls onRecycled instead.
 */
package cn.v6.sixrooms.v6library.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.sixrooms.v6library.utils.LogUtils;

import java.lang.ref.WeakReference;

/**
 * Handler 只弱引用宿主对象，宿主被回收后消息交给 onRecycled 处理。
 */
public abstract class WeakHandler<T> extends Handler {


    public static final String TAG = WeakHandler.class.getSimpleName();
    private WeakReference<T> handlerReference;

    public WeakHandler(T handler) {
        super();
        handlerReference = new WeakReference<T>(handler);
    }

    /**
     * 用这个构造函数实例化Handler，onHandleMessage处理UI的回调，
     * 1. 需要传入对应的Looper，如果是默认的Looper.getMainLooper()那么Handle会运行在主线程中
     * 2. 如果Looper是一个新的线程(HandlerThread)，消息回调在新的线程中运行，这时候onHandleMessage中
     * 就不能去更新UI
     *
     * @param handler
     * @param looper
     */
    public WeakHandler(T handler, Looper looper) {
        super(looper);
        handlerReference = new WeakReference<T>(handler);
    }


    /**
     * 更新UI需要在此方法中
     *
     * @param handler
     * @param msg
     */
    public abstract void onHandleMessage(T handler,
                                         Message msg);

    /**
     * Does nothing by default; override it to handle messages that arrive after the host is gone.
     */
    public void onRecycled(){
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The host is looked up again for every message, so later messages go to onRecycled if the
        // host is collected between two messages.
        T handler = handlerReference.get();
        if (handler != null) {
            onHandleMessage(handler, msg);
        } else {
            LogUtils.e(TAG, "handlerReference  -> onRecycled");
            onRecycled();
        }
    }
}
