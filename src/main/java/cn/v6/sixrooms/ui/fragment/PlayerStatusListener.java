/*
 * Keeps the fragment's ready flag in step with the player: true once playback starts, false when
 * it completes or fails. Size changes are ignored, and recording errors are only logged without
 * touching the flag.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.v6library.utils.LogUtils;
import tv.danmaku.ijk.media.example.widget.media.IjkPlayerHandler;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The fragment's player events: it is ready while a stream plays; errors are logged.
 */
final class PlayerStatusListener implements IjkPlayerHandler.IjKPlayerStatusListener {

    private final IjkPlayerFragment fragment;

    PlayerStatusListener(IjkPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaying() {
        fragment.ready = true;
    }

    @Override
    public void onPlayComplete() {
        fragment.ready = false;
    }

    @Override
    public void onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Cleared before logging, so the fragment sees the stream as not ready.
        fragment.ready = false;
        // Both codes are written as they come, separated by a space, under the tag
        // "PlayerStatusListener".
        LogUtils.e("PlayerStatusListener", "play error " + i + " " + i1);
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
    }

    @Override
    public void onRecError(int code) {
        LogUtils.e("PlayerStatusListener", "record error " + code);
    }
}
