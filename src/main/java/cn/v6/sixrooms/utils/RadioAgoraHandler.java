/*
 * Base event handler for a radio room on the Agora engine, reached through the WorkerThread that
 * AgoraManager hands out. onCreate registers it with the worker thread's event dispatcher, and
 * onDestory removes it and resets the room state, so the two go in pairs. It also reports which
 * role the local user has (broadcaster or audience in the channel, own-player playback, or
 * outside) and whether the stored channel key has expired. The player methods and getChannelKey
 * are empty hooks, and the engine callbacks only log or do nothing.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.RadioChannelKey;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6streamer.agora.manager.AgoraManager;
import cn.v6.sixrooms.v6streamer.agora.model.AGEventHandler;
import cn.v6.sixrooms.v6streamer.agora.model.EngineConfig;
import cn.v6.sixrooms.v6streamer.agora.model.WorkerThread;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * 在房间内处理的事件
 */
public class RadioAgoraHandler implements AGEventHandler {

    /**
     * Pause counterparts of the statuses below: 10 pairs with 1, 11 with 2, and 12 with 5.
     */
    public static final int AGORA_BROASDER_INCHANNEL_PAUSE = 10;
    public static final int AGORA_AUDIENCE_INCHANNEL_PAUSE = 11;
    public static final int AGORA_SIXPLAYER_PLAYING_PAUSE = 12;

    /**
     * 1 and 2 mean the local user is in the channel as broadcaster or audience; 3 and 4 mean
     * outside the channel, playing through the own player or not.
     */
    public static final int AGORA_BROASDER_INCHANNEL = 1;
    public static final int AGORA_AUDIENCE_INCHANNEL = 2;
    public static final int AGORA_SIXPLAYER = 3;
    public static final int AGORA_AUDIENCE_OUTCHANNEL = 4;
    public static final int AGORA_SIXPLAYER_PLAYING = 5;

    /**
     * -1 means no status has been recorded yet; onDestory sets it back to -1.
     */
    public int LAST_RADIO_STATUS = -1;//上一次房间状态

    protected Context context;

    protected RadioChannelKey radioChannelKey;

    protected WorkerThread mWorkerThread;

    protected boolean isSixPlay;

    protected String rtmp = "";

    protected ChannelKeyWillBeStatus keyWillBeStatus;

    public enum ChannelKeyWillBeStatus {
        NO,
        AUDIO_JOIN_CHANNEL,
        BROADCASTER_JOIN_CHANNEL,
        IN_CHANNEL_UPDATE,
    }

    /**
     * Takes the worker thread from the AgoraManager singleton once; every engine call and event
     * registration goes through it. keyWillBeStatus starts as null, not NO.
     */
    public RadioAgoraHandler() {
        mWorkerThread = AgoraManager.getInstance().getWorkerThread();
        isSixPlay = false;
        keyWillBeStatus = null;
    }

    public RadioChannelKey getRadioChannelKey() {
        return radioChannelKey;
    }

    public void setRadioChannelKey(RadioChannelKey radioChannelKey) {
        this.radioChannelKey = radioChannelKey;
    }

    public RtcEngine rtcEngine() {
        return mWorkerThread.getRtcEngine();
    }

    public void onCreate() {
        mWorkerThread.eventHandler().addEventHandler(this);
    }

    public void onDestory() {
        mWorkerThread.eventHandler().removeEventHandler(this);
        keyWillBeStatus = null;
        LAST_RADIO_STATUS = -1;
    }

    public void playRadio(String rtmp, Context context) {
        // Acts only when isSixPlay is already true, so checkSixroomPlayer(true) has to be called
        // first; an empty or null rtmp does nothing. The view is set up before the stream starts.
        if (!TextUtils.isEmpty(rtmp) && isSixPlay) {
            LogUtils.d("RadioAgoraHandler", "播放自己的拉流 rtmp=" + rtmp);
            isSixPlay = true;
            initIjkPlayView(context);
            playIjkRtmp(rtmp);
        }
    }

    /**
     * Empty hooks: unless they are overridden, playRadio has no visible effect.
     */
    public void playIjkRtmp(String rtmp){};

    public void stopIjkPlay(){};

    public void initIjkPlayView(Context context) {

    }

    /**
     * The local user counts as in the channel only when the engine config's uid equals the given
     * uid and its role is broadcaster or audience. Otherwise, including when the config is null,
     * the answer depends on isSixPlay: AGORA_SIXPLAYER when true, AGORA_AUDIENCE_OUTCHANNEL when
     * false.
     */
    public int checkUserStatus(int uid) {
        EngineConfig config = mWorkerThread.getEngineConfig();
        if (config != null && config.mUid == uid) {
            if (config.mClientRole == Constants.CLIENT_ROLE_BROADCASTER) {
                return AGORA_BROASDER_INCHANNEL;
            } else if (config.mClientRole == Constants.CLIENT_ROLE_AUDIENCE) {
                return AGORA_AUDIENCE_INCHANNEL;
            }
        }
        return isSixPlay ? AGORA_SIXPLAYER : AGORA_AUDIENCE_OUTCHANNEL;
    }

    protected void checkSixroomPlayer(boolean isSixPlay) {
        this.isSixPlay = isSixPlay;
    }

    protected void getChannelKey() {

    }

    public boolean checkChannelKeyUpdateTime() {
        // True when a new key is needed: none is stored, or the current Unix time in seconds has
        // reached expire, which is read as seconds. Example: expire "1000" counts as expired from
        // second 1000 on. A non-numeric expire makes Long.valueOf throw NumberFormatException.
        return radioChannelKey == null || System.currentTimeMillis() / 1000 >= Long.valueOf(radioChannelKey.getExpire());
    }

    /**
     * These engine callbacks are delivered only between onCreate and onDestory, and here they just
     * log or are empty.
     */
    @Override
    public void onRequestToken() {
        LogUtils.d("RadioAgoraHandler", "onRequestToken");
    }

    @Override
    public void onRequestChannelKey() {
        LogUtils.d("RadioAgoraHandler", "onRequestChannelKey");
    }

    @Override
    public void onError(int err) {
        LogUtils.d("RadioAgoraHandler", "onError  err " + err);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d("RadioAgoraHandler", "onJoinChannelSuccess  channel" + channel + "--" + uid + "---" + elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.d("RadioAgoraHandler", "onUserJoined " + uid + "---" + reason);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        LogUtils.d("RadioAgoraHandler", "onUserJoined " + uid + "---" + elapsed);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d("RadioAgoraHandler", "onRejoinChannelSuccess  channel " + channel + " uid=" + uid + " elspsed=" + elapsed);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }

    @Override
    public void onStreamPublished(String url, int error) {
        LogUtils.d("RadioAgoraHandler", "onStreamPublished");
    }

    @Override
    public void onConnectionInterrupted() {
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onConnectionBanned() {
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }
}
