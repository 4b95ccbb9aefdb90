/*
 * Contract for a playback engine that takes a path, optionally with string headers, renders to an
 * Android Surface and reports its events to the IPlayerController set through setPlayerCallback.
 * Volume is set separately for the left and right channels, and looping repeats the source.
 */
package com.draralio.sdk.player.core;

import android.view.Surface;

import com.draralio.sdk.player.controller.IPlayerController;

import java.util.Map;

/**
 * The player engine PlayerView drives; its events go to the controller.
 */
public interface IMediaPlayer {
    void setDataSource(String path);

    void setDataSource(String path, Map<String, String> headers);

    void start();

    void prepare();

    void pause();

    boolean isPlaying();

    void seekTo(long ms);

    void release();

    long getCurrentPosition();

    long getDuration();

    void setSurface(Surface surface);

    void setVolume(float leftVolume, float rightVolume);

    void setLooping(boolean looping);

    void setPlayerCallback(IPlayerController controller);
}
