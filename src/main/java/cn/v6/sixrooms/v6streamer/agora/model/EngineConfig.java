/*
 * Plain mutable holder that WorkerThread's handler writes as it joins, leaves, changes role or
 * mutes.
 */
package cn.v6.sixrooms.v6streamer.agora.model;

/**
 * The engine's current channel, user and role, as WorkerThread last set them.
 */
public class EngineConfig {
    /**
     * Reset to 0 when the channel is left.
     */
    public int mUid;
    public String mChannel;
    public int mClientRole;
    /** The local stream is sent (not muted). */
    public boolean mEnableLocalAudio = true;
}
