/*
 * Sends a USER_INFO intent through LocalBroadcastManager, which reaches only receivers registered
 * with it in this process.
 */
package cn.v6.sixrooms.v6library.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.v6.sixrooms.v6library.constants.CustomBroadcast;

/**
 * Tells the module's screens, through a local broadcast, that the user's info was loaded.
 */
public class SendBroadcastUtils {

    public static void sendUserInfoBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(CustomBroadcast.USER_INFO));
    }
}
