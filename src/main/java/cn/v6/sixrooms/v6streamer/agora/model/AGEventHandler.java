/*
 * Listener contract for voice-engine events. WorkerThread.EngineEventHandler keeps a list of these
 * and calls each one when the engine reports a join, an error, a published stream and so on.
 */
package cn.v6.sixrooms.v6streamer.agora.model;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * What a room hears from the voice engine, forwarded by WorkerThread's event handler.
 */
public interface AGEventHandler {

    /**
     * Neither token request carries data. A fresh key would go to WorkerThread.renewChannelKey,
     * which posts it to the engine's renewToken.
     */
    void onRequestToken();

    void onRequestChannelKey();

    void onError(int err);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onStreamPublished(String url, int error);

    void onConnectionInterrupted();

    void onConnectionLost();

    void onConnectionBanned();

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);
}
