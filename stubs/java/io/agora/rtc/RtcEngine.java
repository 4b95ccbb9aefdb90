/* Stand-in for the Agora voice SDK (io.agora.rtc), a device-side engine: plain, no audio. */
package io.agora.rtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.live.LiveTranscoding;

/**
 * Keeps the channel state the callers set and answers through the handler as the engine would:
 * a join succeeds, a leave is reported, a publish URL is published. No sound is captured or played.
 */
public class RtcEngine {

    private final IRtcEngineEventHandler handler;
    private String channel;
    private final List<String> publishUrls = new ArrayList<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    /**
     * Callbacks run at once on the calling thread here, whereas Agora's engine reports a join
     * later on its own thread.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            handler.onError(102);
            return -102;
        }
        channel = channelName;
        handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            publishUrls.clear();
            handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        }
        return 0;
    }

    /**
     * These setters only return 0 here; nothing they set is kept or applied.
     */
    public int setClientRole(int role) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int renewToken(String token) {
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        if (channel == null) {
            handler.onStreamPublished(url, 1);
            return -1;
        }
        if (publishUrls.contains(url)) {
            handler.onStreamPublished(url, Constants.ERR_ALREADY_IN_USE);
            return -Constants.ERR_ALREADY_IN_USE;
        }
        publishUrls.add(url);
        handler.onStreamPublished(url, 0);
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        publishUrls.remove(url);
        return 0;
    }

    public boolean isTextureEncodeSupported() {
        return true;
    }

    public static void destroy() {
    }
}
