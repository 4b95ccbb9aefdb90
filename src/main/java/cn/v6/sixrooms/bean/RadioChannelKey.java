/*
 * A MessageBean subtype for the reply that carries a voice channel key. It holds the key, channel,
 * uid and expiry as Strings, and its toString prints everything except the key.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The radio room's voice channel key (typeID 701, the voice_getchannelkey reply): the key for
 * the user uid in the channel, valid until expire (epoch seconds).
 */
public class RadioChannelKey extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String channelKey;
    private String channel;
    private String uid;
    /**
     * expire is in epoch seconds as a String: after parsing, the key is still valid while it is
     * greater than System.currentTimeMillis() / 1000.
     */
    private String expire;

    public String getChannelKey() {
        return channelKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getUid() {
        return uid;
    }

    public String getExpire() {
        return expire;
    }

    @Override
    public String toString() {
        // channelKey is left out, so printing or logging the bean shows the channel, uid and
        // expiry but not the key itself.
        return "RadioChannelKey{channel='" + channel + "', uid='" + uid + "', expire='" + expire + "'}";
    }
}
