/* Stand-in for the Agora voice SDK (io.agora.rtc), a device-side engine: plain, no audio. */
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {

    public enum AudioSampleRateType {
        TYPE_32000, TYPE_44100, TYPE_48000
    }

    public static class TranscodingUser {
        public int uid;
        public int width;
        public int height;
        public int zOrder;
    }

    public int width;
    public int height;
    public int videoBitrate;
    public int videoFramerate;
    public AudioSampleRateType audioSampleRate;
    private final List<TranscodingUser> users = new ArrayList<>();

    /**
     * Always returns 0 and stores any user as given, including null or a repeated uid. The Agora
     * SDK's addUser can return a negative code on failure.
     */
    public int addUser(TranscodingUser user) {
        users.add(user);
        return 0;
    }

    public List<TranscodingUser> getUsers() {
        return users;
    }
}
