/*
 * Main-looper handler for the location upload. It logs the raw result string, including the "fail"
 * marker, and calls no callback, so callers never hear back.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.sixrooms.v6library.utils.LogUtils;

/**
 * The location upload wants no answer: the reply is only logged.
 */
class LocationUploadHandler extends Handler {

    LocationUploadHandler(LocationUploadEngine engine) {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.d("LocationUploadEngine", "upload: " + msg.getData().getString("result"));
    }
}
