/*
 * Shows short Android toasts through one shared Toast, so a new message replaces the text of the
 * one on screen instead of queuing another. The static showToast overloads post to a Handler bound
 * to the calling thread's looper. The instance path sends messages to mSingleToastHandler: what 1
 * shows obj's text, with arg1 1 meaning long and anything else short, and any other what cancels.
 * The instance comes from a lazily built singleton.
 */
package cn.v6.sixrooms.v6library.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.v6.sixrooms.v6library.ContextHolder;

public class ToastUtils {
    /**
     * Shared by both showToast overloads; it is created on the first call and only has its text
     * replaced afterwards.
     */
    private static Toast mToast;
    private Toast mSingleToast;

    private static ToastUtils INSTANCE;

    private static ToastUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (ToastUtils.class) {
                // Checked again under the lock, so a thread that waited on the lock does not build
                // a second instance.
                if (INSTANCE == null)
                    INSTANCE = new ToastUtils();
            }
        }
        return INSTANCE;
    }

    /*主线程 快速显示 可用于网络请求报错的显示 */
    public static void showToast(final String mMessage) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(ContextHolder.getContext(), mMessage, Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(mMessage);
                }
                mToast.show();
            }
        });
    }

    public static void showToast(final int msg) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    // The int is passed to makeText and setText as a string resource id, not as
                    // text.
                    mToast = Toast.makeText(ContextHolder.getContext(), msg, Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(msg);
                }
                mToast.show();
            }
        });
    }

    // Handler for sync toast
    private final Handler mSingleToastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mSingleToast == null) {
                    mSingleToast = Toast.makeText(ContextHolder.getContext(), msg.obj.toString(), msg.arg1 == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                } else {
                    mSingleToast.setText(msg.obj.toString());
                    mSingleToast.setDuration(msg.arg1 == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                }
                mSingleToast.show();
            } else {
                if (mSingleToast != null) {
                    mSingleToast.cancel();
                }
            }
        }
    };

    // Main method for sync toast
    private void makeToast(String text, boolean isLong) {
        // Arguments are what 1 (show), arg1 1 for long or 0 for short, unused arg2, and the text
        // as obj.
        Message m = mSingleToastHandler.obtainMessage(1, isLong ? 1 : 0, 0, text);
        mSingleToastHandler.sendMessage(m);
    }

    private void makeToast(int resId, boolean isLong) {
        // The resource is resolved to a String here because handleMessage calls obj.toString().
        String text = ContextHolder.getContext().getString(resId);
        Message m = mSingleToastHandler.obtainMessage(1, isLong ? 1 : 0, 0, text);
        mSingleToastHandler.sendMessage(m);
    }

    // Main method for sync toast cancel
    private void cancelToast() {
        // Message 2 reaches the else branch of handleMessage and cancels the toast if one exists.
        mSingleToastHandler.sendEmptyMessage(2);
    }
}
