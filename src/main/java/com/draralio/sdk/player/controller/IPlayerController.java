/*
 * Callback surface that a media engine reports to once it is registered through
 * IMediaPlayer.setPlayerCallback; each method carries one engine event with its raw codes.
 */
package com.draralio.sdk.player.controller;

/**
 * Receives the player engine's events.
 */
public interface IPlayerController {
    void onPrepared();

    void onComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onBufferProgress(int percent);

    void onSeekComplete();

    void onVideoSizeChanged(int width, int height);
}
