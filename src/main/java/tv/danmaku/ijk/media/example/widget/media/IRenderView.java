/*
 * Pairs a video view with a holder that attaches the view's drawing surface to an IMediaPlayer.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A view the video is drawn on (a SurfaceView or a TextureView).
 */
public interface IRenderView {

    View getView();

    /**
     * The drawing surface of a render view, once it exists.
     */
    interface ISurfaceHolder {

        /**
         * Points the player at this view's surface.
         */
        void bindToMediaPlayer(IMediaPlayer mp);

        IRenderView getRenderView();
    }
}
