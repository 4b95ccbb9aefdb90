/* Stand-in for the Agora voice SDK (io.agora.rtc), a device-side engine: plain, no audio. */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    /**
     * Empty here; Agora's RtcStats carries call statistics such as duration and bytes sent.
     */
    public static class RtcStats {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onStreamPublished(String url, int error) {
    }

    public void onError(int err) {
    }
}
