/*
 * Listens to the radio's ijk player only for logging. Playing and errors are written to the log,
 * with the handler's LAST_RADIO_STATUS on playing, and the other events do nothing.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.v6library.utils.LogUtils;
import tv.danmaku.ijk.media.example.widget.media.IjkPlayerHandler;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The radio's own player (not on a mic, no voice channel): the handler keeps its own state, the
 * player's events are only logged.
 */
final class RadioPlayerStatusListener implements IjkPlayerHandler.IjKPlayerStatusListener {

    private final RadioAgoraHandlerImpl handler;

    RadioPlayerStatusListener(RadioAgoraHandlerImpl handler) {
        this.handler = handler;
    }

    @Override
    public void onPlaying() {
        LogUtils.d("RadioPlayerStatusListener", "playing, state " + handler.LAST_RADIO_STATUS);
    }

    @Override
    public void onPlayComplete() {
    }

    @Override
    public void onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // i and i1 are the two values the player passes with the error, logged as they come.
        LogUtils.e("RadioPlayerStatusListener", "play error " + i + " " + i1);
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
    }

    @Override
    public void onRecError(int code) {
    }
}
