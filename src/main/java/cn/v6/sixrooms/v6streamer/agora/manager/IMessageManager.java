package cn.v6.sixrooms.v6streamer.agora.manager;

import android.os.Message;

/**
 * Callback contract for handling Android Message objects, with one action code.
 */
public interface IMessageManager {

    public static final int ACTION_AGORA_CHONGLIAN = 0;
    public void handleMessage(Message msg);

}
